package com.lanranix.projectelo.anticheat.replay.tracking.timelines.types;

import com.lanranix.projectelo.anticheat.replay.tracking.OpponentPlayerTracker;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineType;
import com.lanranix.projectelo.anticheat.replay.tracking.util.identifier.Identifier;

import java.nio.ByteBuffer;

import net.minecraft.server.MinecraftServer;

/**
 * One recorded change. Subclasses append their fields to {@link #toBytes()}; the type tag is
 * written by the container, not here.
 */
public abstract class TimeLine<T extends Identifier> {
    private final TimeLineType lineType;

    protected TimeLine(TimeLineType lineType) {
        this.lineType = lineType;
    }

    public TimeLineType getLineType() {
        return lineType;
    }

    /**
     * The thing this timeline changes; timelines of inverted types with an equal identifier
     * supersede each other.
     */
    public abstract T getIdentifier();

    /**
     * Replays the change into the world of the tracker. With silence set, no sound, particle,
     * packet or swing is made.
     */
    public abstract void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence);

    /**
     * Exactly the content, position left at the end, never flipped.
     */
    public ByteBuffer toBytes() {
        return ByteBuffer.allocate(0);
    }
}
