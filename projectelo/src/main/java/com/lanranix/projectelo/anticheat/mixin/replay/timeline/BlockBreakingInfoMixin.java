/*
 * Records each change of a block's breaking stage as a BlockProgressTimeLine in the personal
 * tracker of the current match's replay. The hook runs at the head of setStage, so the shadowed
 * field_13858 still holds the previous stage for comparison. The position comes from field_13860
 * and the world from WorldTypes.current().
 */
package com.lanranix.projectelo.anticheat.mixin.replay.timeline;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.Replay;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.block.BlockProgressTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.info.match.MatchInfo;

import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3191;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3191.class)
public class BlockBreakingInfoMixin {

    @Shadow
    private int field_13858;

    @Shadow
    @Final
    private class_2338 field_13860;

    @Inject(method = "setStage", at = @At(value = "HEAD"))
    public void onSetStage(int stage, CallbackInfo ci) {
        // Stages above 10 are ignored, and nothing is recorded during replay playback or while
        // class_310.method_1551().method_1576() returns null.
        if (stage > 10 || MCSREloProject.RUNNING_REPLAY || class_310.method_1551().method_1576() == null) {
            return;
        }

        // Skip if the stage hasn't changed
        if (stage == field_13858) {
            return;
        }

        // The stage is narrowed to a byte, which fits every value up to 10. Each Optional step
        // ends silently if there is no match info or a mapped value is null.
        MCSREloProject.getMatchInfo()
                .map(MatchInfo::getReplay)
                .map(Replay::getPersonalPlayerTracker)
                .ifPresent(personalPlayerTracker -> personalPlayerTracker.addTimeLine(
                                BlockProgressTimeLine.BlockProgressTimeLineFactory.INSTANCE.getBuilder()
                                        .setWorld(WorldTypes.current())
                                        .setPosition(field_13860)
                                        .setProgress((byte) stage)
                                        .build()
                        )
                );
    }

}
