/*
 * Guards refreshResults on class_507. At the start of the method, if the shadowed field_3098 is
 * null, the call is cancelled, so the original body does not run until that field holds a value.
 */
package com.lanranix.projectelo.vanillafix.mixin.crash;

import net.minecraft.class_507;
import net.minecraft.class_512;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_507.class)
public class MixinRecipeGroupButtonWidget {
    @Shadow private class_512 field_3098;

    @Inject(method = "refreshResults", at = @At("HEAD"), cancellable = true)
    public void onNPEFix(boolean resetCurrentPage, CallbackInfo ci) {
        if (field_3098 == null) {
            ci.cancel();
        }
    }
}
