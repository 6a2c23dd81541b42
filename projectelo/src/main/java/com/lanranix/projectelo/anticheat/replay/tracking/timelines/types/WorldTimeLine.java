/*
 * Gives a timeline a world and writes it as one byte, the enum ordinal, after the parent's bytes.
 * Factories read it back with WorldTypes.values()[buf.get()], so the order of that enum decides
 * what old records decode to.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines.types;

import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineType;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.anticheat.replay.tracking.util.identifier.Identifier;

import java.nio.ByteBuffer;

/**
 * A timeline that happens in one world; the world is its first byte.
 */
public abstract class WorldTimeLine<T extends Identifier> extends TimeLine<T> {
    private final WorldTypes world;

    protected WorldTimeLine(TimeLineType lineType, WorldTypes world) {
        super(lineType);
        // A null world falls back to the overworld, so world.ordinal() in toBytes always has a
        // value.
        this.world = world == null ? WorldTypes.OVERWORLD : world;
    }

    public WorldTypes getWorld() {
        return world;
    }

    @Override
    public ByteBuffer toBytes() {
        ByteBuffer buf = super.toBytes().rewind();
        return ByteBuffer.allocate(buf.remaining() + 1).put(buf).put((byte) world.ordinal());
    }
}
