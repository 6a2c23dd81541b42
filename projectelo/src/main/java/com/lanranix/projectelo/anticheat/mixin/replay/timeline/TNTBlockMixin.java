/*
 * Records the priming of TNT as a BlockUpdateTimeLine at the primed position. It hooks the head of
 * the static primeTnt overload that takes a world, a position and an igniter. The entry stores the
 * default state of class_2246.field_10124 with data value 1, without going through
 * BlockUpdateTimeLine.getUpdateType.
 */
package com.lanranix.projectelo.anticheat.mixin.replay.timeline;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.Replay;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.block.BlockUpdateTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.info.match.MatchInfo;

import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2530;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2530.class)
public class TNTBlockMixin {

    @Inject(method = "primeTnt(Lnet/minecraft/world/World;Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/entity/LivingEntity;)V", at = @At("HEAD"))
    private static void onPrimeTNT(class_1937 world, class_2338 pos, class_1309 igniter, CallbackInfo ci) {
        // Nothing is recorded during replay playback or when world.method_8608() is true; with no
        // current match, the Optional chain records nothing.
        if (MCSREloProject.RUNNING_REPLAY || world.method_8608()) {
            return;
        }

        MCSREloProject.getMatchInfo()
                .map(MatchInfo::getReplay)
                .map(Replay::getPersonalPlayerTracker)
                .ifPresent(personalPlayerTracker -> personalPlayerTracker.addTimeLine(
                                BlockUpdateTimeLine.BlockUpdateTimeLineFactory.INSTANCE.getBuilder()
                                        .setWorld(WorldTypes.fromDimension(world.method_8597()))
                                        .setPosition(pos)
                                        .setBlock(class_2246.field_10124.method_9564())
                                        .setDataValue((byte) 1)
                                        .build()
                        )
                );
    }

}
