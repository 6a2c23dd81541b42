/*
 * Base for world timelines whose position is three floats held in a class_1160. The getters read
 * single components, getPosition widens the vector, and toBytes appends the three floats after the
 * parent's serialized bytes.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines.types;

import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineType;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.anticheat.replay.tracking.util.identifier.Identifier;

import java.nio.ByteBuffer;

import net.minecraft.class_1160;
import net.minecraft.class_243;

public abstract class PositionFTimeLine<T extends Identifier> extends WorldTimeLine<T> {
    private final class_1160 position;
    protected PositionFTimeLine(TimeLineType lineType, WorldTypes worldTypes, class_1160 position) {
        super(lineType, worldTypes);
        this.position = position;
    }

    public float getX() {
        return this.position.method_4943();
    }

    public float getY() {
        return this.position.method_4945();
    }

    public float getZ() {
        return this.position.method_4947();
    }

    /**
     * A new class_243 is built on each call, so callers cannot change the stored vector through
     * it.
     */
    public class_243 getPosition() {
        return new class_243(position);
    }

    @Override
    public ByteBuffer toBytes() {
        // Rewinding moves the parent buffer's position to zero so put copies its bytes from the
        // start. The new buffer is the parent's capacity plus 12, which is 4 bytes for each of the
        // three floats. The result is not flipped, so its position is left at the end and callers
        // must rewind it, as done here with super.toBytes().
        ByteBuffer buf = super.toBytes().rewind();
        return ByteBuffer.allocate(buf.capacity() + 12)
                .put(buf)
                .putFloat(position.method_4943())
                .putFloat(position.method_4945())
                .putFloat(position.method_4947());
    }
}
