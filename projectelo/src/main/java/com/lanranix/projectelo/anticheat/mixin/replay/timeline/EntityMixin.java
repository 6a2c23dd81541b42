/*
 * Hooks every entity to feed the replay and remember where it first appeared. Outside replay, pose
 * changes of class_1657 entities with a server are recorded as the pose ordinal in a byte. The
 * removal of a non-player entity near the world's first player is recorded with its world, id and
 * death set to false. Each entity also keeps an original spawn position and yaw/pitch pair.
 * ServerWorldMixin overwrites them through ranked$updateOriginalSpawn when it spawns the entity
 * for a replay.
 */
package com.lanranix.projectelo.anticheat.mixin.replay.timeline;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.AntiCheatConfig;
import com.lanranix.projectelo.anticheat.replay.Replay;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.EntityRememberSpawn;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.entity.EntityRemoveTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.player.PlayerPoseTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.info.match.MatchInfo;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3545;
import net.minecraft.class_4050;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1297.class)
public abstract class EntityMixin implements EntityRememberSpawn {
    @Shadow @Nullable public abstract MinecraftServer method_5682();

    @Shadow public abstract UUID method_5667();

    @Shadow public abstract int method_5628();

    @Shadow public abstract class_2338 method_24515();

    @Shadow public abstract class_243 method_19538();

    @Shadow public class_1937 field_6002;

    @Shadow public float field_5965;
    @Shadow public float field_6031;

    @Inject(method = "setPose", at = @At("HEAD"))
    public void onSetPose(class_4050 pose, CallbackInfo ci) {
        // Only player entities that method_5682 finds a server for are recorded, and nothing is
        // recorded during playback.
        if (MCSREloProject.RUNNING_REPLAY || !((Object) this instanceof class_1657) || method_5682() == null) return;

        MCSREloProject.getMatchInfo()
                .map(MatchInfo::getReplay)
                .map(Replay::getPersonalPlayerTracker)
                .ifPresent(personalPlayerTracker ->
                        personalPlayerTracker.addTimeLine(PlayerPoseTimeLine.PlayerPoseTimeLineFactory.INSTANCE
                                .getBuilder()
                                .setPose((byte) pose.ordinal())
                                .build()));
    }

    @Inject(method = "remove", at = @At("HEAD"))
    public void onRemove(CallbackInfo ci) {
        // An empty player list stops here, before get(0) below could fail.
        if (MCSREloProject.RUNNING_REPLAY || field_6002 == null || field_6002.method_18456().size() < 1) return;

        // Distance is measured against the first player in the world's list only.
        class_1657 player = field_6002.method_18456().get(0);

        // Entities beyond AntiCheatConfig's tracking distance of that player, and every
        // class_1657, are not recorded.
        if (method_5682() == null || player == null || !player.method_24515().method_19771(method_24515(), AntiCheatConfig.getReplayEntityTrackingDistance()) || (Object) this instanceof class_1657) return;

        MCSREloProject.getMatchInfo()
                .map(MatchInfo::getReplay)
                .map(Replay::getPersonalPlayerTracker)
                .ifPresent(personalPlayerTracker ->
                        personalPlayerTracker.addTimeLine(EntityRemoveTimeLine.EntityRemoveTimeLineFactory.INSTANCE
                                .getBuilder()
                                .setWorld(WorldTypes.fromDimension(this.field_6002.method_8597()))
                                .setEntityId(method_5628())
                                .setDeath(false)
                                .build()));
    }

    @Unique
    private class_243 originalSpawnPos = class_243.field_1353;
    @Unique
    private class_3545<Float, Float> originalSpawnYawPitch = new class_3545<>(0.0f, 0.0f);

    @Override
    public class_243 ranked$getOriginalSpawnPos() {
        return this.originalSpawnPos;
    }

    @Override
    public class_3545<Float, Float> ranked$getOriginalSpawnYawAndPitch() {
        return this.originalSpawnYawPitch;
    }

    @Override
    public void ranked$updateOriginalSpawn() {
        // A new vector built from the components, so later moves of the entity do not change the
        // stored spawn.
        this.originalSpawnPos = new class_243(method_19538().method_10216(), method_19538().method_10214(), method_19538().method_10215());
        // Yaw goes first and pitch second, matching the getter's name.
        this.originalSpawnYawPitch = new class_3545<>(field_6031, field_5965);
    }

}
