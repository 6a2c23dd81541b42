/*
 * Logs a BlockRemoveTimeLine for each affected position of an explosion that still holds a block
 * whose state has method_26215() false. The hook runs at the head of affectWorld, before that
 * method changes the world. It reads the world from field_9187, the affected positions from
 * field_9188 and the class_4179 mode from field_9184.
 */
package com.lanranix.projectelo.anticheat.mixin.replay.timeline;

import com.google.common.collect.Sets;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.Replay;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.block.BlockRemoveTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.info.match.MatchInfo;

import java.util.List;

import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1927.class)
public class ExplosionMixin {

    @Shadow
    @Final
    private class_1937 field_9187;

    @Shadow
    @Final
    private List<class_2338> field_9188;

    @Shadow
    @Final
    private class_1927.class_4179 field_9184;

    @Inject(method = "affectWorld", at = @At(value = "HEAD"))
    public void onEndExplosion(boolean particles, CallbackInfo ci) {
        // Nothing is logged during replay playback, when the world's field_9236 is true, or when
        // the mode equals class_4179.field_18685.
        if (MCSREloProject.RUNNING_REPLAY || field_9187.field_9236 || field_9184 == class_1927.class_4179.field_18685) {
            return;
        }

        MCSREloProject.getMatchInfo()
                .map(MatchInfo::getReplay)
                .map(Replay::getPersonalPlayerTracker)
                .ifPresent(personalPlayerTracker -> {
                    // Copying into a HashSet logs each position at most once even if the list
                    // repeats it, and entries follow hash order rather than list order.
                    for (class_2338 affectedBlock : Sets.newHashSet(field_9188)) {
                        class_2680 blockState = field_9187.method_8320(affectedBlock);

                        // For example, 3 positions whose states have method_26215() true and 2
                        // others give 2 entries.
                        if (!blockState.method_26215()) {
                            personalPlayerTracker.addTimeLine(
                                    BlockRemoveTimeLine.BlockRemoveTimeLineFactory.INSTANCE.getBuilder()
                                            .setWorld(WorldTypes.fromDimension(field_9187.method_8597()))
                                            .setPosition(affectedBlock)
                                            .build()
                            );
                        }
                    }
                });
    }

}
