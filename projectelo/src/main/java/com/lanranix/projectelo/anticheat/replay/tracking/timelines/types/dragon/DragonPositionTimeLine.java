/*
 * Records the dragon's position, yaw and pitch and replays them on the dragon that the tracker's
 * entity manager returns. The builder always uses the End and packs the float angles into shorts.
 * The factory reads a world, three floats and two shorts. Undoing it does nothing, and position
 * records supersede one another through the shared DRAGON identifier.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.dragon;

import com.lanranix.projectelo.anticheat.replay.tracking.OpponentPlayerTracker;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineType;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.PositionFRotationTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.anticheat.replay.tracking.util.identifier.UUIDIdentifier;

import java.nio.ByteBuffer;
import java.util.UUID;

import net.minecraft.class_1160;
import net.minecraft.class_1510;
import net.minecraft.server.MinecraftServer;

/**
 * Where the dragon flew, seen by the player in the End.
 */
public class DragonPositionTimeLine extends PositionFRotationTimeLine<UUIDIdentifier> {
    /**
     * A fixed UUID with high bits of 2, which keeps it apart from crystal identifiers, whose high
     * bits are 1. Health records use it as well.
     */
    public static final UUID DRAGON = new UUID(2L, 0L);

    protected DragonPositionTimeLine(WorldTypes world, class_1160 position, short yaw, short pitch) {
        super(TimeLineType.DRAGON_POSITION, world, position, yaw, pitch);
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence) {
        class_1510 dragon = tracker.getEntityManager().getDragon(server);
        // When there is no dragon, nothing happens.
        if (dragon == null) return;
        dragon.method_5808(getX(), getY(), getZ(), getYaw(), getPitch());
        // Applies the same yaw again through method_5847 after the position and rotation are set.
        dragon.method_5847(getYaw());
    }

    @Override
    public UUIDIdentifier getIdentifier() {
        return new UUIDIdentifier(DRAGON);
    }

    public static class DragonPositionTimeLineFactory implements TimeLineFactorySingleton<UUIDIdentifier> {
        public static final DragonPositionTimeLineFactory INSTANCE = new DragonPositionTimeLineFactory();

        @Override
        public DragonPositionTimeLineBuilder getBuilder() {
            return new DragonPositionTimeLineBuilder();
        }

        @Override
        public DragonPositionTimeLine getFromBytes(ByteBuffer buf) {
            // The arguments are read left to right: world byte, x, y and z floats, then yaw and
            // pitch. The shorts go straight to the short constructor, so they are not packed a
            // second time.
            return new DragonPositionTimeLine(WorldTypes.values()[buf.get()], new class_1160(buf.getFloat(), buf.getFloat(), buf.getFloat()), buf.getShort(), buf.getShort());
        }

        /**
         * The dragon stays where it is.
         */
        @Override
        public void defaultExecute(OpponentPlayerTracker tracker, MinecraftServer server, UUIDIdentifier id) {
        }

        @Override
        public TimeLineType[] getInvertedTypes() {
            return new TimeLineType[]{TimeLineType.DRAGON_POSITION};
        }
    }

    public static class DragonPositionTimeLineBuilder implements TimeLineBuilder {
        /**
         * Defaults to the origin with zero angles if the setters are skipped.
         */
        private class_1160 position = new class_1160(0, 0, 0);
        private float yaw, pitch;

        public DragonPositionTimeLineBuilder setPosition(class_1160 position) {
            this.position = position;
            return this;
        }

        public DragonPositionTimeLineBuilder setYaw(float yaw) {
            this.yaw = yaw;
            return this;
        }

        public DragonPositionTimeLineBuilder setPitch(float pitch) {
            this.pitch = pitch;
            return this;
        }

        @Override
        public DragonPositionTimeLine build() {
            // The world is always the End, because this builder has no setWorld.
            return new DragonPositionTimeLine(WorldTypes.END, position, packAngle(yaw), packAngle(pitch));
        }
    }
}
