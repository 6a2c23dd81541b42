/*
 * Records the dragon's health as an int and replays it on the dragon that the tracker's entity
 * manager returns, doing nothing when there is none. Undoing it sets the dragon back to its
 * maximum health. All health records share the DRAGON identifier from DragonPositionTimeLine. The
 * four-byte value is the whole payload, since the class extends TimeLine directly and writes no
 * world.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.dragon;

import com.lanranix.projectelo.anticheat.replay.tracking.OpponentPlayerTracker;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineType;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.TimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.identifier.UUIDIdentifier;

import java.nio.ByteBuffer;

import net.minecraft.class_1510;
import net.minecraft.server.MinecraftServer;

/**
 * The dragon's health after the player hurt it.
 */
public class DragonHealthTimeLine extends TimeLine<UUIDIdentifier> {
    /**
     * Health is held as a whole number, because the builder and the bytes both take an int.
     */
    private final int health;

    protected DragonHealthTimeLine(int health) {
        super(TimeLineType.DRAGON_HEALTH);
        this.health = health;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence) {
        class_1510 dragon = tracker.getEntityManager().getDragon(server);
        if (dragon != null) dragon.method_6033(health);
    }

    @Override
    public UUIDIdentifier getIdentifier() {
        // Shares DRAGON with the position records, but DRAGON_HEALTH is the only inverted type
        // here, so a health record supersedes another health record, not a position record.
        return new UUIDIdentifier(DragonPositionTimeLine.DRAGON);
    }

    @Override
    public ByteBuffer toBytes() {
        ByteBuffer buf = super.toBytes().rewind();
        // The payload is four bytes, which getFromBytes reads back with getInt.
        return ByteBuffer.allocate(buf.remaining() + 4).put(buf).putInt(health);
    }

    public static class DragonHealthTimeLineFactory implements TimeLineFactorySingleton<UUIDIdentifier> {
        public static final DragonHealthTimeLineFactory INSTANCE = new DragonHealthTimeLineFactory();

        @Override
        public DragonHealthTimeLineBuilder getBuilder() {
            return new DragonHealthTimeLineBuilder();
        }

        @Override
        public DragonHealthTimeLine getFromBytes(ByteBuffer buf) {
            return new DragonHealthTimeLine(buf.getInt());
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker tracker, MinecraftServer server, UUIDIdentifier id) {
            class_1510 dragon = tracker.getEntityManager().getDragon(server);
            // Restores the dragon to full health when undone, and skips this when there is no
            // dragon.
            if (dragon != null) dragon.method_6033(dragon.method_6063());
        }

        @Override
        public TimeLineType[] getInvertedTypes() {
            return new TimeLineType[]{TimeLineType.DRAGON_HEALTH};
        }
    }

    public static class DragonHealthTimeLineBuilder implements TimeLineBuilder {
        /**
         * Defaults to 0 if setHealth is not called.
         */
        private int health;

        public DragonHealthTimeLineBuilder setHealth(int health) {
            this.health = health;
            return this;
        }

        @Override
        public DragonHealthTimeLine build() {
            return new DragonHealthTimeLine(health);
        }
    }
}
