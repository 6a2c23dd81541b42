/*
 * Base for world timelines at a block position stored as a packed long. The constructor keeps the
 * raw long for serialization and unpacks it once into a class_2338, which the coordinate getters
 * read.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines.types;

import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineType;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.anticheat.replay.tracking.util.identifier.Identifier;

import java.nio.ByteBuffer;

import net.minecraft.class_2338;

public abstract class PositionITimeLine<T extends Identifier> extends WorldTimeLine<T> {
    private final long rawPosition;
    private final class_2338 position;
    protected PositionITimeLine(TimeLineType lineType, WorldTypes worldTypes, long position) {
        super(lineType, worldTypes);
        this.rawPosition = position;
        // The position is unpacked once here, so getBlockPos and the getters never decode the long
        // again.
        this.position = class_2338.method_10092(position);
    }

    /**
     * The block coordinates are integers and are widened to double here.
     */
    public double getX() {
        return getBlockPos().method_10263();
    }

    public double getY() {
        return getBlockPos().method_10264();
    }

    public double getZ() {
        return getBlockPos().method_10260();
    }

    public class_2338 getBlockPos() {
        return this.position;
    }

    @Override
    public ByteBuffer toBytes() {
        ByteBuffer buf = super.toBytes().rewind();
        // The size is the parent's remaining bytes after the rewind plus 8 for the long. Writing
        // rawPosition keeps the exact value passed to the constructor instead of packing the block
        // position again.
        return ByteBuffer.allocate(buf.remaining() + 8)
                .put(buf)
                .putLong(rawPosition);
    }
}
