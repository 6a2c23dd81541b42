/*
 * Stops the speedrun timer from completing, or from changing category, when its category differs
 * from the current match's configured one. Both hooks compare the match option's category name
 * with a category ID and cancel the call when they differ. With no match, the Optional falls back
 * to false and the call goes ahead.
 */
package com.lanranix.projectelo.anticheat.mixin;

import com.lanranix.projectelo.MCSREloProject;
import com.redlimerl.speedrunigt.timer.InGameTimer;
import com.redlimerl.speedrunigt.timer.category.RunCategory;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(InGameTimer.class)
public class MixinInGameTimer {

    /**
     * The static completion hook has no instance, so it reads the active category through this
     * shadowed singleton.
     */
    @Shadow(remap = false) @NotNull static InGameTimer INSTANCE;

    @Inject(method = "complete(JZ)V", remap = false, at = @At("HEAD"), cancellable = true)
    private static void onCompleteCancel(long endTime, boolean canSendPacket, CallbackInfo ci) {
        if (MCSREloProject.getMatchInfo().map(matchInfo -> !Objects.equals(matchInfo.getOption().getCategoryName(), INSTANCE.getCategory().getID())).orElse(false)) {
            ci.cancel();
        }
    }

    @Inject(method = "setCategory", remap = false, at = @At("HEAD"), cancellable = true)
    public void onChangeCategory(RunCategory category, boolean canSendPacket, CallbackInfo ci) {
        // Checks the requested category rather than the current one, so a switch to the match's
        // category still goes through.
        if (MCSREloProject.getMatchInfo().map(matchInfo -> !Objects.equals(matchInfo.getOption().getCategoryName(), category.getID())).orElse(false)) {
            ci.cancel();
        }
    }
}
