/*
 * Records block changes into the match replay while no replay is running and field_9236 is false.
 * onBlockStateUpdate runs just before each chunk write inside setBlockState. It classifies the new
 * state with BlockUpdateTimeLine.getUpdateType and records either an update entry or, when a
 * class_4770 block gives way to an AIR update, a removal entry. onRemoveBlock records a removal
 * for two kinds of block before removeBlock proceeds. Every entry carries the world type from
 * method_8597 and the position, and reaches the tracker through an Optional chain that drops the
 * event when there is no match, replay or tracker.
 */
package com.lanranix.projectelo.anticheat.mixin.replay.timeline;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.Replay;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.block.BlockRemoveTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.block.BlockUpdateTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.info.match.MatchInfo;

import net.minecraft.class_1937;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2874;
import net.minecraft.class_4770;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1937.class)
public abstract class WorldMixin {

    /**
     * Shadowed so that both guards can skip worlds where this flag is true. method_8597 supplies
     * the value passed to WorldTypes.fromDimension, and method_8320 reads the block state
     * currently stored at a position.
     */
    @Shadow
    @Final
    public boolean field_9236;

    @Shadow
    public abstract class_2874 method_8597();

    @Shadow
    public abstract class_2680 method_8320(class_2338 pos);

    /**
     * The BEFORE shift places this ahead of the chunk write, so method_8320(pos) below still
     * returns the state being replaced rather than state. Because the hook sits at that invoke, a
     * setBlockState call that never reaches it records nothing.
     */
    @Inject(method = "setBlockState(Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/block/BlockState;II)Z", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/chunk/WorldChunk;setBlockState(Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/block/BlockState;Z)Lnet/minecraft/block/BlockState;",
            shift = At.Shift.BEFORE))
    public void onBlockStateUpdate(class_2338 pos, class_2680 state, int flags, int maxUpdateDepth, CallbackInfoReturnable<Boolean> cir) {

        if (!MCSREloProject.RUNNING_REPLAY && !field_9236) {

            BlockUpdateTimeLine.UpdateEvent updateType = BlockUpdateTimeLine.getUpdateType(BlockUpdateTimeLine.EventType.UPDATE, state);

            // Neither an update nor a removal is recorded for states that getUpdateType does not
            // classify.
            if (updateType == null) {
                return;
            }

            MCSREloProject.getMatchInfo().map(MatchInfo::getReplay).map(Replay::getPersonalPlayerTracker)
                    .ifPresent(personalPlayerTracker -> {
                        // The class_4770 test reads the outgoing block, since the write has not
                        // happened yet. For example, an AIR update replacing any other block
                        // produces no entry at all.
                        if (updateType == BlockUpdateTimeLine.UpdateEvent.AIR) {

                            // Only fire going out is recorded as a removal
                            if (method_8320(pos).method_26204() instanceof class_4770) {
                                personalPlayerTracker.addTimeLine(BlockRemoveTimeLine.BlockRemoveTimeLineFactory.INSTANCE
                                        .getBuilder()
                                        .setWorld(WorldTypes.fromDimension(method_8597()))
                                        .setPosition(pos)
                                        .build());
                            }

                        } else {
                            // Every other classified update stores the new state together with the
                            // byte that updateType.getByte derives from it for the UPDATE event.
                            personalPlayerTracker.addTimeLine(BlockUpdateTimeLine.BlockUpdateTimeLineFactory.INSTANCE
                                    .getBuilder()
                                    .setWorld(WorldTypes.fromDimension(method_8597()))
                                    .setPosition(pos)
                                    .setBlock(state)
                                    .setDataValue(updateType.getByte(BlockUpdateTimeLine.EventType.UPDATE, state))
                                    .build()
                            );
                        }
                    });
        }
    }

    /**
     * Injected at the head, so method_8320 still sees the block being removed. This hook never
     * cancels, so removeBlock carries on either way.
     */
    @Inject(method = "removeBlock", at = @At("HEAD"))
    public void onRemoveBlock(class_2338 pos, boolean move, CallbackInfoReturnable<Boolean> cir) {

        if (!MCSREloProject.RUNNING_REPLAY && !field_9236) {

            class_2680 blockState = method_8320(pos);

            // Only class_2246.field_23152 or a class_2244 instance is recorded here. The entry
            // holds the world and position but no block state.
            if (blockState.method_26204() == class_2246.field_23152 || blockState.method_26204() instanceof class_2244) {

                MCSREloProject.getMatchInfo().map(MatchInfo::getReplay).map(Replay::getPersonalPlayerTracker)
                        .ifPresent(personalPlayerTracker -> {
                            personalPlayerTracker.addTimeLine(BlockRemoveTimeLine.BlockRemoveTimeLineFactory.INSTANCE
                                    .getBuilder()
                                    .setWorld(WorldTypes.fromDimension(method_8597()))
                                    .setPosition(pos)
                                    .build());
                        });
            }

        }

    }

}
