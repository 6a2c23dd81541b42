/*
 * Records, during a live match, one block-update timeline entry per call of the patched
 * createPortal. A HEAD hook clears a per-instance flag. A hook at the first
 * ServerWorld.setBlockState call reads the method's locals, sets the flag and hands an entry to
 * the match replay's personal player tracker.
 */
package com.lanranix.projectelo.mixin.world;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.Replay;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.block.BlockUpdateTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.info.match.MatchInfo;

import net.minecraft.class_1297;
import net.minecraft.class_1946;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

@Mixin(class_1946.class)
public class MixinPortalForcer {

    @Final @Shadow private class_3218 field_9286;

    /**
     * Cleared at each createPortal start and set by the first setBlockState hook, so one call
     * records at most one entry even if that hook point runs again.
     */
    @Unique private boolean hasUpdated;

    @Inject(method = "createPortal", at = @At("HEAD"))
    public void onStartCreatePortal(class_1297 entity, CallbackInfoReturnable<Boolean> cir) {
        this.hasUpdated = false;
    }

    /**
     * CAPTURE_FAILHARD makes Mixin fail when the target's locals do not match this parameter list
     * in type and order, so the list must track the target method.
     */
    @Inject(method = "createPortal", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/world/ServerWorld;setBlockState(Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/block/BlockState;I)Z", ordinal = 0), locals = LocalCapture.CAPTURE_FAILHARD)
    public void onCreateObsidian(class_1297 entity, CallbackInfoReturnable<Boolean> cir,
                                 int xWithAdjustment, double depth, int xOffset, int zWithAdjustment,
                                 int zOffset, int i, int k, int o, int s,
                                 int t, class_2338.class_2339 mutable, int m, int n,
                                 int p, int q, int r, int u, int v) {
        // Nothing is recorded while a replay is running.
        if (!MCSREloProject.RUNNING_REPLAY && !this.hasUpdated) {
            this.hasUpdated = true;

            boolean xAxis = r == 1;

            boolean platform = depth < 0;

            MCSREloProject.getMatchInfo().map(MatchInfo::getReplay).map(Replay::getPersonalPlayerTracker).ifPresent(personalPlayerTracker -> {
                // The data value packs two bits: 1 when r is not 1, plus 2 when depth is negative.
                // For example, r = 0 and depth = -1 give 3, and r = 1 and depth = 0 give 0.
                personalPlayerTracker.addTimeLine(
                        BlockUpdateTimeLine.BlockUpdateTimeLineFactory.INSTANCE.getBuilder()
                                .setWorld(WorldTypes.fromDimension(this.field_9286.method_8597()))
                                .setPosition(mutable.method_10062())
                                .setBlock(class_2246.field_10316.method_9564())
                                .setDataValue((byte) ((!xAxis ? 1 : 0) + (platform ? 2 : 0)))
                                .build());
            });
        }
    }
}
