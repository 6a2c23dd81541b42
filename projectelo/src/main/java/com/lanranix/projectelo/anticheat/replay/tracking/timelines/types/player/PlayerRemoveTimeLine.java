/*
 * Replays the player leaving a world or dying. The ghost is hidden, and on death the clients are
 * first sent the death status unless the replay runs silenced. A removal applies only when the
 * ghost is visible and currently in the recorded world. The death flag is written as one byte
 * after the WorldTimeLine bytes and reads back as true when non-zero. Resetting is delegated to
 * the spawn timeline's factory.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.player;

import com.lanranix.projectelo.anticheat.replay.ReplayEntityTracker;
import com.lanranix.projectelo.anticheat.replay.render.ReplayPlayerEntity;
import com.lanranix.projectelo.anticheat.replay.tracking.OpponentPlayerTracker;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineType;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.WorldTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.anticheat.replay.tracking.util.identifier.UUIDIdentifier;

import java.nio.ByteBuffer;

import net.minecraft.server.MinecraftServer;

/**
 * The player left the world, or died in it.
 */
public class PlayerRemoveTimeLine extends WorldTimeLine<UUIDIdentifier> {
    /**
     * True for a death, false for a plain leave.
     */
    private final boolean death;

    protected PlayerRemoveTimeLine(WorldTypes world, boolean death) {
        super(TimeLineType.PLAYER_REMOVE, world);
        this.death = death;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence) {
        ReplayEntityTracker<ReplayPlayerEntity> player = tracker.getEntityManager().getPlayerTracker();
        // A removal from a world the ghost already left changes nothing.
        if (!player.isVisible() || player.getTarget().field_6002 != getWorld().toWorld(server)) return;
        // Entity status 3 plays the death animation and sound on the clients.
        if (death && !silence) getWorld().toWorld(server).method_8421(player.getTarget(), (byte) 3);
        // The ghost is hidden even when silenced; silence only skips the death status.
        player.hide();
    }

    @Override
    public UUIDIdentifier getIdentifier() {
        return new UUIDIdentifier(UUIDIdentifier.PLAYER);
    }

    @Override
    public ByteBuffer toBytes() {
        ByteBuffer buf = super.toBytes().rewind();
        // One extra byte: 1 for a death, 0 otherwise.
        return ByteBuffer.allocate(buf.remaining() + 1).put(buf).put((byte) (death ? 1 : 0));
    }

    public static class PlayerRemoveTimeLineFactory implements TimeLineFactorySingleton<UUIDIdentifier> {
        public static final PlayerRemoveTimeLineFactory INSTANCE = new PlayerRemoveTimeLineFactory();

        @Override
        public PlayerRemoveTimeLineBuilder getBuilder() {
            return new PlayerRemoveTimeLineBuilder();
        }

        @Override
        public PlayerRemoveTimeLine getFromBytes(ByteBuffer buf) {
            // The world byte is read first, in argument order, and any non-zero flag byte counts
            // as a death.
            return new PlayerRemoveTimeLine(WorldTypes.values()[buf.get()], buf.get() != 0);
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker tracker, MinecraftServer server, UUIDIdentifier id) {
            // Delegating makes a default removal and a default spawn reset the ghost the same way.
            PlayerSpawnTimeLine.PlayerSpawnTimeLineFactory.INSTANCE.defaultExecute(tracker, server, id);
        }

        @Override
        public TimeLineType[] getInvertedTypes() {
            // A fresh array is built on each call.
            return new TimeLineType[]{TimeLineType.PLAYER_SPAWN, TimeLineType.PLAYER_REMOVE};
        }
    }

    public static class PlayerRemoveTimeLineBuilder implements TimeLineBuilder {
        private WorldTypes world = WorldTypes.OVERWORLD;
        /**
         * Defaults to false, so a builder without setDeath records a plain leave.
         */
        private boolean death;

        public PlayerRemoveTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public PlayerRemoveTimeLineBuilder setDeath(boolean death) {
            this.death = death;
            return this;
        }

        @Override
        public PlayerRemoveTimeLine build() {
            return new PlayerRemoveTimeLine(world, death);
        }
    }
}
