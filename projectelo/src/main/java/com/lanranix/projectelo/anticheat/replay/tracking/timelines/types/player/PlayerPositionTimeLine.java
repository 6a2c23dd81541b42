/*
 * Replays a combined move-and-turn update, and holds the two helpers that the other player
 * movement timelines share. movePlayer shows the ghost in a given world at a position with given
 * angles, then updates the tracker's ticket at the block built from that position.
 * movePlayerToSpawn feeds movePlayer the overworld spawn. World, position and packed angles live
 * in PositionFRotationTimeLine. getFromBytes reads them back as a world byte, three floats and two
 * shorts.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.player;

import com.lanranix.projectelo.anticheat.replay.ReplayEntityTracker;
import com.lanranix.projectelo.anticheat.replay.render.ReplayPlayerEntity;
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
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * The player moved and turned.
 */
public class PlayerPositionTimeLine extends PositionFRotationTimeLine<UUIDIdentifier> {
    /**
     * Takes angles that are already packed, as getFromBytes reads them from the buffer.
     */
    protected PlayerPositionTimeLine(WorldTypes world, class_1160 position, short yaw, short pitch) {
        super(TimeLineType.PLAYER_POSITION, world, position, yaw, pitch);
    }

    /**
     * Takes float angles as the builder holds them, and passes them unchanged to the float form of
     * the super constructor.
     */
    protected PlayerPositionTimeLine(WorldTypes world, class_1160 position, float yaw, float pitch) {
        super(TimeLineType.PLAYER_POSITION, world, position, yaw, pitch);
    }

    /**
     * Moves the shown ghost, into the world when it is in another one.
     */
    static void movePlayer(OpponentPlayerTracker tracker, class_3218 world, class_243 pos, float yaw, float pitch) {
        ReplayEntityTracker<ReplayPlayerEntity> player = tracker.getEntityManager().getPlayerTracker();
        // A hidden ghost stays hidden, and a world that resolved to null ends the call before
        // anything moves.
        if (!player.isVisible() || world == null) return;
        // show receives the target world on every call, so a ghost that is in another world is
        // moved into this one.
        player.show(world, pos, yaw, pitch);
        // The ticket follows the ghost: it is updated after show, at the block position built from
        // the new coordinates.
        tracker.updateTicket(world, new class_2338(pos));
    }

    /**
     * Puts the shown ghost back at the overworld spawn.
     */
    static void movePlayerToSpawn(OpponentPlayerTracker tracker, MinecraftServer server) {
        // method_30002 is called twice: once for the world, and once for its method_27911 block
        // position, which method_24953 turns into a class_243. Both angles are reset to 0.
        movePlayer(tracker, server.method_30002(), class_243.method_24953(server.method_30002().method_27911()), 0f, 0f);
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence) {
        // getWorld().toWorld(server) may yield null, in which case movePlayer does nothing.
        movePlayer(tracker, getWorld().toWorld(server), getPosition(), getYaw(), getPitch());
    }

    @Override
    public UUIDIdentifier getIdentifier() {
        return new UUIDIdentifier(UUIDIdentifier.PLAYER);
    }

    public static class PlayerPositionTimeLineFactory implements TimeLineFactorySingleton<UUIDIdentifier> {
        public static final PlayerPositionTimeLineFactory INSTANCE = new PlayerPositionTimeLineFactory();

        @Override
        public PlayerPositionTimeLineBuilder getBuilder() {
            return new PlayerPositionTimeLineBuilder();
        }

        @Override
        public PlayerPositionTimeLine getFromBytes(ByteBuffer buf) {
            // Argument order is the read order: world byte, x, y, z, yaw, pitch. A world byte
            // outside WorldTypes.values() throws ArrayIndexOutOfBoundsException.
            return new PlayerPositionTimeLine(WorldTypes.values()[buf.get()], new class_1160(buf.getFloat(), buf.getFloat(), buf.getFloat()), buf.getShort(), buf.getShort());
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker tracker, MinecraftServer server, UUIDIdentifier id) {
            movePlayerToSpawn(tracker, server);
        }

        @Override
        public TimeLineType[] getInvertedTypes() {
            // Lists all four player movement types, including this one.
            return new TimeLineType[]{TimeLineType.PLAYER_POSITION, TimeLineType.PLAYER_POSITION_POS, TimeLineType.PLAYER_POSITION_LOOK, TimeLineType.PLAYER_SPAWN};
        }
    }

    public static class PlayerPositionTimeLineBuilder implements TimeLineBuilder {
        private WorldTypes world = WorldTypes.OVERWORLD;
        private class_1160 position = new class_1160(0, 0, 0);
        private float yaw, pitch;

        public PlayerPositionTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public PlayerPositionTimeLineBuilder setPosition(class_1160 position) {
            this.position = position;
            return this;
        }

        public PlayerPositionTimeLineBuilder setYaw(float yaw) {
            this.yaw = yaw;
            return this;
        }

        public PlayerPositionTimeLineBuilder setPitch(float pitch) {
            this.pitch = pitch;
            return this;
        }

        @Override
        public PlayerPositionTimeLine build() {
            // Uses the float constructor, so the angles are handed on unpacked.
            return new PlayerPositionTimeLine(world, position, yaw, pitch);
        }
    }
}
