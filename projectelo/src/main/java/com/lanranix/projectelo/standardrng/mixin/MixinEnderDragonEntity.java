/*
 * Adds a tick counter, perchAge, to the mixed-in entity and exposes it through
 * EnderDragonPerchTick so other code can read or overwrite it. After each tickMovement the counter
 * resets, holds or advances depending on the current phase type.
 */
package com.lanranix.projectelo.standardrng.mixin;

import com.lanranix.projectelo.standardrng.interfaces.EnderDragonPerchTick;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1510;
import net.minecraft.class_1526;
import net.minecraft.class_1527;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1510.class)
public class MixinEnderDragonEntity extends class_1308 implements EnderDragonPerchTick {

    @Shadow @Final private class_1526 field_7028;

    protected MixinEnderDragonEntity(class_1299<? extends class_1308> entityType, class_1937 world) {
        super(entityType, world);
    }

    private int perchAge = 0;

    @Inject(method = "tickMovement", at = @At("TAIL"))
    public void onTickMove(CallbackInfo ci) {
        class_1527<?> phaseType = this.field_7028.method_6864().method_6849();
        // Resetting on field_7071 makes the value count ticks since that phase was last seen.
        // Under field_7067 or field_7068 it is held unchanged, and any other phase adds one per
        // tick, so ten ticks after leaving field_7071 it reads 10.
        if (phaseType == class_1527.field_7071) perchAge = 0;
        else if (phaseType == class_1527.field_7067 || phaseType == class_1527.field_7068) return;
        else perchAge++;
    }

    @Override
    public int getPerchTick() {
        return perchAge;
    }

    @Override
    public void setPerchTick(int tick) {
        // No range check is made, so any int, including a negative one, is stored as given.
        perchAge = tick;
    }
}
