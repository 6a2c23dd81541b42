/*
 * Adds a yaw and pitch to a float-position timeline and holds each angle as a short, so a record
 * carries four extra bytes. The float constructor packs the angles, the getters unpack them, and
 * toBytes appends both shorts after the parent's bytes.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines.types;

import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineType;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.anticheat.replay.tracking.util.identifier.Identifier;

import java.nio.ByteBuffer;

import net.minecraft.class_1160;

/**
 * A position plus yaw and pitch, each angle stored as a short (1/65536 of a turn).
 */
public abstract class PositionFRotationTimeLine<T extends Identifier> extends PositionFTimeLine<T> {
    private final short yaw;
    private final short pitch;

    protected PositionFRotationTimeLine(TimeLineType lineType, WorldTypes world, class_1160 position, short yaw, short pitch) {
        super(lineType, world, position);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    protected PositionFRotationTimeLine(TimeLineType lineType, WorldTypes world, class_1160 position, float yaw, float pitch) {
        this(lineType, world, position, packAngle(yaw), packAngle(pitch));
    }

    public static short packAngle(float angle) {
        // Scales degrees to 65536 steps per turn and rounds, so 90f gives 16384. The short cast
        // wraps: 180f gives 32768, which becomes -32768 and unpacks as -180, the same direction.
        return (short) Math.round(angle * 65536f / 360f);
    }

    public static float unpackAngle(short angle) {
        return angle * 360f / 65536f;
    }

    public float getYaw() {
        return unpackAngle(yaw);
    }

    public float getPitch() {
        return unpackAngle(pitch);
    }

    @Override
    public ByteBuffer toBytes() {
        ByteBuffer buf = super.toBytes().rewind();
        // Copies the parent's bytes from their start, then adds yaw and then pitch, the order in
        // which subclass factories read them back.
        return ByteBuffer.allocate(buf.remaining() + 4).put(buf).putShort(yaw).putShort(pitch);
    }
}
