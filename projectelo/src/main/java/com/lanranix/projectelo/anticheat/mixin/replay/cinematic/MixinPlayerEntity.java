/*
 * Makes shouldDismount return false while the CinematicCamera reports cinematic mode as active.
 * The check runs at the method head; otherwise the original method runs unchanged.
 */
package com.lanranix.projectelo.anticheat.mixin.replay.cinematic;

import com.lanranix.projectelo.anticheat.replay.tracking.cinematic.CinematicCamera;

import net.minecraft.class_1657;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public class MixinPlayerEntity {

    @Inject(method = "shouldDismount", at = @At(value = "HEAD"), cancellable = true)
    public void onShouldDismount(CallbackInfoReturnable<Boolean> cir) {
        // The cast needs the object returned by method_19418() to implement CinematicCamera.
        CinematicCamera camera = (CinematicCamera) class_310.method_1551().field_1773.method_19418();
        if (camera.isCinematicActivated()) {
            // Setting a return value on a cancellable head injection skips the original body.
            cir.setReturnValue(false);
        }
    }

}
