/*
 * Replays a position-only update: the ghost moves to the recorded position in the recorded world
 * and keeps the yaw and pitch it already has. World and position live in PositionFTimeLine, which
 * also writes the bytes, since toBytes is not overridden. getFromBytes reads a world byte and
 * three floats in argument order. Both the replayed move and the default reset go through
 * PlayerPositionTimeLine, so visibility, world lookup and ticket handling behave as they do for
 * full position updates.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.player;

import com.lanranix.projectelo.anticheat.replay.render.ReplayPlayerEntity;
import com.lanranix.projectelo.anticheat.replay.tracking.OpponentPlayerTracker;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineType;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.PositionFTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.anticheat.replay.tracking.util.identifier.UUIDIdentifier;

import java.nio.ByteBuffer;

import net.minecraft.class_1160;
import net.minecraft.server.MinecraftServer;

/**
 * The player moved without turning.
 */
public class PlayerPositionPosTimeLine extends PositionFTimeLine<UUIDIdentifier> {
    protected PlayerPositionPosTimeLine(WorldTypes world, class_1160 position) {
        super(TimeLineType.PLAYER_POSITION_POS, world, position);
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence) {
        ReplayPlayerEntity player = tracker.getEntityManager().getPlayerTracker().getTarget();
        // The target's fields are read on the next line, so a missing ghost has to be caught here.
        if (player == null) return;
        // field_6031 and field_5965 go into the yaw and pitch slots, so the ghost keeps the values
        // it already holds.
        PlayerPositionTimeLine.movePlayer(tracker, getWorld().toWorld(server), getPosition(), player.field_6031, player.field_5965);
    }

    @Override
    public UUIDIdentifier getIdentifier() {
        return new UUIDIdentifier(UUIDIdentifier.PLAYER);
    }

    public static class PlayerPositionPosTimeLineFactory implements TimeLineFactorySingleton<UUIDIdentifier> {
        public static final PlayerPositionPosTimeLineFactory INSTANCE = new PlayerPositionPosTimeLineFactory();

        @Override
        public PlayerPositionPosTimeLineBuilder getBuilder() {
            return new PlayerPositionPosTimeLineBuilder();
        }

        @Override
        public PlayerPositionPosTimeLine getFromBytes(ByteBuffer buf) {
            // Arguments evaluate left to right, so the three floats are read as x, y, z right
            // after the world byte.
            return new PlayerPositionPosTimeLine(WorldTypes.values()[buf.get()], new class_1160(buf.getFloat(), buf.getFloat(), buf.getFloat()));
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker tracker, MinecraftServer server, UUIDIdentifier id) {
            // With no recorded position, the ghost goes back to the overworld spawn with both
            // angles at 0.
            PlayerPositionTimeLine.movePlayerToSpawn(tracker, server);
        }

        @Override
        public TimeLineType[] getInvertedTypes() {
            return new TimeLineType[]{TimeLineType.PLAYER_POSITION, TimeLineType.PLAYER_POSITION_POS, TimeLineType.PLAYER_SPAWN};
        }
    }

    public static class PlayerPositionPosTimeLineBuilder implements TimeLineBuilder {
        private WorldTypes world = WorldTypes.OVERWORLD;
        /**
         * Defaults to the origin when setPosition is never called.
         */
        private class_1160 position = new class_1160(0, 0, 0);

        public PlayerPositionPosTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public PlayerPositionPosTimeLineBuilder setPosition(class_1160 position) {
            this.position = position;
            return this;
        }

        @Override
        public PlayerPositionPosTimeLine build() {
            return new PlayerPositionPosTimeLine(world, position);
        }
    }
}
