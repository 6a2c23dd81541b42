/*
 * Records block placements and breaks in the personal tracker of the current match's replay, as
 * BlockUpdateTimeLine and BlockBreakTimeLine entries. Both hooks run at the head of their target
 * methods, before the original body. Both return early during replay playback or when
 * world.method_8608() is true. An event is dropped when getMatchInfo is empty or any mapped step
 * yields null.
 */
package com.lanranix.projectelo.anticheat.mixin.replay.timeline;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.Replay;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.block.BlockBreakTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.block.BlockUpdateTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.info.match.MatchInfo;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2248.class)
public class BlockMixin {

    //Place event
    @Inject(method = "onPlaced", at = @At(value = "HEAD"))
    public void onPlaced(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 itemStack, CallbackInfo ci) {
        if (MCSREloProject.RUNNING_REPLAY || world.method_8608()) {
            return;
        }

        // The lookup uses the PLACE event and the placed state. A null result is still recorded,
        // with data value 0.
        BlockUpdateTimeLine.UpdateEvent updateType = BlockUpdateTimeLine.getUpdateType(BlockUpdateTimeLine.EventType.PLACE, state);

        MCSREloProject.getMatchInfo()
                .map(MatchInfo::getReplay)
                .map(Replay::getPersonalPlayerTracker)
                .ifPresent(personalPlayerTracker -> personalPlayerTracker.addTimeLine(
                                BlockUpdateTimeLine.BlockUpdateTimeLineFactory.INSTANCE.getBuilder()
                                        .setWorld(WorldTypes.fromDimension(world.method_8597()))
                                        .setPosition(pos)
                                        .setBlock(state)
                                        .setDataValue(updateType == null ? (byte) 0 : updateType.getByte(BlockUpdateTimeLine.EventType.PLACE, state))
                                        .build()
                        )
                );
    }

    //Break event
    @Inject(method = "onBreak", at = @At(value = "HEAD"))
    public void onBreak(class_1937 world, class_2338 pos, class_2680 state, class_1657 player, CallbackInfo ci) {
        if (MCSREloProject.RUNNING_REPLAY || world.method_8608()) {
            return;
        }

        MCSREloProject.getMatchInfo()
                .map(MatchInfo::getReplay)
                .map(Replay::getPersonalPlayerTracker)
                .ifPresent(personalPlayerTracker -> personalPlayerTracker.addTimeLine(
                                BlockBreakTimeLine.BlockBreakTimeLineFactory.INSTANCE.getBuilder()
                                        .setWorld(WorldTypes.fromDimension(world.method_8597()))
                                        .setPosition(pos)
                                        .build()
                        )
                );
    }

}
