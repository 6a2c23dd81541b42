/*
 * Stops processPlayerActionResponse on class_636 just before it calls PosAndRot.getPos(), so that
 * call and the rest of the method are skipped whenever execution reaches that point.
 */
package com.lanranix.projectelo.vanillafix.mixin.teleport;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2846;
import net.minecraft.class_4462;
import net.minecraft.class_636;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

@Mixin(class_636.class)
public class MixinClientPlayerInteractionManager {
    @Inject(
            method = "processPlayerActionResponse",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/util/math/PosAndRot;getPos()Lnet/minecraft/util/math/Vec3d;"),
            cancellable = true,
            locals = LocalCapture.CAPTURE_FAILHARD
    )
    public void preTeleport(class_638 world, class_2338 pos, class_2680 state, class_2846.class_2847 action, boolean approved, CallbackInfo ci, class_4462 posAndRot, class_2680 blockState) {
        // The captured locals are unused; CAPTURE_FAILHARD makes applying the mixin fail if the
        // method's local layout does not match this signature.
        ci.cancel();
    }
}
