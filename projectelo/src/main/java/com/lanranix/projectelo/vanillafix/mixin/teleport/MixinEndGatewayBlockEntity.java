/*
 * Adjusts findExitPortalPos on class_2643: when the returned position equals the input pos, the
 * result is replaced with pos.method_10069(0, 2, 0), and any other result is kept as returned.
 */
package com.lanranix.projectelo.vanillafix.mixin.teleport;

import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2643;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2643.class)
public class MixinEndGatewayBlockEntity {
    @Inject(method = "findExitPortalPos", at = @At("RETURN"), cancellable = true)
    private static void onExitPortal(class_1922 world, class_2338 pos, int searchRadius, boolean exact, CallbackInfoReturnable<class_2338> cir) {
        class_2338 result = cir.getReturnValue();
        if (result.equals(pos)) {
            cir.setReturnValue(pos.method_10069(0, 2, 0));
        }
    }
}
