/*
 * At the end of each playerTick on class_3222, checks the shared
 * VanillaFixConstants.NEED_REFRESH_PLAYER flag. When it is set, the player is moved to its own
 * current coordinates through method_5859 and a warning is logged.
 */
package com.lanranix.projectelo.vanillafix.mixin.ghost;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.vanillafix.VanillaFixConstants;
import com.mojang.authlib.GameProfile;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class MixinServerPlayerEntity extends class_1657 {
    /**
     * Present only because the class extends class_1657 and Java requires a matching super call.
     */
    public MixinServerPlayerEntity(class_1937 world, class_2338 blockPos, GameProfile gameProfile) {
        super(world, blockPos, gameProfile);
    }

    @Shadow
    public abstract void method_5859(double destX, double destY, double destZ);

    @Inject(method = "playerTick", at = @At("TAIL"))
    public void onTick(CallbackInfo ci) {
        if (VanillaFixConstants.NEED_REFRESH_PLAYER) {
            // Clearing the static flag before acting means one request is consumed by whichever
            // player ticks first, not by every player.
            VanillaFixConstants.NEED_REFRESH_PLAYER = false;
            this.method_5859(this.method_23317(), this.method_23318(), this.method_23321());
            MCSREloProject.LOGGER.warn("it seems got ghost dimension, requested teleport to refresh packets");
        }
    }
}
