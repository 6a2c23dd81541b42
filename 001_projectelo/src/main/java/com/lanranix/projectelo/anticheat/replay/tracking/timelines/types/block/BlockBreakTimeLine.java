/*
 * Replays a recorded block break at a stored world and packed position for an opponent tracker,
 * and can serialize, rebuild and undo that event. The builder creates instances without a tracker,
 * while the factory singleton rebuilds them from bytes with one. When run, the timeline first
 * caches the block's current state in the tracker's blockStateCache. The factory's defaultExecute
 * later writes that cached state back through updateBlockState, so a run must come before a
 * default execution for that undo to have any effect.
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
import net.minecraft.class_2620;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class BlockBreakTimeLine extends PositionITimeLine<WorldPosIIdentifier> {

    protected BlockBreakTimeLine(OpponentPlayerTracker playerTracker, WorldTypes world, long blockPos) {
        super(TimeLineType.BLOCK_BREAK, playerTracker, world, blockPos);
    }

    @Override
    public void runTimeLine(MinecraftServer server, boolean silence) {
        class_3218 serverWorld = getWorld().toWorld(server);
        // Nothing happens when no tracker is present.
        getTracker().ifPresent(tracker -> {
            // The live world is read and changed only when method_22340 holds for the position.
            if (serverWorld.method_22340(getBlockPos())) {
                // putIfAbsent keeps the earliest cached state, so repeated runs on the same
                // position never overwrite the state that defaultExecute restores.
                tracker.blockStateCache.putIfAbsent(getIdentifier(), serverWorld.method_8320(getBlockPos()));
                // A non-silent run calls method_22352, calls method_6104 on the replay player and
                // sends every player in the world a class_2620 packet with the replay entity's id,
                // the position and -1; a silent run only calls method_8650 and sends nothing.
                if (!silence) {
                    serverWorld.method_22352(getBlockPos(), false);
                    tracker.getReplayPlayerEntity().ifPresent(replayPlayerEntity -> {
                        replayPlayerEntity.method_6104(replayPlayerEntity.method_6058());
                        for (class_3222 serverPlayerEntity : getWorld().toWorld(server).method_18456()) {
                            serverPlayerEntity.field_13987.method_14364(
                                    new class_2620(replayPlayerEntity.method_5628(),
                                            getBlockPos(), -1));
                        }
                    });
                } else {
                    serverWorld.method_8650(getBlockPos(), false);
                }
            } else {
                // Otherwise the world is left untouched and the tracker applies the field_10124
                // state instead.
                tracker.updateBlockState(server, getIdentifier(), class_2246.field_10124.method_9564());
            }
        });
    }

    @Override
    public WorldPosIIdentifier getIdentifier() {
        // A fresh identifier is built from the world and position on each call.
        return new WorldPosIIdentifier(getWorld(), getBlockPos());
    }

    @Override
    public ByteBuffer toBytes() {
        // Adds nothing to the parent's serialized form.
        return super.toBytes();
    }

    public static class BlockBreakTimeLineBuilder implements TimeLineBuilder {

        private WorldTypes world;
        private long position;

        public BlockBreakTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public BlockBreakTimeLineBuilder setPosition(class_2338 pos) {
            // The position is kept packed as a long by method_10063; fields never set reach the
            // constructor as null and 0.
            this.position = pos.method_10063();
            return this;
        }

        @Override
        public BlockBreakTimeLine build() {
            // No tracker is attached here; getFromBytes is the path that supplies one.
            return new BlockBreakTimeLine(null, world, position);
        }
    }

    public static class BlockBreakTimeLineFactory implements TimeLineFactorySingleton<WorldPosIIdentifier> {

        public static final BlockBreakTimeLineFactory INSTANCE = new BlockBreakTimeLineFactory();

        @Override
        public TimeLineType[] getInvertedTypes() {
            return new TimeLineType[] {TimeLineType.BLOCK_UPDATE, TimeLineType.BLOCK_BREAK, TimeLineType.BLOCK_REMOVE};
        }

        @Override
        public BlockBreakTimeLineBuilder getBuilder() {
            return new BlockBreakTimeLineBuilder();
        }

        @Override
        public BlockBreakTimeLine getFromBytes(OpponentPlayerTracker playerTracker, ByteBuffer buffer) {
            // Reads one byte as an index into WorldTypes.values() and then the long position, in
            // that order; a byte outside the array's range, including one read as negative, throws
            // ArrayIndexOutOfBoundsException.
            return new BlockBreakTimeLine(playerTracker,
                    WorldTypes.values()[buffer.get()],
                    buffer.getLong());
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker playerTracker, MinecraftServer server, WorldPosIIdentifier identifier) {
            // Without a cached state for the identifier this does nothing.
            if (playerTracker.blockStateCache.containsKey(identifier)) {
                playerTracker.updateBlockState(server,
                        identifier,
                        playerTracker.blockStateCache.get(identifier));
            }
        }
    }
}
