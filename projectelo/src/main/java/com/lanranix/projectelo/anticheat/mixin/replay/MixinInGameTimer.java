/*
 * Overrides the SpeedRunIGT real-time-attack reading while a replay is running and no match is in
 * play, deriving the time from the replay processor's tick count.
 */
package com.lanranix.projectelo.anticheat.mixin.replay;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.ReplayProcessor;
import com.redlimerl.speedrunigt.timer.InGameTimer;

import java.util.Optional;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(InGameTimer.class)
public class MixinInGameTimer {

    @Inject(method = "getRealTimeAttack", at = @At("HEAD"), cancellable = true, remap = false)
    public void modifySmooth(CallbackInfoReturnable<Long> cir) {
        Optional<ReplayProcessor> processor = MCSREloProject.getReplayProcessor();

        if (processor.isPresent() && MCSREloProject.RUNNING_REPLAY && !MCSREloProject.getMatchInfo()
            .map(matchInfo -> matchInfo.getStatus().isInPlaying()).orElse(false)) {
            // Ticks are converted at 50 ms each, so 1200 ticks give 60000 ms. When the condition
            // fails, the timer's own computation runs unchanged.
            cir.setReturnValue(processor.get().getCurrentTicks() * 50L);
        }
    }
}
