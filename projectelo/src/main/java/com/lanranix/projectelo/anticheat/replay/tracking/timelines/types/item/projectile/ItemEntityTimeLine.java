/*
 * Records and replays an item entity appearing. The timeline stores the world, position, packed
 * yaw and pitch, a float velocity, the entity id and the item as an int id. On replay it gives the
 * tracker's entity manager a lambda that builds a class_1542. That entity holds a new stack of the
 * item, sits at the recorded point and has the recorded velocity. The entity is then shown in the
 * recorded world. The factory's defaultExecute removes the entity, and getFromBytes reads fields
 * in the order the parent and toBytes write them.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.item.projectile;

import com.lanranix.projectelo.anticheat.replay.tracking.OpponentPlayerTracker;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineType;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.PositionFRotationTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.anticheat.replay.tracking.util.identifier.EntityIdentifier;

import java.nio.ByteBuffer;

import net.minecraft.class_1160;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.server.MinecraftServer;

/**
 * An item dropped near the player: spawned with its velocity, then left to fall.
 */
public class ItemEntityTimeLine extends PositionFRotationTimeLine<EntityIdentifier> {
    private final class_1160 velocity;
    private final int entityId;
    private final int item;

    protected ItemEntityTimeLine(WorldTypes world, class_1160 position, short yaw, short pitch, class_1160 velocity, int entityId, int item) {
        super(TimeLineType.ITEM_ENTITY, world, position, yaw, pitch);
        this.velocity = velocity;
        this.entityId = entityId;
        this.item = item;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence) {
        // Read once, so the spawn lambda and show use the same class_243 value.
        class_243 pos = getPosition();
        // The lambda only describes how to create the entity; the entity manager decides when
        // track invokes it. show is then called on whatever track returns.
        tracker.getEntityManager().track(getIdentifier(), world -> {
            class_1542 entity = new class_1542(world, pos.field_1352, pos.field_1351, pos.field_1350, new class_1799(class_1792.method_7875(item)));
            // The stored float velocity is turned into a class_243 for method_18799.
            entity.method_18799(new class_243(velocity));
            return entity;
        }).show(getWorld().toWorld(server), pos, getYaw(), getPitch());
    }

    @Override
    public EntityIdentifier getIdentifier() {
        return new EntityIdentifier(getWorld(), entityId);
    }

    @Override
    public ByteBuffer toBytes() {
        ByteBuffer buf = super.toBytes().rewind();
        // The 20 extra bytes are three 4-byte velocity floats, then 4 for the entity id and 4 for
        // the item id.
        return ByteBuffer.allocate(buf.remaining() + 20).put(buf).putFloat(velocity.method_4943()).putFloat(velocity.method_4945()).putFloat(velocity.method_4947())
                .putInt(entityId).putInt(item);
    }

    public static class ItemEntityTimeLineFactory implements TimeLineFactorySingleton<EntityIdentifier> {
        public static final ItemEntityTimeLineFactory INSTANCE = new ItemEntityTimeLineFactory();

        @Override
        public ItemEntityTimeLineBuilder getBuilder() {
            return new ItemEntityTimeLineBuilder();
        }

        @Override
        public ItemEntityTimeLine getFromBytes(ByteBuffer buf) {
            // Reads the world byte, position floats, yaw and pitch shorts, velocity floats, id and
            // item, left to right in the order they were written.
            return new ItemEntityTimeLine(WorldTypes.values()[buf.get()], new class_1160(buf.getFloat(), buf.getFloat(), buf.getFloat()), buf.getShort(), buf.getShort(),
                    new class_1160(buf.getFloat(), buf.getFloat(), buf.getFloat()), buf.getInt(), buf.getInt());
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker tracker, MinecraftServer server, EntityIdentifier id) {
            // The fallback state has no entity for this identifier, the same reset the projectile
            // factory uses.
            tracker.getEntityManager().removeEntity(id);
        }

        @Override
        public TimeLineType[] getInvertedTypes() {
            return new TimeLineType[]{TimeLineType.ITEM_ENTITY, TimeLineType.ENTITY_REMOVE};
        }
    }

    public static class ItemEntityTimeLineBuilder implements TimeLineBuilder {
        private WorldTypes world = WorldTypes.OVERWORLD;
        private class_1160 position = new class_1160(0, 0, 0);
        /**
         * A builder with no setVelocity call produces an item that appears at rest.
         */
        private class_1160 velocity = new class_1160(0, 0, 0);
        private float yaw, pitch;
        private int entityId, item;

        public ItemEntityTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public ItemEntityTimeLineBuilder setPosition(class_1160 position) {
            this.position = position;
            return this;
        }

        public ItemEntityTimeLineBuilder setVelocity(class_243 velocity) {
            // The doubles are narrowed to floats here, so replay sees the rounded value. For
            // example, 0.1 comes back as the nearest float, about 0.100000001.
            this.velocity = new class_1160((float) velocity.field_1352, (float) velocity.field_1351, (float) velocity.field_1350);
            return this;
        }

        public ItemEntityTimeLineBuilder setYaw(float yaw) {
            this.yaw = yaw;
            return this;
        }

        public ItemEntityTimeLineBuilder setPitch(float pitch) {
            this.pitch = pitch;
            return this;
        }

        public ItemEntityTimeLineBuilder setEntityId(int entityId) {
            this.entityId = entityId;
            return this;
        }

        public ItemEntityTimeLineBuilder setItem(class_1792 item) {
            // Stored as the int from class_1792.method_7880, which runTimeLine passes to
            // class_1792.method_7875.
            this.item = class_1792.method_7880(item);
            return this;
        }

        @Override
        public ItemEntityTimeLine build() {
            // Yaw and pitch stay floats until build packs them with the inherited packAngle.
            return new ItemEntityTimeLine(world, position, packAngle(yaw), packAngle(pitch), velocity, entityId, item);
        }
    }
}
