/*
 * Replays a rotation-only update: the ghost keeps its current position and takes the recorded yaw
 * and pitch. The builder packs the float angles into shorts with
 * PositionFRotationTimeLine.packAngle, and the getters unpack them again. Serialization appends
 * the two shorts after the WorldTimeLine bytes, and getFromBytes reads the world byte, then yaw,
 * then pitch. Movement goes through PlayerPositionTimeLine.movePlayer with the recorded world, so
 * this update can also carry the ghost into another world.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.player;

import com.lanranix.projectelo.anticheat.replay.render.ReplayPlayerEntity;
import com.lanranix.projectelo.anticheat.replay.tracking.OpponentPlayerTracker;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineType;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.PositionFRotationTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.WorldTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.anticheat.replay.tracking.util.identifier.UUIDIdentifier;

import java.nio.ByteBuffer;

import net.minecraft.server.MinecraftServer;

/**
 * The player turned without moving.
 */
public class PlayerPositionLookTimeLine extends WorldTimeLine<UUIDIdentifier> {
    /**
     * Packed form from packAngle. getYaw returns the unpacked float.
     */
    private final short yaw;
    private final short pitch;

    protected PlayerPositionLookTimeLine(WorldTypes world, short yaw, short pitch) {
        super(TimeLineType.PLAYER_POSITION_LOOK, world);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public float getYaw() {
        return PositionFRotationTimeLine.unpackAngle(yaw);
    }

    public float getPitch() {
        return PositionFRotationTimeLine.unpackAngle(pitch);
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence) {
        ReplayPlayerEntity player = tracker.getEntityManager().getPlayerTracker().getTarget();
        // The target is read directly here, so a missing ghost must be caught before its position
        // is used. movePlayer then also returns when the ghost is hidden or the world resolves to
        // null.
        if (player == null) return;
        // The position comes from the target's method_19538, so only the angles change.
        PlayerPositionTimeLine.movePlayer(tracker, getWorld().toWorld(server), player.method_19538(), getYaw(), getPitch());
    }

    @Override
    public UUIDIdentifier getIdentifier() {
        return new UUIDIdentifier(UUIDIdentifier.PLAYER);
    }

    @Override
    public ByteBuffer toBytes() {
        ByteBuffer buf = super.toBytes().rewind();
        // Four extra bytes: yaw, then pitch, each a short. This order must match the reads in
        // getFromBytes.
        return ByteBuffer.allocate(buf.remaining() + 4).put(buf).putShort(yaw).putShort(pitch);
    }

    public static class PlayerPositionLookTimeLineFactory implements TimeLineFactorySingleton<UUIDIdentifier> {
        public static final PlayerPositionLookTimeLineFactory INSTANCE = new PlayerPositionLookTimeLineFactory();

        @Override
        public PlayerPositionLookTimeLineBuilder getBuilder() {
            return new PlayerPositionLookTimeLineBuilder();
        }

        @Override
        public PlayerPositionLookTimeLine getFromBytes(ByteBuffer buf) {
            // Java evaluates arguments left to right, so the world byte, yaw and pitch are read in
            // the order toBytes wrote them. A world byte outside WorldTypes.values() throws
            // ArrayIndexOutOfBoundsException.
            return new PlayerPositionLookTimeLine(WorldTypes.values()[buf.get()], buf.getShort(), buf.getShort());
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker tracker, MinecraftServer server, UUIDIdentifier id) {
            ReplayPlayerEntity player = tracker.getEntityManager().getPlayerTracker().getTarget();
            // Resets the angles to 0 at the ghost's current position. It goes through the
            // tracker's moveTo rather than movePlayer, so no world lookup or ticket update happens
            // here.
            if (player != null) tracker.getEntityManager().getPlayerTracker().moveTo(player.method_19538(), 0f, 0f);
        }

        @Override
        public TimeLineType[] getInvertedTypes() {
            // A fresh array is built on each call.
            return new TimeLineType[]{TimeLineType.PLAYER_POSITION, TimeLineType.PLAYER_POSITION_LOOK, TimeLineType.PLAYER_SPAWN};
        }
    }

    public static class PlayerPositionLookTimeLineBuilder implements TimeLineBuilder {
        /**
         * With no setters called, build yields the overworld with yaw and pitch 0.
         */
        private WorldTypes world = WorldTypes.OVERWORLD;
        private float yaw, pitch;

        public PlayerPositionLookTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public PlayerPositionLookTimeLineBuilder setYaw(float yaw) {
            this.yaw = yaw;
            return this;
        }

        public PlayerPositionLookTimeLineBuilder setPitch(float pitch) {
            this.pitch = pitch;
            return this;
        }

        @Override
        public PlayerPositionLookTimeLine build() {
            // Packing happens only here, so the builder keeps full float precision until build.
            return new PlayerPositionLookTimeLine(world, PositionFRotationTimeLine.packAngle(yaw), PositionFRotationTimeLine.packAngle(pitch));
        }
    }
}
