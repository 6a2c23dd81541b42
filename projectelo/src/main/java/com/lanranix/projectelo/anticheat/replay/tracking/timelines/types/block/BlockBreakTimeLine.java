/*
 * Records a block being broken and replays it. runTimeLine caches the block's earlier state in the
 * tracker before removing the block, and the factory's defaultExecute writes that cached state
 * back. The factory is a shared instance that rebuilds a timeline by reading one byte as a
 * WorldTypes ordinal and then the packed long. The builder collects the world and the position
 * before build. toBytes adds nothing to the PositionITimeLine layout.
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

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2620;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class BlockBreakTimeLine extends PositionITimeLine<WorldPosIIdentifier> {
    protected BlockBreakTimeLine(WorldTypes worldTypes, long position) {
        super(TimeLineType.BLOCK_BREAK, worldTypes, position);
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker playerTracker, MinecraftServer minecraftServer, boolean silence) {
        class_3218 serverWorld = this.getWorld().toWorld(minecraftServer);
        if (serverWorld.method_22340(this.getBlockPos())) {
            // putIfAbsent keeps the first state recorded for this position, so running the break
            // again does not overwrite the state that defaultExecute later restores.
            playerTracker.blockStateCache.putIfAbsent(this.getIdentifier(), serverWorld.method_8320(this.getBlockPos()));
            ReplayEntityTracker<ReplayPlayerEntity> playerEntityReplayEntityTracker = playerTracker.getEntityManager().getPlayerTracker();
            // Silent runs, or runs while the replay player is hidden, take the plain
            // method_8650 path. Only visible playback calls method_22352, calls method_6104 on the
            // target and sends packets.
            if (silence || !playerEntityReplayEntityTracker.isVisible()) {
                serverWorld.method_8650(this.getBlockPos(), false);
            } else {
                serverWorld.method_22352(this.getBlockPos(), false);
                playerEntityReplayEntityTracker.getTarget().method_6104(playerEntityReplayEntityTracker.getTarget().method_6058());
                // The loop reads the world again and sends each player a packet carrying that
                // player's own entity id with stage -1.
                for (class_3222 serverPlayerEntity : this.getWorld().toWorld(minecraftServer).method_18456()) { // Reset block breaking progress
                    serverPlayerEntity.field_13987.method_14364(new class_2620(serverPlayerEntity.method_5628(), this.getBlockPos(), -1));
                }
            }
        } else {
            // When the check fails, nothing is cached and the position is set to the default state
            // of field_10124.
            playerTracker.updateBlockState(minecraftServer, this.getIdentifier(), class_2246.field_10124.method_9564());
        }
    }

    @Override
    public WorldPosIIdentifier getIdentifier() {
        // A new identifier is built on each call from the world and the block position. It is the
        // key into blockStateCache used both here and by defaultExecute.
        return new WorldPosIIdentifier(getWorld(), this.getBlockPos());
    }

    @Override
    public ByteBuffer toBytes() {
        return super.toBytes();
    }

    public static class BlockBreakTimeLineFactory implements TimeLineFactorySingleton<WorldPosIIdentifier> {
        public static final BlockBreakTimeLineFactory INSTANCE = new BlockBreakTimeLineFactory();

        @Override
        public TimeLineType[] getInvertedTypes() {
            // The list includes this timeline's own type, BLOCK_BREAK, together with BLOCK_UPDATE
            // and BLOCK_REMOVE.
            return new TimeLineType[] { TimeLineType.BLOCK_UPDATE, TimeLineType.BLOCK_BREAK, TimeLineType.BLOCK_REMOVE };
        }

        @Override
        public BlockBreakTimeLineBuilder getBuilder() {
            return new BlockBreakTimeLineBuilder();
        }

        @Override
        public BlockBreakTimeLine getFromBytes(ByteBuffer buf) {
            // Java evaluates arguments left to right, so the world byte is read before the long,
            // which matches the order toBytes writes. A byte outside the WorldTypes range,
            // including a negative one, throws when the array is indexed.
            return new BlockBreakTimeLine(WorldTypes.values()[buf.get()], buf.getLong());
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker playerTracker, MinecraftServer server, WorldPosIIdentifier id) {
            // When runTimeLine took its else branch, nothing was cached for this position and
            // nothing is restored here.
            if (playerTracker.blockStateCache.containsKey(id)) {
                playerTracker.updateBlockState(server, id, playerTracker.blockStateCache.get(id));
            }
        }
    }

    public static class BlockBreakTimeLineBuilder implements TimeLineBuilder {
        private WorldTypes world;
        /**
         * If a setter is not called, world stays null and position stays 0.
         */
        private long position;

        public BlockBreakTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public BlockBreakTimeLineBuilder setPosition(class_2338 pos) {
            // The position is stored as the packed long that PositionITimeLine later unpacks with
            // method_10092.
            this.position = pos.method_10063();
            return this;
        }

        @Override
        public BlockBreakTimeLine build() {
            return new BlockBreakTimeLine(this.world, this.position);
        }
    }
}
