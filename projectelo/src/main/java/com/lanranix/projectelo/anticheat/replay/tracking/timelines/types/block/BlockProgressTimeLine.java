/*
 * Records the crack stage of the block at one world position and replays it by sending a
 * breaking-progress packet to each player in that world, tagged with the replay player's entity
 * id. The builder packs the position into a long. The factory reads world, position and progress
 * back in that order. defaultExecute clears the cracks by sending progress -1. BLOCK_PROGRESS is
 * its only inverted type.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.block;

import com.lanranix.projectelo.anticheat.replay.ReplayEntityTracker;
import com.lanranix.projectelo.anticheat.replay.render.ReplayPlayerEntity;
import com.lanranix.projectelo.anticheat.replay.tracking.OpponentPlayerTracker;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineType;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.PositionITimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.anticheat.replay.tracking.util.identifier.WorldPosIIdentifier;

import java.nio.ByteBuffer;

import net.minecraft.class_2338;
import net.minecraft.class_2620;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * The crack stage of a block the player is breaking.
 */
public class BlockProgressTimeLine extends PositionITimeLine<WorldPosIIdentifier> {
    /**
     * The crack stage is kept as written, with no range check, and is widened to an int when sent.
     */
    private final byte progress;

    protected BlockProgressTimeLine(WorldTypes world, long position, byte progress) {
        super(TimeLineType.BLOCK_PROGRESS, world, position);
        this.progress = progress;
    }

    public byte getProgress() {
        return progress;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence) {
        ReplayEntityTracker<ReplayPlayerEntity> player = tracker.getEntityManager().getPlayerTracker();
        // Skips the swing and the packet when silenced or while the replay player is hidden,
        // because the packet names that player's entity id.
        if (silence || !player.isVisible()) return;
        // Swings the replay player's active hand before the progress is sent.
        player.getTarget().method_6104(player.getTarget().method_6058());
        sendProgress(getWorld().toWorld(server), player.getTarget().method_5628(), getBlockPos(), progress);
    }

    private static void sendProgress(class_3218 world, int breakerId, class_2338 pos, int progress) {
        // Builds one packet for each player in the world.
        for (class_3222 serverPlayerEntity : world.method_18456()) {
            serverPlayerEntity.field_13987.method_14364(new class_2620(breakerId, pos, progress));
        }
    }

    @Override
    public WorldPosIIdentifier getIdentifier() {
        // The identifier combines the world and the block position, so the same coordinates in two
        // worlds count as different blocks.
        return new WorldPosIIdentifier(getWorld(), getBlockPos());
    }

    @Override
    public ByteBuffer toBytes() {
        ByteBuffer buf = super.toBytes().rewind();
        // The progress byte comes after the world byte and the long position.
        return ByteBuffer.allocate(buf.remaining() + 1).put(buf).put(progress);
    }

    public static class BlockProgressTimeLineFactory implements TimeLineFactorySingleton<WorldPosIIdentifier> {
        public static final BlockProgressTimeLineFactory INSTANCE = new BlockProgressTimeLineFactory();

        @Override
        public BlockProgressTimeLineBuilder getBuilder() {
            return new BlockProgressTimeLineBuilder();
        }

        @Override
        public BlockProgressTimeLine getFromBytes(ByteBuffer buf) {
            // Java evaluates these arguments left to right, so they are read as the world ordinal
            // byte, then the packed position long, then the progress byte, matching toBytes.
            return new BlockProgressTimeLine(WorldTypes.values()[buf.get()], buf.getLong(), buf.get());
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker tracker, MinecraftServer server, WorldPosIIdentifier id) {
            // Removes the cracks; -1 ends the breaking at that position.
            ReplayEntityTracker<ReplayPlayerEntity> player = tracker.getEntityManager().getPlayerTracker();
            if (player.isVisible()) sendProgress(id.getWorld().toWorld(server), player.getTarget().method_5628(), new class_2338(id.getPos()), -1);
        }

        @Override
        public TimeLineType[] getInvertedTypes() {
            return new TimeLineType[]{TimeLineType.BLOCK_PROGRESS};
        }
    }

    public static class BlockProgressTimeLineBuilder implements TimeLineBuilder {
        /**
         * If a setter is not called, the builder uses the overworld, packed position 0 and
         * progress 0.
         */
        private WorldTypes world = WorldTypes.OVERWORLD;
        private long position;
        private byte progress;

        public BlockProgressTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public BlockProgressTimeLineBuilder setPosition(class_2338 position) {
            // Stores the position packed as a long, the form the timeline keeps and serialises.
            this.position = position.method_10063();
            return this;
        }

        public BlockProgressTimeLineBuilder setProgress(byte progress) {
            this.progress = progress;
            return this;
        }

        @Override
        public BlockProgressTimeLine build() {
            return new BlockProgressTimeLine(world, position, progress);
        }
    }
}
