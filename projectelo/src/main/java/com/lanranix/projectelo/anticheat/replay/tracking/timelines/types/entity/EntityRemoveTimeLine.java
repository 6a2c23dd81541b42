/*
 * Records and replays the end of an entity's presence, with a flag that tells a death apart from a
 * plain removal. On replay, a death that is not silenced first broadcasts the death status for the
 * visible entity. The entity is then removed from the tracker in every case. The factory's
 * defaultExecute also removes the entity. toBytes appends the id and a one-byte death flag.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.entity;

import com.lanranix.projectelo.anticheat.replay.ReplayEntityTracker;
import com.lanranix.projectelo.anticheat.replay.tracking.OpponentPlayerTracker;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineType;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.WorldTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.anticheat.replay.tracking.util.identifier.EntityIdentifier;

import java.nio.ByteBuffer;

import net.minecraft.server.MinecraftServer;

/**
 * A recorded entity left the player's range, was removed, or died.
 */
public class EntityRemoveTimeLine extends WorldTimeLine<EntityIdentifier> {
    private final int entityId;
    /**
     * Serialised as 1 for true and 0 for false.
     */
    private final boolean death;

    protected EntityRemoveTimeLine(WorldTypes world, int entityId, boolean death) {
        super(TimeLineType.ENTITY_REMOVE, world);
        this.entityId = entityId;
        this.death = death;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence) {
        // The status is broadcast while the entity is still tracked. removeEntity runs afterwards
        // whatever the values of death and silence.
        if (death && !silence) {
            // Entity status 3 plays the death animation and sound on the clients.
            tracker.getEntityManager().getEntity(getIdentifier()).filter(ReplayEntityTracker::isVisible)
                    .ifPresent(entity -> getWorld().toWorld(server).method_8421(entity.getTarget(), (byte) 3));
        }
        tracker.getEntityManager().removeEntity(getIdentifier());
    }

    @Override
    public EntityIdentifier getIdentifier() {
        return new EntityIdentifier(getWorld(), entityId);
    }

    @Override
    public ByteBuffer toBytes() {
        ByteBuffer buf = super.toBytes().rewind();
        // The 5 extra bytes are 4 for the entity id and 1 for the death flag.
        return ByteBuffer.allocate(buf.remaining() + 5).put(buf).putInt(entityId).put((byte) (death ? 1 : 0));
    }

    public static class EntityRemoveTimeLineFactory implements TimeLineFactorySingleton<EntityIdentifier> {
        public static final EntityRemoveTimeLineFactory INSTANCE = new EntityRemoveTimeLineFactory();

        @Override
        public EntityRemoveTimeLineBuilder getBuilder() {
            return new EntityRemoveTimeLineBuilder();
        }

        @Override
        public EntityRemoveTimeLine getFromBytes(ByteBuffer buf) {
            // Any non-zero flag byte reads as a death, not only 1. The world byte indexes
            // WorldTypes.values() as in the other timelines.
            return new EntityRemoveTimeLine(WorldTypes.values()[buf.get()], buf.getInt(), buf.get() != 0);
        }

        /**
         * Without an earlier add, the entity is not there.
         */
        @Override
        public void defaultExecute(OpponentPlayerTracker tracker, MinecraftServer server, EntityIdentifier id) {
            tracker.getEntityManager().removeEntity(id);
        }

        @Override
        public TimeLineType[] getInvertedTypes() {
            return new TimeLineType[]{TimeLineType.ENTITY_ADD, TimeLineType.ENTITY_REMOVE, TimeLineType.ITEM_ENTITY, TimeLineType.PROJECTILE_ENTITY};
        }
    }

    public static class EntityRemoveTimeLineBuilder implements TimeLineBuilder {
        private WorldTypes world = WorldTypes.OVERWORLD;
        private int entityId;
        /**
         * Defaults to false, so the built timeline is a plain removal unless setDeath(true) is
         * called.
         */
        private boolean death;

        public EntityRemoveTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public EntityRemoveTimeLineBuilder setEntityId(int entityId) {
            this.entityId = entityId;
            return this;
        }

        public EntityRemoveTimeLineBuilder setDeath(boolean death) {
            this.death = death;
            return this;
        }

        @Override
        public EntityRemoveTimeLine build() {
            return new EntityRemoveTimeLine(world, entityId, death);
        }
    }
}
