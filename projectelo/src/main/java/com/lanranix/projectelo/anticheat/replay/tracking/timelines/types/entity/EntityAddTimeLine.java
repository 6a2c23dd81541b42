/*
 * Records a mob appearing, with its entity id, numeric entity type and main-hand item id, on top
 * of a position and packed yaw and pitch. Replaying looks up the type id in a registry, gives the
 * entity manager a function that creates the entity, and shows it in the recorded world at the
 * recorded place and rotation. Undoing it removes the entity from the manager. ENTITY_ADD and
 * ENTITY_REMOVE for the same world and entity id supersede it.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.entity;

import com.lanranix.projectelo.anticheat.replay.tracking.OpponentPlayerTracker;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineType;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.PositionFRotationTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.anticheat.replay.tracking.util.identifier.EntityIdentifier;

import java.nio.ByteBuffer;

import net.minecraft.class_1160;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.server.MinecraftServer;

/**
 * A mob came near the player: it is spawned with its type, rotation and main-hand item, and
 * without AI, so it only moves along its timelines.
 */
public class EntityAddTimeLine extends PositionFRotationTimeLine<EntityIdentifier> {
    /**
     * The entity id from the recorded world; together with the world it forms the identifier.
     */
    private final int entityId;
    /**
     * The raw registry id of the entity type, resolved when the record is replayed.
     */
    private final int entityTypeId;
    /**
     * The raw item id; 0 means no item is equipped.
     */
    private final int itemId;

    protected EntityAddTimeLine(WorldTypes world, class_1160 position, short yaw, short pitch, int entityId, int entityTypeId, int itemId) {
        super(TimeLineType.ENTITY_ADD, world, position, yaw, pitch);
        this.entityId = entityId;
        this.entityTypeId = entityTypeId;
        this.itemId = itemId;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence) {
        class_1299<?> type = class_2378.field_11145.method_10200(entityTypeId);
        // An id with no registered type spawns nothing.
        if (type == null) return;
        tracker.getEntityManager().track(getIdentifier(), world -> {
            class_1297 entity = type.method_5883(world);
            // This is the no-AI step for mob entities, so they move only when their timelines move
            // them.
            if (entity instanceof class_1308) ((class_1308) entity).method_5977(true);
            // Item 0 is skipped; any other id puts a stack of one of that item in the field_6173
            // slot.
            if (entity instanceof class_1309 && itemId != 0) {
                ((class_1309) entity).method_5673(class_1304.field_6173, new class_1799(class_1792.method_7875(itemId)));
            }
            return entity;
        }).show(getWorld().toWorld(server), getPosition(), getYaw(), getPitch());
    }

    @Override
    public EntityIdentifier getIdentifier() {
        // World plus entity id, so equal ids in different worlds stay separate.
        return new EntityIdentifier(getWorld(), entityId);
    }

    @Override
    public ByteBuffer toBytes() {
        ByteBuffer buf = super.toBytes().rewind();
        // Adds twelve bytes after the parent's position and angles: three ints, in the order id,
        // type, item.
        return ByteBuffer.allocate(buf.remaining() + 12).put(buf).putInt(entityId).putInt(entityTypeId).putInt(itemId);
    }

    public static class EntityAddTimeLineFactory implements TimeLineFactorySingleton<EntityIdentifier> {
        public static final EntityAddTimeLineFactory INSTANCE = new EntityAddTimeLineFactory();

        @Override
        public EntityAddTimeLineBuilder getBuilder() {
            return new EntityAddTimeLineBuilder();
        }

        @Override
        public EntityAddTimeLine getFromBytes(ByteBuffer buf) {
            // Reads world, three floats, yaw and pitch shorts, then the three ints, in the order
            // toBytes wrote them.
            return new EntityAddTimeLine(WorldTypes.values()[buf.get()], new class_1160(buf.getFloat(), buf.getFloat(), buf.getFloat()),
                    buf.getShort(), buf.getShort(), buf.getInt(), buf.getInt(), buf.getInt());
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker tracker, MinecraftServer server, EntityIdentifier id) {
            // Undoing it removes the tracked entity for this world and entity id.
            tracker.getEntityManager().removeEntity(id);
        }

        @Override
        public TimeLineType[] getInvertedTypes() {
            return new TimeLineType[]{TimeLineType.ENTITY_ADD, TimeLineType.ENTITY_REMOVE};
        }
    }

    public static class EntityAddTimeLineBuilder implements TimeLineBuilder {
        /**
         * If the setters are skipped, the builder uses the overworld, the origin, zero angles and
         * zero ids, and item 0 means no item.
         */
        private WorldTypes world = WorldTypes.OVERWORLD;
        private class_1160 position = new class_1160(0, 0, 0);
        private float yaw, pitch;
        private int entityId, entityTypeId, itemId;

        public EntityAddTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public EntityAddTimeLineBuilder setPosition(class_1160 position) {
            this.position = position;
            return this;
        }

        public EntityAddTimeLineBuilder setYaw(float yaw) {
            this.yaw = yaw;
            return this;
        }

        public EntityAddTimeLineBuilder setPitch(float pitch) {
            this.pitch = pitch;
            return this;
        }

        public EntityAddTimeLineBuilder setEntityId(int entityId) {
            this.entityId = entityId;
            return this;
        }

        public EntityAddTimeLineBuilder setEntityTypeId(int entityTypeId) {
            this.entityTypeId = entityTypeId;
            return this;
        }

        public EntityAddTimeLineBuilder setItemId(int itemId) {
            this.itemId = itemId;
            return this;
        }

        @Override
        public EntityAddTimeLine build() {
            // Packs the float angles here, so a yaw of 90 is stored as 16384.
            return new EntityAddTimeLine(world, position, packAngle(yaw), packAngle(pitch), entityId, entityTypeId, itemId);
        }
    }
}
