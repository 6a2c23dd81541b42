/*
 * Records that an entity or the player was hurt and replays it as entity status 2, sent in the
 * recorded world. The player flag picks the replay player tracker instead of looking the entity up
 * by world and id. Either way nothing plays when silenced or when the target is hidden. The
 * attacker id is only stored, serialised and returned by getAttackerId, and undoing it does
 * nothing.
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
import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.server.MinecraftServer;

/**
 * An entity near the player (or the player) was hurt: plays the hurt animation.
 */
public class EntityDamageTimeLine extends WorldTimeLine<EntityIdentifier> {
    private final int entityId;
    private final int attackerId;
    /**
     * True when the hurt entity was a player; replaying then targets the replay player instead of
     * looking up the entity id.
     */
    private final boolean player;

    protected EntityDamageTimeLine(WorldTypes world, int entityId, int attackerId, boolean player) {
        super(TimeLineType.ENTITY_DAMAGE, world);
        this.entityId = entityId;
        this.attackerId = attackerId;
        this.player = player;
    }

    public int getAttackerId() {
        return attackerId;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence) {
        // Silent replays skip everything, since the event is only an animation.
        if (silence) return;
        // The entity-manager lookup can be empty, in which case nothing plays.
        Optional<? extends ReplayEntityTracker<?>> target = player ? Optional.of(tracker.getEntityManager().getPlayerTracker())
                : tracker.getEntityManager().getEntity(getIdentifier());
        // Entity status 2 plays the hurt animation and sound on the clients.
        target.filter(ReplayEntityTracker::isVisible).ifPresent(entity -> getWorld().toWorld(server).method_8421(entity.getTarget(), (byte) 2));
    }

    @Override
    public EntityIdentifier getIdentifier() {
        return new EntityIdentifier(getWorld(), entityId);
    }

    @Override
    public ByteBuffer toBytes() {
        ByteBuffer buf = super.toBytes().rewind();
        // Nine bytes: the entity id, the attacker id, then the flag as 1 or 0.
        return ByteBuffer.allocate(buf.remaining() + 9).put(buf).putInt(entityId).putInt(attackerId).put((byte) (player ? 1 : 0));
    }

    public static class EntityDamageTimeLineFactory implements TimeLineFactorySingleton<EntityIdentifier> {
        public static final EntityDamageTimeLineFactory INSTANCE = new EntityDamageTimeLineFactory();

        @Override
        public EntityDamageTimeLineBuilder getBuilder() {
            return new EntityDamageTimeLineBuilder();
        }

        @Override
        public EntityDamageTimeLine getFromBytes(ByteBuffer buf) {
            // Any non-zero flag byte reads as true.
            return new EntityDamageTimeLine(WorldTypes.values()[buf.get()], buf.getInt(), buf.getInt(), buf.get() != 0);
        }

        /**
         * A hurt animation leaves nothing to undo.
         */
        @Override
        public void defaultExecute(OpponentPlayerTracker tracker, MinecraftServer server, EntityIdentifier id) {
        }

        @Override
        public TimeLineType[] getInvertedTypes() {
            // Each hurt record supersedes the previous one for the same world and entity id.
            return new TimeLineType[]{TimeLineType.ENTITY_DAMAGE};
        }
    }

    public static class EntityDamageTimeLineBuilder implements TimeLineBuilder {
        private WorldTypes world = WorldTypes.OVERWORLD;
        private int entityId;
        /**
         * -1 marks no attacker, and setAttacker(null) also sets it.
         */
        private int attackerId = -1;
        private boolean player;

        public EntityDamageTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public EntityDamageTimeLineBuilder setEntity(class_1297 entity) {
            this.entityId = entity.method_5628();
            // Player entities set the flag, so their entity id is not used for the lookup when
            // replaying.
            this.player = entity instanceof class_1657;
            return this;
        }

        public EntityDamageTimeLineBuilder setAttacker(class_1297 attacker) {
            this.attackerId = attacker == null ? -1 : attacker.method_5628();
            return this;
        }

        @Override
        public EntityDamageTimeLine build() {
            return new EntityDamageTimeLine(world, entityId, attackerId, player);
        }
    }
}
