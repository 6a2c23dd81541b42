/*
 * Records a block turning into air at one world position and replays it through the tracker's
 * updateBlockState with the default air state. Undoing it restores the state cached in
 * tracker.blockStateCache for that identifier, if there is one. The record's bytes are only the
 * parent's world byte and long position.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.block;

import com.lanranix.projectelo.anticheat.replay.tracking.OpponentPlayerTracker;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineType;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.PositionITimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.anticheat.replay.tracking.util.identifier.WorldPosIIdentifier;

import java.nio.ByteBuffer;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.server.MinecraftServer;

/**
 * A block that vanished without being broken (explosion, bucket, burnt out): set to air.
 */
public class BlockRemoveTimeLine extends PositionITimeLine<WorldPosIIdentifier> {
    protected BlockRemoveTimeLine(WorldTypes world, long position) {
        super(TimeLineType.BLOCK_REMOVE, world, position);
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence) {
        // silence is not checked here, so the block is set to air in silent replays too.
        tracker.updateBlockState(server, getIdentifier(), class_2246.field_10124.method_9564());
    }

    @Override
    public WorldPosIIdentifier getIdentifier() {
        return new WorldPosIIdentifier(getWorld(), getBlockPos());
    }

    public static class BlockRemoveTimeLineFactory implements TimeLineFactorySingleton<WorldPosIIdentifier> {
        public static final BlockRemoveTimeLineFactory INSTANCE = new BlockRemoveTimeLineFactory();

        @Override
        public BlockRemoveTimeLineBuilder getBuilder() {
            return new BlockRemoveTimeLineBuilder();
        }

        @Override
        public BlockRemoveTimeLine getFromBytes(ByteBuffer buf) {
            return new BlockRemoveTimeLine(WorldTypes.values()[buf.get()], buf.getLong());
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker tracker, MinecraftServer server, WorldPosIIdentifier id) {
            // Without a cached state nothing is restored, and the block stays as it is.
            if (tracker.blockStateCache.containsKey(id)) {
                tracker.updateBlockState(server, id, tracker.blockStateCache.get(id));
            }
        }

        @Override
        public TimeLineType[] getInvertedTypes() {
            // Three types count as inverses, so a later update, break or removal at the same world
            // position supersedes this removal.
            return new TimeLineType[]{TimeLineType.BLOCK_UPDATE, TimeLineType.BLOCK_BREAK, TimeLineType.BLOCK_REMOVE};
        }
    }

    public static class BlockRemoveTimeLineBuilder implements TimeLineBuilder {
        /**
         * If a setter is not called, the builder uses the overworld and packed position 0.
         */
        private WorldTypes world = WorldTypes.OVERWORLD;
        private long position;

        public BlockRemoveTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public BlockRemoveTimeLineBuilder setPosition(class_2338 position) {
            // Packs the block position into the long that the timeline stores.
            this.position = position.method_10063();
            return this;
        }

        @Override
        public BlockRemoveTimeLine build() {
            return new BlockRemoveTimeLine(world, position);
        }
    }
}
