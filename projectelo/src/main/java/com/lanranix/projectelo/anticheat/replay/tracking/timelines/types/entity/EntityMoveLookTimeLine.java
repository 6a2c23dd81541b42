/*
 * Records and replays a turn-only update for a tracked entity. The builder takes float yaw and
 * pitch and packs them into shorts only at build time. The timeline then serialises the world, the
 * two packed angles and the entity id. On replay, runTimeLine unpacks the angles and turns the
 * visible entity in place. The factory's defaultExecute restores only the spawn rotation through
 * EntityMoveTimeLine.moveToSpawn. getFromBytes has to read the fields in exactly the order toBytes
 * appends them.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.entity;

import com.lanranix.projectelo.anticheat.replay.ReplayEntityTracker;
import com.lanranix.projectelo.anticheat.replay.tracking.OpponentPlayerTracker;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineType;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.PositionFRotationTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.WorldTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.anticheat.replay.tracking.util.identifier.EntityIdentifier;

import java.nio.ByteBuffer;

import net.minecraft.server.MinecraftServer;

/**
 * A recorded entity turned without moving.
 */
public class EntityMoveLookTimeLine extends WorldTimeLine<EntityIdentifier> {
    /**
     * Angles are held in the packed short form from PositionFRotationTimeLine.packAngle and are
     * unpacked only when the timeline runs.
     */
    private final short yaw;
    private final short pitch;
    private final int entityId;

    protected EntityMoveLookTimeLine(WorldTypes world, short yaw, short pitch, int entityId) {
        super(TimeLineType.ENTITY_MOVE_LOOK, world);
        this.yaw = yaw;
        this.pitch = pitch;
        this.entityId = entityId;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence) {
        // Tracked but invisible entities are skipped. The target's own method_19538 value fills
        // the position slot of moveTo, so only yaw and pitch change.
        tracker.getEntityManager().getEntity(getIdentifier()).filter(ReplayEntityTracker::isVisible)
                .ifPresent(entity -> entity.moveTo(entity.getTarget().method_19538(), PositionFRotationTimeLine.unpackAngle(yaw), PositionFRotationTimeLine.unpackAngle(pitch)));
    }

    @Override
    public EntityIdentifier getIdentifier() {
        return new EntityIdentifier(getWorld(), entityId);
    }

    @Override
    public ByteBuffer toBytes() {
        ByteBuffer buf = super.toBytes().rewind();
        // The 8 extra bytes are 2 for yaw, 2 for pitch and 4 for the entity id. rewind sets the
        // parent buffer's position to zero, so remaining() counts everything the parent wrote and
        // put copies all of it; a buffer left at its end would copy nothing.
        return ByteBuffer.allocate(buf.remaining() + 8).put(buf).putShort(yaw).putShort(pitch).putInt(entityId);
    }

    public static class EntityMoveLookTimeLineFactory implements TimeLineFactorySingleton<EntityIdentifier> {
        public static final EntityMoveLookTimeLineFactory INSTANCE = new EntityMoveLookTimeLineFactory();

        @Override
        public EntityMoveLookTimeLineBuilder getBuilder() {
            return new EntityMoveLookTimeLineBuilder();
        }

        @Override
        public EntityMoveLookTimeLine getFromBytes(ByteBuffer buf) {
            // Java evaluates constructor arguments left to right, so the world byte, yaw, pitch
            // and id are consumed in the order toBytes wrote them. The world byte indexes
            // WorldTypes.values(), so an out-of-range or negative byte throws
            // ArrayIndexOutOfBoundsException.
            return new EntityMoveLookTimeLine(WorldTypes.values()[buf.get()], buf.getShort(), buf.getShort(), buf.getInt());
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker tracker, MinecraftServer server, EntityIdentifier id) {
            // The flags are false for position and true for look: the entity stays where it is now
            // and gets its spawn yaw and pitch back.
            EntityMoveTimeLine.moveToSpawn(tracker, id, false, true);
        }

        @Override
        public TimeLineType[] getInvertedTypes() {
            return new TimeLineType[]{TimeLineType.ENTITY_MOVE, TimeLineType.ENTITY_MOVE_LOOK, TimeLineType.ENTITY_ADD};
        }
    }

    public static class EntityMoveLookTimeLineBuilder implements TimeLineBuilder {
        private WorldTypes world = WorldTypes.OVERWORLD;
        private float yaw, pitch;
        private int entityId;

        public EntityMoveLookTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public EntityMoveLookTimeLineBuilder setYaw(float yaw) {
            this.yaw = yaw;
            return this;
        }

        public EntityMoveLookTimeLineBuilder setPitch(float pitch) {
            this.pitch = pitch;
            return this;
        }

        public EntityMoveLookTimeLineBuilder setEntityId(int entityId) {
            this.entityId = entityId;
            return this;
        }

        @Override
        public EntityMoveLookTimeLine build() {
            // packAngle is qualified here because this class extends WorldTimeLine, not
            // PositionFRotationTimeLine. An unset yaw, pitch or id is built as 0.
            return new EntityMoveLookTimeLine(world, PositionFRotationTimeLine.packAngle(yaw), PositionFRotationTimeLine.packAngle(pitch), entityId);
        }
    }
}
