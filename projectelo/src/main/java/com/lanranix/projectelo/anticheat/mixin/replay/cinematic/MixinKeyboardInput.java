/*
 * After each keyboard input tick in cinematic mode, the orbit distance changes by 0.4 per tick and
 * is clamped to 0.5–24. field_3904 adds and field_3903 subtracts, with field_3904 winning when
 * both are set.
 */
package com.lanranix.projectelo.anticheat.mixin.replay.cinematic;

import com.lanranix.projectelo.anticheat.replay.tracking.cinematic.CinematicCamera;

import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_743;
import net.minecraft.class_744;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_743.class)
public class MixinKeyboardInput extends class_744 {

    @Inject(method = "tick", at = @At("TAIL"))
    public void onTick(boolean slowDown, CallbackInfo ci) {
        // The cast works because MixinCamera makes the game camera implement CinematicCamera.
        CinematicCamera camera = (CinematicCamera) class_310.method_1551().field_1773.method_19418();

        // The setter runs every tick even with no key held, so the previous distance catches up
        // and the blend stops. At 23.8, adding 0.4 gives 24.2, which is clamped to 24.
        if(camera.isCinematicActivated())
            camera.setCinematicDistance(class_3532.method_15363(camera.getCinematicDistance() + 0.4f * (this.field_3904 ? 1 : this.field_3903 ? -1 : 0), 0.5f, 24f));
    }
}
