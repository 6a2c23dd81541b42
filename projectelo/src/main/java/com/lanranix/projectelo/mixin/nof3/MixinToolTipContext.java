/*
 * Makes isAdvanced report false while the current match has DISABLE_F3 set, so tooltips render as
 * non-advanced. Otherwise the original result is kept.
 */
package com.lanranix.projectelo.mixin.nof3;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.info.match.MatchFlag;

import net.minecraft.class_1836;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1836.class_1837.class)
public class MixinToolTipContext {
    @Inject(method = "isAdvanced", at = @At("HEAD"), cancellable = true)
    public void modifyAdvanced(CallbackInfoReturnable<Boolean> cir) {
        if (MCSREloProject.getMatchInfo().map(match ->
                match.getOption().getFlag().isEnableFlag(MatchFlag.Flag.DISABLE_F3)).orElse(false)) {
            cir.setReturnValue(false);
        }
    }
}
