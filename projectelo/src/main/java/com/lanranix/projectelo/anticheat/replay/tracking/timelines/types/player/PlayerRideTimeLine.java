/*
 * Replays the player mounting or dismounting by setting the ghost's replay riding flag. The flag
 * is serialized as one byte after the base TimeLine bytes, and any non-zero byte reads back as
 * riding. Both the recorded change and the default reset go through setRiding, which skips a
 * hidden ghost; the default reset clears the flag.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.player;

import com.lanranix.projectelo.anticheat.replay.ReplayEntityTracker;
import com.lanranix.projectelo.anticheat.replay.render.ReplayPlayerEntity;
import com.lanranix.projectelo.anticheat.replay.tracking.OpponentPlayerTracker;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineType;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.TimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.identifier.UUIDIdentifier;

import java.nio.ByteBuffer;

import net.minecraft.server.MinecraftServer;

/**
 * The player mounted or dismounted something.
 */
public class PlayerRideTimeLine extends TimeLine<UUIDIdentifier> {
    private final boolean riding;

    protected PlayerRideTimeLine(boolean riding) {
        super(TimeLineType.PLAYER_RIDE);
        this.riding = riding;
    }

    static void setRiding(OpponentPlayerTracker tracker, boolean riding) {
        ReplayEntityTracker<ReplayPlayerEntity> player = tracker.getEntityManager().getPlayerTracker();
        // Only a visible ghost is changed, so a ride change replayed while the ghost is hidden has
        // no effect.
        if (player.isVisible()) player.getTarget().setReplayRiding(riding);
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence) {
        setRiding(tracker, riding);
    }

    @Override
    public UUIDIdentifier getIdentifier() {
        return new UUIDIdentifier(UUIDIdentifier.PLAYER);
    }

    @Override
    public ByteBuffer toBytes() {
        ByteBuffer buf = super.toBytes().rewind();
        // One extra byte: 1 when riding, 0 otherwise.
        return ByteBuffer.allocate(buf.remaining() + 1).put(buf).put((byte) (riding ? 1 : 0));
    }

    public static class PlayerRideTimeLineFactory implements TimeLineFactorySingleton<UUIDIdentifier> {
        public static final PlayerRideTimeLineFactory INSTANCE = new PlayerRideTimeLineFactory();

        @Override
        public PlayerRideTimeLineBuilder getBuilder() {
            return new PlayerRideTimeLineBuilder();
        }

        @Override
        public PlayerRideTimeLine getFromBytes(ByteBuffer buf) {
            // Any non-zero byte reads back as riding.
            return new PlayerRideTimeLine(buf.get() != 0);
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker tracker, MinecraftServer server, UUIDIdentifier id) {
            // The default state is not riding.
            setRiding(tracker, false);
        }

        @Override
        public TimeLineType[] getInvertedTypes() {
            return new TimeLineType[]{TimeLineType.PLAYER_RIDE};
        }
    }

    public static class PlayerRideTimeLineBuilder implements TimeLineBuilder {
        /**
         * Defaults to false when setRiding is never called.
         */
        private boolean riding;

        public PlayerRideTimeLineBuilder setRiding(boolean riding) {
            this.riding = riding;
            return this;
        }

        @Override
        public PlayerRideTimeLine build() {
            return new PlayerRideTimeLine(riding);
        }
    }
}
