/*
 * Adds the mouse movement to a separate cinematic pitch and yaw on the CinematicCamera while
 * cinematic mode is on. The hook runs in updateMouse just before the call to changeLookDirection.
 * It does not cancel, so the normal look change still follows.
 */
package com.lanranix.projectelo.anticheat.mixin.replay.cinematic;

import com.lanranix.projectelo.anticheat.replay.tracking.cinematic.CinematicCamera;

import net.minecraft.class_310;
import net.minecraft.class_312;
import net.minecraft.class_3532;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

@Mixin(class_312.class)
public class MixinMouse {

    /**
     * CAPTURE_FAILHARD stops the mixin from applying unless the locals of updateMouse after ci
     * match these parameters in order and type.
     */
    @Inject(method = "updateMouse", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/network/ClientPlayerEntity;changeLookDirection(DD)V"), locals = LocalCapture.CAPTURE_FAILHARD)
    public void onUpdateMouse(CallbackInfo ci, double mouseX, double mouseY, double cursorDeltaX, double cursorDeltaY, double sensitivity, double sensitivityCubed, int count) {
        // The object returned by method_19418() must implement CinematicCamera, or this cast
        // throws.
        CinematicCamera camera = (CinematicCamera) class_310.method_1551().field_1773.method_19418();
        if (camera.isCinematicActivated()) {
            // Both deltas are scaled by 0.15: a cursor Y delta of 20 adds 3 to pitch, and the X
            // delta drives yaw.
            double deltaY = cursorDeltaY * .15;
            double deltaX = cursorDeltaX * .15;
            camera.setCinematicPitchRotation((float) (camera.getCinematicPitchRotation() + deltaY));
            camera.setCinematicYawRotation((float) (camera.getCinematicYawRotation() + deltaX));
            // Only pitch goes through class_3532.method_15363 with bounds -90 and 90, after the
            // addition; yaw gets no bounds.
            camera.setCinematicPitchRotation(class_3532.method_15363(camera.getCinematicPitchRotation(), -90F, 90F));
        }
    }

}
