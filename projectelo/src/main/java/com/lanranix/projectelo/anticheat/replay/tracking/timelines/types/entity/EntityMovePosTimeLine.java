/*
 * Records and replays a position-only update for a tracked entity, serialising the world, three
 * position floats and the entity id. On replay the visible entity is moved to the recorded
 * position and keeps its current yaw and pitch. The factory's defaultExecute puts back only the
 * spawn position, through EntityMoveTimeLine.moveToSpawn.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.entity;

import com.lanranix.projectelo.anticheat.replay.ReplayEntityTracker;
import com.lanranix.projectelo.anticheat.replay.tracking.OpponentPlayerTracker;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineType;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.PositionFTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.anticheat.replay.tracking.util.identifier.EntityIdentifier;

import java.nio.ByteBuffer;

import net.minecraft.class_1160;
import net.minecraft.server.MinecraftServer;

/**
 * A recorded entity moved without turning.
 */
public class EntityMovePosTimeLine extends PositionFTimeLine<EntityIdentifier> {
    private final int entityId;

    protected EntityMovePosTimeLine(WorldTypes world, class_1160 position, int entityId) {
        super(TimeLineType.ENTITY_MOVE_POS, world, position);
        this.entityId = entityId;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence) {
        // Only visible entities move. The target's own field_6031 and field_5965 fill the yaw and
        // pitch slots of moveTo, so the rotation stays as it is.
        tracker.getEntityManager().getEntity(getIdentifier()).filter(ReplayEntityTracker::isVisible)
                .ifPresent(entity -> entity.moveTo(getPosition(), entity.getTarget().field_6031, entity.getTarget().field_5965));
    }

    @Override
    public EntityIdentifier getIdentifier() {
        return new EntityIdentifier(getWorld(), entityId);
    }

    @Override
    public ByteBuffer toBytes() {
        ByteBuffer buf = super.toBytes().rewind();
        // The 4 extra bytes hold the entity id, appended after everything PositionFTimeLine wrote.
        // rewind lets remaining() and put cover the parent's bytes from the start.
        return ByteBuffer.allocate(buf.remaining() + 4).put(buf).putInt(entityId);
    }

    public static class EntityMovePosTimeLineFactory implements TimeLineFactorySingleton<EntityIdentifier> {
        public static final EntityMovePosTimeLineFactory INSTANCE = new EntityMovePosTimeLineFactory();

        @Override
        public EntityMovePosTimeLineBuilder getBuilder() {
            return new EntityMovePosTimeLineBuilder();
        }

        @Override
        public EntityMovePosTimeLine getFromBytes(ByteBuffer buf) {
            // Reads the world byte, then three floats for the position, then the id. Because Java
            // evaluates arguments left to right, this matches the write order.
            return new EntityMovePosTimeLine(WorldTypes.values()[buf.get()], new class_1160(buf.getFloat(), buf.getFloat(), buf.getFloat()), buf.getInt());
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker tracker, MinecraftServer server, EntityIdentifier id) {
            // The flags are true for position and false for look: the spawn position is restored
            // and the current rotation is kept.
            EntityMoveTimeLine.moveToSpawn(tracker, id, true, false);
        }

        @Override
        public TimeLineType[] getInvertedTypes() {
            return new TimeLineType[]{TimeLineType.ENTITY_MOVE, TimeLineType.ENTITY_MOVE_POS, TimeLineType.ENTITY_ADD};
        }
    }

    public static class EntityMovePosTimeLineBuilder implements TimeLineBuilder {
        private WorldTypes world = WorldTypes.OVERWORLD;
        /**
         * With no setPosition call, the timeline is built at (0, 0, 0) in the overworld.
         * setPosition stores the caller's object itself rather than a copy.
         */
        private class_1160 position = new class_1160(0, 0, 0);
        private int entityId;

        public EntityMovePosTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public EntityMovePosTimeLineBuilder setPosition(class_1160 position) {
            this.position = position;
            return this;
        }

        public EntityMovePosTimeLineBuilder setEntityId(int entityId) {
            this.entityId = entityId;
            return this;
        }

        @Override
        public EntityMovePosTimeLine build() {
            return new EntityMovePosTimeLine(world, position, entityId);
        }
    }
}
