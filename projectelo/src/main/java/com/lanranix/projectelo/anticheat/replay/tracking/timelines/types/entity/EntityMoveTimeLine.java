/*
 * Records and replays a combined move-and-turn for a tracked entity. The file also holds
 * moveToSpawn, the shared reset that the move, move-position and move-look factories each call
 * from defaultExecute with different flags. The builder keeps float angles and packs them into
 * shorts at build time. toBytes appends the entity id after the position and rotation written by
 * PositionFRotationTimeLine, and getFromBytes reads them back in that order.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.entity;

import com.lanranix.projectelo.anticheat.replay.ReplayEntityTracker;
import com.lanranix.projectelo.anticheat.replay.tracking.OpponentPlayerTracker;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.EntityRememberSpawn;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineType;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.PositionFRotationTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.anticheat.replay.tracking.util.identifier.EntityIdentifier;

import java.nio.ByteBuffer;

import net.minecraft.class_1160;
import net.minecraft.class_1297;
import net.minecraft.class_3545;
import net.minecraft.server.MinecraftServer;

/**
 * A recorded entity moved and turned.
 */
public class EntityMoveTimeLine extends PositionFRotationTimeLine<EntityIdentifier> {
    private final int entityId;

    protected EntityMoveTimeLine(WorldTypes world, class_1160 position, short yaw, short pitch, int entityId) {
        super(TimeLineType.ENTITY_MOVE, world, position, yaw, pitch);
        this.entityId = entityId;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence) {
        // There is no isVisible filter here, unlike the position-only and look-only variants, so
        // any tracked entity with this identifier is moved.
        tracker.getEntityManager().getEntity(getIdentifier()).ifPresent(entity -> entity.moveTo(getPosition(), getYaw(), getPitch()));
    }

    /**
     * Puts the entity back where and as it spawned.
     */
    static void moveToSpawn(OpponentPlayerTracker tracker, EntityIdentifier id, boolean position, boolean look) {
        // Does nothing when the entity is untracked or not visible.
        tracker.getEntityManager().getEntity(id).filter(ReplayEntityTracker::isVisible).ifPresent(entity -> {
            class_1297 target = entity.getTarget();
            // The cast expects the target to implement EntityRememberSpawn; a target that does not
            // throws ClassCastException.
            EntityRememberSpawn spawn = (EntityRememberSpawn) target;
            class_3545<Float, Float> rotation = spawn.ranked$getOriginalSpawnYawAndPitch();
            // Each flag chooses on its own. position true takes the remembered spawn position, and
            // false takes the target's current method_19538 value. look true takes the pair's
            // first component as yaw and its second as pitch, and false keeps field_6031 and
            // field_5965. For example, (true, false) restores only the spawn position.
            entity.moveTo(position ? spawn.ranked$getOriginalSpawnPos() : target.method_19538(),
                    look ? rotation.method_15442() : target.field_6031, look ? rotation.method_15441() : target.field_5965);
        });
    }

    @Override
    public EntityIdentifier getIdentifier() {
        return new EntityIdentifier(getWorld(), entityId);
    }

    @Override
    public ByteBuffer toBytes() {
        ByteBuffer buf = super.toBytes().rewind();
        // The 4 extra bytes hold the entity id, appended after the parent's position and packed
        // angles.
        return ByteBuffer.allocate(buf.remaining() + 4).put(buf).putInt(entityId);
    }

    public static class EntityMoveTimeLineFactory implements TimeLineFactorySingleton<EntityIdentifier> {
        public static final EntityMoveTimeLineFactory INSTANCE = new EntityMoveTimeLineFactory();

        @Override
        public EntityMoveTimeLineBuilder getBuilder() {
            return new EntityMoveTimeLineBuilder();
        }

        @Override
        public EntityMoveTimeLine getFromBytes(ByteBuffer buf) {
            // The read order is the world byte, three position floats, the yaw short, the pitch
            // short and the id int. It has to match the order in which PositionFRotationTimeLine
            // and toBytes write them.
            return new EntityMoveTimeLine(WorldTypes.values()[buf.get()], new class_1160(buf.getFloat(), buf.getFloat(), buf.getFloat()),
                    buf.getShort(), buf.getShort(), buf.getInt());
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker tracker, MinecraftServer server, EntityIdentifier id) {
            // Both flags are true, so both the spawn position and the spawn rotation are restored.
            moveToSpawn(tracker, id, true, true);
        }

        @Override
        public TimeLineType[] getInvertedTypes() {
            return new TimeLineType[]{TimeLineType.ENTITY_MOVE, TimeLineType.ENTITY_MOVE_POS, TimeLineType.ENTITY_MOVE_LOOK, TimeLineType.ENTITY_ADD};
        }
    }

    public static class EntityMoveTimeLineBuilder implements TimeLineBuilder {
        private WorldTypes world = WorldTypes.OVERWORLD;
        private class_1160 position = new class_1160(0, 0, 0);
        private float yaw, pitch;
        private int entityId;

        public EntityMoveTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public EntityMoveTimeLineBuilder setPosition(class_1160 position) {
            this.position = position;
            return this;
        }

        public EntityMoveTimeLineBuilder setYaw(float yaw) {
            this.yaw = yaw;
            return this;
        }

        public EntityMoveTimeLineBuilder setPitch(float pitch) {
            this.pitch = pitch;
            return this;
        }

        public EntityMoveTimeLineBuilder setEntityId(int entityId) {
            this.entityId = entityId;
            return this;
        }

        @Override
        public EntityMoveTimeLine build() {
            // packAngle is inherited from PositionFRotationTimeLine. Yaw and pitch stay floats
            // until build, so the setters can be called in any order.
            return new EntityMoveTimeLine(world, position, packAngle(yaw), packAngle(pitch), entityId);
        }
    }
}
