/*
 * Records the player's pose as one byte and replays it onto the ghost held by the tracker's player
 * tracker. The builder makes a timeline from a byte, and toBytes appends that byte after the base
 * TimeLine bytes. The factory's getFromBytes reads the byte back, and runTimeLine maps it to a
 * class_4050 constant and applies it. The factory's defaultExecute applies the constant
 * field_18076 instead. Both paths do nothing while the ghost is hidden.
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

import net.minecraft.class_4050;
import net.minecraft.server.MinecraftServer;

/**
 * The player's pose (standing, sneaking, swimming...), as the pose's ordinal.
 */
public class PlayerPoseTimeLine extends TimeLine<UUIDIdentifier> {
    /**
     * Ordinal into class_4050.values(), stored as a signed byte. It is checked against the
     * constant count only when the timeline is replayed.
     */
    private final byte pose;

    protected PlayerPoseTimeLine(byte pose) {
        super(TimeLineType.PLAYER_POSE);
        this.pose = pose;
    }

    static void setPose(OpponentPlayerTracker tracker, class_4050 pose) {
        ReplayEntityTracker<ReplayPlayerEntity> player = tracker.getEntityManager().getPlayerTracker();
        // A hidden ghost is skipped, so a pose replayed before the ghost is visible has no effect.
        if (player.isVisible()) player.getTarget().method_18380(pose);
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence) {
        // Out-of-range ordinals are ignored: a byte of -1, or one equal to values().length, leaves
        // the ghost's pose unchanged.
        if (pose >= 0 && pose < class_4050.values().length) setPose(tracker, class_4050.values()[pose]);
    }

    @Override
    public UUIDIdentifier getIdentifier() {
        return new UUIDIdentifier(UUIDIdentifier.PLAYER);
    }

    @Override
    public ByteBuffer toBytes() {
        ByteBuffer buf = super.toBytes().rewind();
        // The returned buffer is left positioned at its end, which is why the parent's buffer is
        // rewound before it is copied. The one extra byte holds the pose.
        return ByteBuffer.allocate(buf.remaining() + 1).put(buf).put(pose);
    }

    public static class PlayerPoseTimeLineFactory implements TimeLineFactorySingleton<UUIDIdentifier> {
        public static final PlayerPoseTimeLineFactory INSTANCE = new PlayerPoseTimeLineFactory();

        @Override
        public PlayerPoseTimeLineBuilder getBuilder() {
            return new PlayerPoseTimeLineBuilder();
        }

        @Override
        public PlayerPoseTimeLine getFromBytes(ByteBuffer buf) {
            // Reads the single byte that toBytes appended. There is no range check here because
            // runTimeLine does it.
            return new PlayerPoseTimeLine(buf.get());
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker tracker, MinecraftServer server, UUIDIdentifier id) {
            setPose(tracker, class_4050.field_18076);
        }

        @Override
        public TimeLineType[] getInvertedTypes() {
            return new TimeLineType[]{TimeLineType.PLAYER_POSE};
        }
    }

    public static class PlayerPoseTimeLineBuilder implements TimeLineBuilder {
        private byte pose;

        public PlayerPoseTimeLineBuilder setPose(byte pose) {
            this.pose = pose;
            return this;
        }

        @Override
        public PlayerPoseTimeLine build() {
            return new PlayerPoseTimeLine(pose);
        }
    }
}
