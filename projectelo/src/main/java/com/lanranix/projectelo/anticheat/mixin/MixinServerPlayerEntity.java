/*
 * Hooks the head of each server player tick. In ANY% matches it removes every
 * class_1802.field_8301 stack from the inventory, and it timestamps the tick on which the player
 * enters pose class_4050.field_18079. prevPose carries the previous tick's pose so that only the
 * transition is timed, not every tick spent in that pose.
 */
package com.lanranix.projectelo.anticheat.mixin;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.AntiCheatConfig;
import com.mojang.authlib.GameProfile;
import com.redlimerl.speedrunigt.timer.category.RunCategories;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_4050;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class MixinServerPlayerEntity extends class_1657 {

    public MixinServerPlayerEntity(class_1937 world, class_2338 blockPos, GameProfile gameProfile) {
        super(world, blockPos, gameProfile);
    }

    /**
     * Starts as class_4050.field_18076, so a player who is already in field_18079 on the first
     * qualifying tick counts as a transition.
     */
    @Unique
    private class_4050 prevPose = class_4050.field_18076;

    /**
     * In ANY% matches, strips class_1802.field_8301 items from the inventory,
     * then records the time the player switches into pose class_4050.field_18079.
     */
    @Inject(method = "playerTick", at = @At("HEAD"))
    public void onPlayerTick(CallbackInfo ci) {
        if (MCSREloProject.getMatchInfo().map(match -> match.getCategory() == RunCategories.ANY).orElse(false)) {
            // Scans every slot index from zero up to method_5439 and applies method_5441 to each
            // matching slot; stacks of other items are left in place.
            for (int index = 0; index < this.field_7514.method_5439(); ++index) {
                class_1799 itemStack = this.field_7514.method_5438(index);
                if (itemStack.method_7909() == class_1802.field_8301) {
                    this.field_7514.method_5441(index);
                }
            }
        }

        class_4050 currentPose = this.method_18376();
        // The time is taken only when method_27998 on this world's method_8597 value is true and
        // the pose has just switched into field_18079. Staying in that pose on later ticks does
        // not reset the time.
        if (this.field_6002.method_8597().method_27998() && currentPose == class_4050.field_18079 && prevPose != class_4050.field_18079) {
            AntiCheatConfig.CHANGE_POSE_TIME = System.currentTimeMillis();
        }
        // Updated on every tick, even when the world test fails, so the next comparison uses the
        // last tick's pose.
        prevPose = currentPose;
    }

}
