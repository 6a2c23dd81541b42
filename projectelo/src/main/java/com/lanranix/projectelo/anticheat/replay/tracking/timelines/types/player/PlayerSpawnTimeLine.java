/*
 * Stores a recorded spawn of the replay player: a world, a position and a rotation. When run, it
 * places the replay player there through the tracker, unless a replay player already exists in
 * that world. The nested singleton factory decodes entries from a ByteBuffer and supplies a fresh
 * builder for each call. Its defaultExecute creates the player at the method_27911() block of
 * server.method_30002() with zero rotation, and it does so without updating a ticket or checking
 * for an existing player.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.player;

import com.lanranix.projectelo.anticheat.replay.tracking.OpponentPlayerTracker;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineType;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.PositionFRotationTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.anticheat.replay.tracking.util.identifier.UUIDIdentifier;

import java.nio.ByteBuffer;

import net.minecraft.class_1160;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.server.MinecraftServer;

public class PlayerSpawnTimeLine extends PositionFRotationTimeLine<UUIDIdentifier> {
    /**
     * The short-rotation constructor is the one getFromBytes uses, and the float one is the one
     * the builder uses; both tag the entry as PLAYER_SPAWN.
     */
    protected PlayerSpawnTimeLine(WorldTypes world, class_1160 position, short yaw, short pitch) {
        super(TimeLineType.PLAYER_SPAWN, world, position, yaw, pitch);
    }

    protected PlayerSpawnTimeLine(WorldTypes world, class_1160 position, float yaw, float pitch) {
        super(TimeLineType.PLAYER_SPAWN, world, position, yaw, pitch);
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence) {
        // The ticket is updated even when the entity already exists in the target world.
        tracker.updateTicket(getWorld().toWorld(server), new class_2338(getX(), getY(), getZ()));
        // the replay entity already exists in the target world
        if (tracker.getReplayPlayerEntity().map(replayEntity -> WorldTypes.fromDimension(replayEntity.field_6002.method_8597()) == getWorld()).orElse(false))
            return;
        // Reached when there is no replay entity yet, or it is in a different world.
        tracker.createReplayPlayerEntity(getWorld().toWorld(server), getPosition(), getYaw(), getPitch());
    }

    @Override
    public UUIDIdentifier getIdentifier() {
        // A new identifier object is built from UUIDIdentifier.PLAYER on every call rather than
        // one being kept in a field.
        return new UUIDIdentifier(UUIDIdentifier.PLAYER);
    }

    public static class PlayerSpawnTimeLineFactory implements TimeLineFactorySingleton<UUIDIdentifier> {
        /**
         * Shared instance; the factory holds no state.
         */
        public static final PlayerSpawnTimeLineFactory INSTANCE = new PlayerSpawnTimeLineFactory();

        @Override
        public TimeLineType[] getInvertedTypes() {
            // Builds a new array on each call, so callers may modify it.
            return new TimeLineType[]{TimeLineType.PLAYER_SPAWN, TimeLineType.PLAYER_REMOVE};
        }

        @Override
        public PlayerSpawnTimeLineBuilder getBuilder() {
            return new PlayerSpawnTimeLineBuilder();
        }

        @Override
        public PlayerSpawnTimeLine getFromBytes(ByteBuffer buffer) {
            // Java evaluates arguments left to right, so the buffer is read as one world-ordinal
            // byte, then three floats for x, y and z, then two shorts for yaw and pitch: 1 + 12 +
            // 4 = 17 bytes; an ordinal such as 3 or a negative byte throws
            // ArrayIndexOutOfBoundsException.
            return new PlayerSpawnTimeLine(
                    WorldTypes.values()[buffer.get()],
                    new class_1160(
                            buffer.getFloat(),
                            buffer.getFloat(),
                            buffer.getFloat()
                    ),
                    buffer.getShort(),
                    buffer.getShort()
            );
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker tracker, MinecraftServer server, UUIDIdentifier id) {
            // method_30002() is called twice, once for the block and once as the world the player
            // is created in.
            class_2338 spawnPos = server.method_30002().method_27911();
            tracker.createReplayPlayerEntity(server.method_30002(), class_243.method_24953(spawnPos), 0f, 0f);
        }
    }

    public static class PlayerSpawnTimeLineBuilder implements TimeLineBuilder {
        /**
         * World and position stay null unless set; yaw and pitch default to 0.
         */
        private WorldTypes world;
        private class_1160 position;
        private float yaw, pitch;

        /**
         * Each setter returns this so calls can be chained before build().
         */
        public PlayerSpawnTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public PlayerSpawnTimeLineBuilder setPosition(class_1160 position) {
            this.position = position;
            return this;
        }

        public PlayerSpawnTimeLineBuilder setYaw(float yaw) {
            this.yaw = yaw;
            return this;
        }

        public PlayerSpawnTimeLineBuilder setPitch(float pitch) {
            this.pitch = pitch;
            return this;
        }

        /**
         * Replaces any position set earlier by either overload; the last call wins.
         */
        public PlayerSpawnTimeLineBuilder setPosition(float x, float y, float z) {
            this.position = new class_1160(x, y, z);
            return this;
        }

        @Override
        public PlayerSpawnTimeLine build() {
            // Nothing is validated here, and each call returns a new timeline from the current
            // fields, so the builder can be reused.
            return new PlayerSpawnTimeLine(world, position, yaw, pitch);
        }
    }
}
