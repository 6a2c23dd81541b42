/*
 * Records bucket use in the replay. Filling a bucket logs a BlockRemoveTimeLine at the hit
 * position, and emptying one logs a BlockUpdateTimeLine with the placed fluid's state. Both hooks
 * fire right after a specific call inside the target method, so they run only on paths that reach
 * that call. Both skip replay playback and worlds where method_8608() is true.
 */
package com.lanranix.projectelo.anticheat.mixin.replay.timeline;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.Replay;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.block.BlockRemoveTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.block.BlockUpdateTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.info.match.MatchInfo;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1755;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_2680;
import net.minecraft.class_3611;
import net.minecraft.class_3965;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

@Mixin(class_1755.class)
public class BucketItemMixin {

    /**
     * field_7905 is the bucket's own fluid; onPlaceBucket builds the recorded block state from it.
     */
    @Shadow
    @Final
    private class_3611 field_7905;

    //Pickup bucket
    @Inject(method = "use", at = @At(value = "INVOKE", target = "Lnet/minecraft/advancement/criterion/FilledBucketCriterion;trigger(Lnet/minecraft/server/network/ServerPlayerEntity;Lnet/minecraft/item/ItemStack;)V", shift = At.Shift.AFTER), locals = LocalCapture.CAPTURE_FAILHARD)
    public void onFillBucket(class_1937 world, class_1657 user, class_1268 hand, CallbackInfoReturnable<class_1271<class_1799>> cir, class_1799 itemStack, class_239 hitResult,
                             class_3965 blockHitResult, class_2338 blockPos, class_2350 direction, class_2338 targetPos, class_2680 blockState, class_3611 fluid, class_1799 filledStack) {
        if (MCSREloProject.RUNNING_REPLAY || world.method_8608()) {
            return;
        }

        // The lookup uses the UPDATE event and the default state of class_2246.field_10124, not
        // the fluid taken. A null result ends the hook without recording anything.
        BlockUpdateTimeLine.UpdateEvent updateType = BlockUpdateTimeLine.getUpdateType(BlockUpdateTimeLine.EventType.UPDATE, class_2246.field_10124.method_9564());

        if (updateType == null) {
            return;
        }

        MCSREloProject.getMatchInfo()
                .map(MatchInfo::getReplay)
                .map(Replay::getPersonalPlayerTracker)
                .ifPresent(personalPlayerTracker -> personalPlayerTracker.addTimeLine(
                                BlockRemoveTimeLine.BlockRemoveTimeLineFactory.INSTANCE.getBuilder()
                                        .setWorld(WorldTypes.fromDimension(world.method_8597()))
                                        .setPosition(blockPos)
                                        .build()
                        )
                );
    }

    //Place bucket
    @Inject(method = "placeFluid", at = @At(value = "INVOKE", target = "Lnet/minecraft/item/BucketItem;playEmptyingSound(Lnet/minecraft/entity/player/PlayerEntity;Lnet/minecraft/world/WorldAccess;Lnet/minecraft/util/math/BlockPos;)V", ordinal = 1, shift = At.Shift.AFTER), locals = LocalCapture.CAPTURE_FAILHARD)
    public void onPlaceBucket(class_1657 player, class_1937 world, class_2338 pos, class_3965 blockHitResult, CallbackInfoReturnable<Boolean> cir) {
        if (MCSREloProject.RUNNING_REPLAY || world.method_8608()) {
            return;
        }

        // The placed block state comes from field_7905 through method_15785() and method_15759().
        // It is both stored in the entry and used for the lookup.
        class_2680 fluidState = field_7905.method_15785().method_15759();

        BlockUpdateTimeLine.UpdateEvent updateType = BlockUpdateTimeLine.getUpdateType(BlockUpdateTimeLine.EventType.PLACE, fluidState);

        // Fluids with no PLACE update type are not recorded, whereas BlockMixin.onPlaced records
        // such blocks with data value 0.
        if (updateType == null) {
            return;
        }

        MCSREloProject.getMatchInfo()
                .map(MatchInfo::getReplay)
                .map(Replay::getPersonalPlayerTracker)
                .ifPresent(personalPlayerTracker -> personalPlayerTracker.addTimeLine(
                                BlockUpdateTimeLine.BlockUpdateTimeLineFactory.INSTANCE.getBuilder()
                                        .setWorld(WorldTypes.fromDimension(world.method_8597()))
                                        .setPosition(pos)
                                        .setBlock(fluidState)
                                        .setDataValue(updateType.getByte(BlockUpdateTimeLine.EventType.PLACE, fluidState))
                                        .build()
                        )
                );
    }

}
