/*
 * Runs at the RETURN of the server world's addPlayer and removePlayer and appends a spawn or
 * remove timeline to the personal player tracker of the current match's replay. Both hooks exit at
 * once while a replay is playing back, and they add nothing when there is no match info. Each
 * timeline is built through its factory's singleton builder and tagged with the WorldTypes value
 * of this world's method_8597() dimension, so the tracker can tell which world a join or leave
 * happened in.
 */
package com.lanranix.projectelo.anticheat.mixin.replay.timeline;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.Replay;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.player.PlayerRemoveTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.player.PlayerSpawnTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.utils.ClientUtils;

import java.util.function.Supplier;

import net.minecraft.class_1937;
import net.minecraft.class_2791;
import net.minecraft.class_2874;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3695;
import net.minecraft.class_5269;
import net.minecraft.class_5321;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Records players joining or leaving this world into the local replay tracker.
 */
@Mixin(class_3218.class)
public abstract class ServerWorldMixin extends class_1937 {

    /**
     * Satisfies the superclass constructor; the mixin never runs it.
     */
    protected ServerWorldMixin(class_5269 mutableWorldProperties, class_5321<class_1937> registryKey, class_5321<class_2874> dimensionKey, class_2874 dimensionType, Supplier<class_3695> profiler, boolean isClient, boolean isDebug, long seed) {
        super(mutableWorldProperties, registryKey, dimensionKey, dimensionType, profiler, isClient, isDebug, seed);
    }

    /**
     * At RETURN the player has already been added. Every added player is recorded, not only the
     * local one.
     */
    @Inject(method = "addPlayer", at = @At(value = "RETURN"))
    public void onAddedPlayer(class_3222 player, CallbackInfo ci) {
        // Without this early return, entities added during playback would be recorded into the
        // replay being watched.
        if (MCSREloProject.RUNNING_REPLAY) {
            return;
        }

        // Optional.map turns a null replay or a null tracker into an empty Optional, so no
        // timeline is built in that case. The position comes from method_19538() through
        // vec3dToVector3f, and yaw and pitch come from field_6031 and field_5965, all read after
        // the add has finished.
        MCSREloProject.getMatchInfo()
                .map(MatchInfo::getReplay)
                .map(Replay::getPersonalPlayerTracker)
                .ifPresent(personalPlayerTracker -> personalPlayerTracker.addTimeLine(
                                PlayerSpawnTimeLine.PlayerSpawnTimeLineFactory.INSTANCE.getBuilder()
                                        .setPosition(ClientUtils.vec3dToVector3f(player.method_19538()))
                                        .setYaw(player.field_6031)
                                        .setWorld(WorldTypes.fromDimension(method_8597()))
                                        .setPitch(player.field_5965)
                                        .build()
                        )
                );
    }

    /**
     * Appends a remove timeline for the player leaving this world.
     */
    @Inject(method = "removePlayer", at = @At(value = "RETURN"))
    public void onRemovedPlayer(class_3222 player, CallbackInfo ci) {
        // Skipped when method_29504() is true or field_6012 is 60 or less. For example, 60 is
        // skipped and 61 is recorded. The death flag is always false.
        if (MCSREloProject.RUNNING_REPLAY || player.method_29504() || player.field_6012 <= 60) {
            return;
        }

        // This uses the same Optional chain as onAddedPlayer. The timeline carries only the world
        // and the death flag, with no position or rotation.
        MCSREloProject.getMatchInfo()
                .map(MatchInfo::getReplay)
                .map(Replay::getPersonalPlayerTracker)
                .ifPresent(personalPlayerTracker -> personalPlayerTracker.addTimeLine(
                        PlayerRemoveTimeLine.PlayerRemoveTimeLineFactory.INSTANCE.getBuilder()
                                .setWorld(WorldTypes.fromDimension(method_8597()))
                                .setDeath(false)
                                .build()
                ));
    }

    /**
     * Exposes method_8392 by passing the same coordinates to super.method_8497.
     */
    public class_2791 method_8392(int chunkX, int chunkZ) {
        return super.method_8497(chunkX, chunkZ);
    }
}
