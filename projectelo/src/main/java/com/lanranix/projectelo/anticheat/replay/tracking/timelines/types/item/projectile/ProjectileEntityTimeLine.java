/*
 * Records and replays a projectile launch together with its launch sound. getFromEntity fills a
 * builder straight from a live projectile, and build packs the angles. toBytes stores the velocity
 * as full doubles, plus the entity id, the registry id of the entity type and the sound's ordinal.
 * On replay the type is looked up again in the registry. An entity of that type is created through
 * the tracker's entity manager, with either its class_1668 fields or its method_18799 velocity
 * set, and shown in the recorded world. The sound then plays unless silenced, and the factory's
 * defaultExecute removes the entity.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.item.projectile;

import com.lanranix.projectelo.anticheat.replay.tracking.OpponentPlayerTracker;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineType;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.PositionFRotationTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.anticheat.replay.tracking.util.identifier.EntityIdentifier;
import com.lanranix.projectelo.utils.ClientUtils;

import java.nio.ByteBuffer;

import net.minecraft.class_1160;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1668;
import net.minecraft.class_1676;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

/**
 * A projectile was launched: spawned with its velocity (a fireball with its acceleration), with
 * its launch sound.
 */
public class ProjectileEntityTimeLine extends PositionFRotationTimeLine<EntityIdentifier> {
    /**
     * Kept as doubles, unlike ItemEntityTimeLine's float velocity, so the launch values replay
     * without float rounding.
     */
    private final double velocityX, velocityY, velocityZ;
    private final int entityId;
    /**
     * A raw id from the entity type registry. getFromEntity produces it with method_10249, and
     * runTimeLine resolves it with method_10200.
     */
    private final int entityTypeId;
    private final SoundPlayType sound;

    protected ProjectileEntityTimeLine(WorldTypes world, class_1160 position, short yaw, short pitch, double velocityX, double velocityY, double velocityZ, int entityId, int entityTypeId, SoundPlayType sound) {
        super(TimeLineType.PROJECTILE_ENTITY, world, position, yaw, pitch);
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        this.velocityZ = velocityZ;
        this.entityId = entityId;
        this.entityTypeId = entityTypeId;
        this.sound = sound;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence) {
        class_1299<?> type = class_2378.field_11145.method_10200(entityTypeId);
        class_3218 world = getWorld().toWorld(server);
        // If the id has no registered type or the world does not resolve, the event ends here:
        // nothing is tracked and no sound plays.
        if (type == null || world == null) return;
        tracker.getEntityManager().track(getIdentifier(), w -> {
            class_1297 entity = type.method_5883(w);
            // For a class_1668 the three values go into field_7601, field_7600 and field_7599
            // rather than a velocity, matching the builder's note that a fireball stores its
            // acceleration here.
            if (entity instanceof class_1668) {
                ((class_1668) entity).field_7601 = velocityX;
                ((class_1668) entity).field_7600 = velocityY;
                ((class_1668) entity).field_7599 = velocityZ;
            } else if (entity != null) {
                // Any other non-null entity takes the values as its method_18799 velocity. A null
                // result is returned unchanged.
                entity.method_18799(new class_243(velocityX, velocityY, velocityZ));
            }
            return entity;
        }).show(world, getPosition(), getYaw(), getPitch());
        // EMPTY has a null sound id, so it never plays. A silenced replay skips the sound but
        // still spawns the projectile.
        if (!silence && sound.getSoundId() != null) {
            // A sound id missing from the registry plays nothing instead of failing.
            class_3414 soundEvent = class_2378.field_11156.method_10223(new class_2960(sound.getSoundId()));
            // Played at the position recorded in this timeline.
            if (soundEvent != null) world.method_8465(null, getX(), getY(), getZ(), soundEvent, class_3419.field_15254, 1.0f, 1.0f);
        }
    }

    @Override
    public EntityIdentifier getIdentifier() {
        return new EntityIdentifier(getWorld(), entityId);
    }

    @Override
    public ByteBuffer toBytes() {
        ByteBuffer buf = super.toBytes().rewind();
        // The 33 extra bytes are three 8-byte doubles, 4 for the entity id, 4 for the type id and
        // 1 for the sound ordinal.
        return ByteBuffer.allocate(buf.remaining() + 33).put(buf).putDouble(velocityX).putDouble(velocityY).putDouble(velocityZ)
                .putInt(entityId).putInt(entityTypeId).put((byte) sound.ordinal());
    }

    public static class ProjectileEntityTimeLineFactory implements TimeLineFactorySingleton<EntityIdentifier> {
        public static final ProjectileEntityTimeLineFactory INSTANCE = new ProjectileEntityTimeLineFactory();

        @Override
        public ProjectileEntityTimeLineBuilder getBuilder() {
            return new ProjectileEntityTimeLineBuilder();
        }

        /**
         * A builder filled from the projectile: world, position, rotation, velocity, id and type.
         */
        public ProjectileEntityTimeLineBuilder getFromEntity(class_1676 entity, SoundPlayType sound) {
            class_243 velocity = entity.method_18798();
            ProjectileEntityTimeLineBuilder builder = getBuilder();
            // The builder's fields are private, and setVelocity is its only setter. Outside this
            // file, getFromEntity is therefore the only way to fill the world, position, rotation,
            // id, type and sound.
            builder.world = WorldTypes.fromDimension(entity.field_6002.method_8597());
            // The position is converted to the float form the timeline stores. Yaw and pitch are
            // copied as floats and packed only in build.
            builder.position = ClientUtils.vec3dToVector3f(entity.method_19538());
            builder.yaw = entity.field_6031;
            builder.pitch = entity.field_5965;
            builder.entityId = entity.method_5628();
            builder.entityTypeId = class_2378.field_11145.method_10249(entity.method_5864());
            builder.sound = sound;
            return builder.setVelocity(velocity.field_1352, velocity.field_1351, velocity.field_1350);
        }

        @Override
        public ProjectileEntityTimeLine getFromBytes(ByteBuffer buf) {
            // Reads in write order. The final byte indexes SoundPlayType.values(), so saved data
            // depends on the order of the enum's constants.
            return new ProjectileEntityTimeLine(WorldTypes.values()[buf.get()], new class_1160(buf.getFloat(), buf.getFloat(), buf.getFloat()), buf.getShort(), buf.getShort(),
                    buf.getDouble(), buf.getDouble(), buf.getDouble(), buf.getInt(), buf.getInt(), SoundPlayType.values()[buf.get()]);
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker tracker, MinecraftServer server, EntityIdentifier id) {
            tracker.getEntityManager().removeEntity(id);
        }

        @Override
        public TimeLineType[] getInvertedTypes() {
            return new TimeLineType[]{TimeLineType.PROJECTILE_ENTITY, TimeLineType.ENTITY_REMOVE};
        }
    }

    public static class ProjectileEntityTimeLineBuilder implements TimeLineBuilder {
        private WorldTypes world = WorldTypes.OVERWORLD;
        private class_1160 position = new class_1160(0, 0, 0);
        private float yaw, pitch;
        private double velocityX, velocityY, velocityZ;
        private int entityId, entityTypeId;
        /**
         * Defaults to EMPTY, so a builder taken straight from getBuilder yields a silent launch.
         */
        private SoundPlayType sound = SoundPlayType.EMPTY;

        /**
         * The velocity, or for a fireball its acceleration.
         */
        public ProjectileEntityTimeLineBuilder setVelocity(double x, double y, double z) {
            this.velocityX = x;
            this.velocityY = y;
            this.velocityZ = z;
            return this;
        }

        @Override
        public ProjectileEntityTimeLine build() {
            return new ProjectileEntityTimeLine(world, position, packAngle(yaw), packAngle(pitch), velocityX, velocityY, velocityZ, entityId, entityTypeId, sound);
        }
    }

    /**
     * The launch sound played with the projectile, by sound event id.
     */
    public enum SoundPlayType {
        /**
         * The ordinal is what gets saved. Inserting or reordering constants makes stored launches
         * decode to different sounds, while appending after the last constant leaves existing
         * ordinals unchanged.
         */
        GHAST_FIREBALL("entity.ghast.shoot"),
        BLAZE_FIREBALL("entity.blaze.shoot"),
        ENTITY_TRIDENT("item.trident.throw"),
        SHULKER_BULLET("entity.shulker.shoot"),
        DRAGON_FIREBALL("entity.ender_dragon.shoot"),
        WITHER_SKULL("entity.wither.shoot"),
        ENTITY_SHOT_CROSSBOW("item.crossbow.shoot"),
        SHOOT_ARROW("entity.arrow.shoot"),
        SHOOT_SNOWBALL("entity.snowball.throw"),
        FIREWORK_FIRE("entity.firework_rocket.launch"),
        PLAYER_PEARL_THROW("entity.ender_pearl.throw"),
        ENTITY_POTION_THROW("entity.splash_potion.throw"),
        /**
         * A null id means no sound; runTimeLine checks getSoundId for null before any registry
         * lookup.
         */
        EMPTY(null);

        private final String soundId;

        SoundPlayType(String soundId) {
            this.soundId = soundId;
        }

        public String getSoundId() {
            return soundId;
        }
    }
}
