/*
 * Makes toggleShowChunkBorder return false without running its body while the current match has
 * the DISABLE_F3 flag. With no match info, the original toggle runs.
 */
package com.lanranix.projectelo.mixin.nof3;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.info.match.MatchFlag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(net.minecraft.class_863.class)
public class MixinDebugRenderer {
    @Inject(method = "toggleShowChunkBorder", at = @At("HEAD"), cancellable = true)
    public void onToggleChunkBoarder(CallbackInfoReturnable<Boolean> cir) {
        if (MCSREloProject.getMatchInfo().map(match ->
                match.getOption().getFlag().isEnableFlag(MatchFlag.Flag.DISABLE_F3)).orElse(false)) {
            // Setting a return value on a cancellable callback also cancels the original method.
            cir.setReturnValue(false);
        }
    }
}
