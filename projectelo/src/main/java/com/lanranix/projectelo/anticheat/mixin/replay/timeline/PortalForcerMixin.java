/*
 * Records the blocks that createPortal places as block update timelines with data value 1. There
 * are three wrappers: the two-argument setBlockState call, the first three-argument call, and the
 * second three-argument call. The second three-argument wrapper records only its first placement
 * per createPortal run, using hasFired, which the HEAD hook resets. Every wrapper calls the
 * wrapped operation with unchanged arguments, so recording never alters what is placed.
 */
package com.lanranix.projectelo.anticheat.mixin.replay.timeline;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.Replay;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.block.BlockUpdateTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.info.match.MatchInfo;

import net.minecraft.class_1297;
import net.minecraft.class_1946;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * hasFired is per instance of class_1946, so concurrent calls on one instance share the flag.
 */
@Mixin(class_1946.class)
public class PortalForcerMixin {

    // only the first portal block placed per portal creation is recorded
    @Unique
    private boolean hasFired = false;

    /**
     * Reset at HEAD so each createPortal run records its first portal placement again.
     */
    @Inject(method = "createPortal", at = @At("HEAD"))
    public void onStartCreatePortal(class_1297 entity, CallbackInfoReturnable<Boolean> cir) {
        this.hasFired = false;
    }

    /**
     * Wraps every two-argument setBlockState call in createPortal, recording each one with the
     * state actually passed.
     */
    @WrapOperation(method = "createPortal", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/world/ServerWorld;setBlockState(Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/block/BlockState;)Z"))
    public boolean onPlacePlatform(class_3218 world, class_2338 blockPos, class_2680 blockState, Operation<Boolean> operation) {
        if (!MCSREloProject.RUNNING_REPLAY) {
            MCSREloProject.getMatchInfo()
                    .map(MatchInfo::getReplay)
                    .map(Replay::getPersonalPlayerTracker)
                    .ifPresent(personalPlayerTracker -> personalPlayerTracker.addTimeLine(
                            BlockUpdateTimeLine.BlockUpdateTimeLineFactory.INSTANCE.getBuilder()
                                    .setWorld(WorldTypes.fromDimension(world.method_8597()))
                                    .setPosition(blockPos)
                                    .setBlock(blockState)
                                    .setDataValue((byte) 1)
                                    .build()
                    ));
        }
        // Forwarded whether or not anything was recorded; the original return value is passed back
        // to createPortal.
        return operation.call(world, blockPos, blockState);
    }

    /**
     * ordinal 0 selects only the first three-argument setBlockState call site in createPortal;
     * every execution of that site is recorded.
     */
    @WrapOperation(method = "createPortal", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/world/ServerWorld;setBlockState(Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/block/BlockState;I)Z", ordinal = 0))
    public boolean onPlaceFrame(class_3218 world, class_2338 blockPos, class_2680 blockState, int flags, Operation<Boolean> operation) {
        if (!MCSREloProject.RUNNING_REPLAY) {
            MCSREloProject.getMatchInfo()
                    .map(MatchInfo::getReplay)
                    .map(Replay::getPersonalPlayerTracker)
                    .ifPresent(personalPlayerTracker -> personalPlayerTracker.addTimeLine(
                            BlockUpdateTimeLine.BlockUpdateTimeLineFactory.INSTANCE.getBuilder()
                                    .setWorld(WorldTypes.fromDimension(world.method_8597()))
                                    .setPosition(blockPos)
                                    .setBlock(blockState)
                                    .setDataValue((byte) 1)
                                    .build()
                    ));
        }
        // Flags are forwarded unchanged, so update behaviour stays as the target wrote it.
        return operation.call(world, blockPos, blockState, flags);
    }

    /**
     * ordinal 1 selects the second three-argument call site, which may run many times per
     * createPortal.
     */
    @WrapOperation(method = "createPortal", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/world/ServerWorld;setBlockState(Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/block/BlockState;I)Z", ordinal = 1))
    public boolean onPlacePortal(class_3218 world, class_2338 blockPos, class_2680 blockState, int flags, Operation<Boolean> operation) {
        if (!MCSREloProject.RUNNING_REPLAY) {
            // After the first call in a run, later calls still place their block but add no
            // timeline.
            if (!this.hasFired) {
                this.hasFired = true;
                MCSREloProject.getMatchInfo()
                        .map(MatchInfo::getReplay)
                        .map(Replay::getPersonalPlayerTracker)
                        .ifPresent(personalPlayerTracker -> personalPlayerTracker.addTimeLine(
                                BlockUpdateTimeLine.BlockUpdateTimeLineFactory.INSTANCE.getBuilder()
                                        .setWorld(WorldTypes.fromDimension(world.method_8597()))
                                        .setPosition(blockPos)
                                        .setBlock(class_2246.field_10036.method_9564())
                                        .setDataValue((byte) 1)
                                        .build()
                        ));
            }
        }
        // Placement always goes ahead, including on calls that were not recorded.
        return operation.call(world, blockPos, blockState, flags);
    }
}
