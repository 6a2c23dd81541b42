/*
 * Patches getActiveHand on class_1309 so it never returns null: after the original method returns,
 * a null result becomes class_1268.field_5808, while any non-null hand passes through untouched.
 */
package com.lanranix.projectelo.vanillafix.mixin.crash;

import net.minecraft.class_1268;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public class MixinLivingEntity {
    @Inject(method = "getActiveHand", at = @At("RETURN"), cancellable = true)
    public void onGetHand(CallbackInfoReturnable<class_1268> cir) {
        if (cir.getReturnValue() == null) {
            cir.setReturnValue(class_1268.field_5808);
        }
    }
}
