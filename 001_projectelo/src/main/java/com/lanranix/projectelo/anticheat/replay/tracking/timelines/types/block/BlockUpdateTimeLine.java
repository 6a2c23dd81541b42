/*
 * Records one block change at a world position as a timeline entry that can be serialised and
 * replayed. Entries come either from the nested builder, which has no tracker, or from bytes
 * decoded by the singleton factory. runTimeLine then writes the resulting block state through the
 * OpponentPlayerTracker. One data byte packs an event type together with a per-block state value.
 * UpdateEvent pairs an encoder (getter, used by getByte) with a decoder (setter) for the blocks
 * that getUpdateType selects.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.block;

import com.google.common.collect.Lists;
import com.lanranix.projectelo.anticheat.replay.tracking.OpponentPlayerTracker;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineType;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.PositionITimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.anticheat.replay.tracking.util.identifier.WorldPosIIdentifier;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2323;
import net.minecraft.class_2333;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2404;
import net.minecraft.class_2423;
import net.minecraft.class_2498;
import net.minecraft.class_2620;
import net.minecraft.class_2680;
import net.minecraft.class_2742;
import net.minecraft.class_2750;
import net.minecraft.class_2756;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3612;
import net.minecraft.class_4969;
import net.minecraft.server.MinecraftServer;

public class BlockUpdateTimeLine extends PositionITimeLine<WorldPosIIdentifier> {
    /**
     * Keeps the int id exactly as it was passed in, so toBytes writes back the same value instead
     * of deriving it again from block.
     */
    private final int rawBlock;
    private final class_2680 block;
    private final EventType eventType;
    private final byte stateValue;
    /**
     * Holds the undivided eventData so that serialisation writes back both the event type and the
     * state value.
     */
    private final byte dataValue;

    // eventData: lowest bit is the event type, the remaining bits are the encoded state value
    protected BlockUpdateTimeLine(OpponentPlayerTracker tracker, WorldTypes world, long position, int block, byte eventData) {
        super(TimeLineType.BLOCK_UPDATE, tracker, world, position);
        this.rawBlock = block;
        this.block = class_2248.method_9531(block);
        // Example: eventData 39 gives 39 % 2 = 1, so UPDATE, and 39 / 2 = 19 as the state value.
        this.eventType = EventType.values()[eventData % 2];
        this.stateValue = (byte) (eventData / 2);
        this.dataValue = eventData;
    }

    public class_2680 getBlock() {
        return block;
    }

    /**
     * Builds a new identifier on every call from the stored world and block position.
     */
    public WorldPosIIdentifier getIdentifier() {
        return new WorldPosIIdentifier(getWorld(), getBlockPos());
    }

    public void runTimeLine(MinecraftServer server, boolean silence) {
        class_3218 world = getWorld().toWorld(server);
        getTracker().ifPresent(tracker -> {
            // Rebuild the whole portal frame (optionally with a platform) instead of a single block
            if (getBlock().method_26204() == class_2246.field_10316) {
                // State value 0 means x axis with no platform, 1 means z axis with no platform,
                // and 2 and 3 are the same two layouts with a platform.
                boolean xAxis = getStateValue()%2 == 0;
                boolean hasPlatform = getStateValue()/2 == 1;
                int xMod = xAxis ? 1 : 0;
                int zMod = xAxis ? 0 : 1;
                List<class_2338> portalPosList = Lists.newArrayList();
                // The frame is a 4-wide by 5-tall grid along the chosen axis. Its 14 border cells
                // get field_10540, and its 6 interior cells (ho 1..2, ve 1..3) are collected for
                // later.
                for (int ho = 0; ho < 4; ho++) {
                    for (int ve = 0; ve < 5; ve++) {
                        class_2338 targetPos = getBlockPos().method_10069(ho*xMod, ve, ho*zMod);
                        // The platform covers the cells one step to each side, across the axis.
                        // Bottom-row cells at ho 1 and 2 get field_10540, and every other side
                        // cell is set to field_10124.
                        if (hasPlatform) {
                            class_2680 blockState = (ve == 0 && ho != 0 && ho != 3) ? class_2246.field_10540.method_9564() : class_2246.field_10124.method_9564();
                            tracker.updateBlockState(server, new WorldPosIIdentifier(getWorld(), targetPos.method_10069(zMod, 0, xMod)), blockState);
                            tracker.updateBlockState(server, new WorldPosIIdentifier(getWorld(), targetPos.method_10069(-zMod, 0, -xMod)), blockState);
                        }
                        if (ho == 0 || ho == 3 || ve == 0 || ve == 4) {
                            tracker.updateBlockState(server, new WorldPosIIdentifier(getWorld(), targetPos), class_2246.field_10540.method_9564());
                        } else {
                            portalPosList.add(targetPos);
                        }
                    }
                }
                class_2680 portalState = class_2246.field_10316.method_9564().method_11657(class_2423.field_11310, xAxis ? class_2350.class_2351.field_11048 : class_2350.class_2351.field_11051);
                // Interior cells are written only after the loop, so every frame and platform cell
                // is already written. They use the overload that takes the extra 18 argument.
                for (class_2338 targetPos : portalPosList) {
                    tracker.updateBlockState(server, new WorldPosIIdentifier(getWorld(), targetPos), portalState, 18);
                }
                return;
            }

            // If getUpdateType finds no UpdateEvent for this block and event type, the stored
            // block state is used unchanged. Otherwise the setter builds the state from
            // stateValue.
            class_2680 blockState = Optional.ofNullable(getUpdateType(getEventType(), getBlock())).map(updateEvent -> updateEvent.setter.update(getStateValue(), getBlock())).orElse(getBlock());

            boolean result = tracker.updateBlockState(server, getIdentifier(), blockState);
            // Effects and the PLACE follow-up run only when the tracker reports that the update
            // succeeded.
            if (result) {
                if (!silence) {
                    tracker.getReplayPlayerEntity().ifPresent(replayPlayerEntity -> {
                        if (getEventType() == EventType.PLACE) {
                            replayPlayerEntity.method_6104(replayPlayerEntity.method_6058());
                            class_2498 blockSoundGroup = blockState.method_26231();
                            // Both numbers come from the state's method_26231 group. Example: with
                            // group values 1.0 and 1.0, the call passes (1.0 + 1.0) / 2 = 1.0 and
                            // 1.0 * 0.8 = 0.8.
                            world.method_8396(null, getBlockPos(), blockState.method_26231().method_10598(), class_3419.field_15245, (blockSoundGroup.method_10597() + 1.0F) / 2.0F, blockSoundGroup.method_10599() * 0.8F);
                        }
                        // Every player in the world receives a class_2620 packet carrying the
                        // replay entity's id, the block position and -1.
                        for (class_3222 serverPlayerEntity : world.method_18456()) {
                            serverPlayerEntity.field_13987.method_14364(new class_2620(replayPlayerEntity.method_5628(), getBlockPos(), -1));
                        }
                    });
                }
                // Runs even when silence is true, because silence only suppresses the
                // replay-player effects above. The first entry of the server's player list is
                // passed as an argument.
                if (getEventType() == EventType.PLACE) {
                    blockState.method_26204().method_9567(world, getBlockPos(), blockState, server.method_3760().method_14571().get(0), blockState.method_26204().method_8389().method_7854());
                }
            }
        });
    }

    public ByteBuffer toBytes() {
        // Rewinding lets the parent's bytes be copied from their start. The 5 extra bytes are the
        // 4-byte block id plus the 1-byte data value.
        ByteBuffer superBuffer = super.toBytes().rewind();
        return ByteBuffer.allocate(superBuffer.remaining() + 5)
                .put(superBuffer)
                .putInt(rawBlock)
                .put(getDataValue());
    }

    public EventType getEventType() {
        return eventType;
    }

    public byte getStateValue() {
        return stateValue;
    }

    public byte getDataValue() {
        return dataValue;
    }

    public static class BlockUpdateTimeLineFactory implements TimeLineFactorySingleton<WorldPosIIdentifier> {
        public static final BlockUpdateTimeLineFactory INSTANCE = new BlockUpdateTimeLineFactory();

        /**
         * The inverted types are the three block-related timeline types, this one included.
         */
        public TimeLineType[] getInvertedTypes() {
            return new TimeLineType[]{TimeLineType.BLOCK_BREAK, TimeLineType.BLOCK_UPDATE, TimeLineType.BLOCK_REMOVE};
        }

        public BlockUpdateTimeLineBuilder getBuilder() {
            return new BlockUpdateTimeLineBuilder();
        }

        public BlockUpdateTimeLine getFromBytes(OpponentPlayerTracker tracker, ByteBuffer buffer) {
            // Reads in this order: a world ordinal byte, a long position, the int block id and the
            // data byte. The last two match what toBytes appends.
            return new BlockUpdateTimeLine(tracker, WorldTypes.values()[buffer.get()], buffer.getLong(), buffer.getInt(), buffer.get());
        }

        public void defaultExecute(OpponentPlayerTracker tracker, MinecraftServer server, WorldPosIIdentifier id) {
            // Restores the cached block state for this id. Nothing happens when the cache has no
            // entry for it.
            if (tracker.blockStateCache.containsKey(id)) {
                tracker.updateBlockState(server, id, tracker.blockStateCache.get(id));
            }
        }
    }

    /**
     * Collects raw values for a new entry. Fields left unset stay at zero, and build() never
     * attaches a tracker.
     */
    public static class BlockUpdateTimeLineBuilder implements TimeLineBuilder {
        private WorldTypes world;
        private long position;
        private int block;
        private byte dataValue;

        public BlockUpdateTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public BlockUpdateTimeLineBuilder setPosition(class_2338 position) {
            this.position = position.method_10063();
            return this;
        }

        public BlockUpdateTimeLineBuilder setBlock(class_2680 block) {
            // Stores the numeric state id, which the constructor turns back into a state with
            // method_9531.
            this.block = class_2248.method_9507(block);
            return this;
        }

        public BlockUpdateTimeLineBuilder setDataValue(byte dataValue) {
            this.dataValue = dataValue;
            return this;
        }

        public BlockUpdateTimeLine build() {
            return new BlockUpdateTimeLine(null, world, position, block, dataValue);
        }
    }

    public enum EventType {
        PLACE,
        UPDATE
    }

    /**
     * Only five specific blocks plus the class_2323 family match on UPDATE. Only the class_2244
     * and class_2404 families match on PLACE.
     */
    public static BlockUpdateTimeLine.UpdateEvent getUpdateType(EventType eventType, class_2680 state) {
        if (state.method_26204() == class_2246.field_10124 && eventType == EventType.UPDATE) {
            return UpdateEvent.AIR;
        } else if (state.method_26204() == class_2246.field_10036 && eventType == EventType.UPDATE) {
            return UpdateEvent.FIRE;
        } else if (state.method_26204() == class_2246.field_10027 && eventType == EventType.UPDATE) {
            return UpdateEvent.END_PORTAL;
        } else if (state.method_26204() == class_2246.field_10398 && eventType == EventType.UPDATE) {
            return UpdateEvent.END_PORTAL_FRAME;
        } else if (state.method_26204() == class_2246.field_23152 && eventType == EventType.UPDATE) {
            return UpdateEvent.RESPAWN_ANCHOR_UPDATE;
        } else if (state.method_26204() instanceof class_2244 && eventType == EventType.PLACE) {
            return UpdateEvent.BED_UPDATE;
        } else if (state.method_26204() instanceof class_2323 && eventType == EventType.UPDATE) {
            return UpdateEvent.DOOR_UPDATE;
        } else if (state.method_26204() instanceof class_2404 && eventType == EventType.PLACE) {
            return UpdateEvent.FLUID;
        }
        // Any other combination returns null, and runTimeLine then falls back to the raw stored
        // state.
        return null;
    }

    public enum UpdateEvent {
        FIRE(state -> (byte) 0, (value, state) -> class_2246.field_10036.method_9564()),
        /**
         * Encodes part ordinal + direction * 2 and decodes it with %2 and /2. Example: 5 gives
         * part index 1 and method_10139(2).
         */
        BED_UPDATE(state -> (byte) (state.method_11654(class_2244.field_9967).ordinal() + state.method_11654(class_2244.field_11177).method_10161()*2), (value, state) -> state.method_11657(class_2244.field_9967, class_2742.values()[value.byteValue()%2]).method_11657(class_2244.field_11177, class_2350.method_10139(value.byteValue()/2))),
        /**
         * Packs bit 16 for field_10945, bit 8 for field_10946 and bit 4 for field_10941, with the
         * low two bits holding the direction. The setter peels these off from the top down.
         * Example: 27 = 16 + 8 + 3 gives field_10945 true, field_12607, field_12588 and direction
         * 3.
         */
        DOOR_UPDATE(state -> (byte) (state.method_11654(class_2323.field_10938).method_10161() + state.method_11654(class_2323.field_10941).ordinal()*4 + state.method_11654(class_2323.field_10946).ordinal()*8 + (state.method_11654(class_2323.field_10945) ? 16 : 0)), (value, state) -> {
            int intValue = value.byteValue();
            // A null current state falls back to the default state of field_10149 before the
            // properties are applied.
            state = state == null ? class_2246.field_10149.method_9564() : state;
            state = state.method_11657(class_2323.field_10945, intValue >= 16);
            if (intValue >= 16) {
                intValue -= 16;
            }
            state = state.method_11657(class_2323.field_10946, intValue >= 8 ? class_2756.field_12607 : class_2756.field_12609);
            if (intValue >= 8) {
                intValue -= 8;
            }
            state = state.method_11657(class_2323.field_10941, intValue >= 4 ? class_2750.field_12586 : class_2750.field_12588);
            if (intValue >= 4) {
                intValue -= 4;
            }
            return state.method_11657(class_2323.field_10938, class_2350.method_10139(intValue));
        }),
        END_PORTAL_FRAME(state -> (byte) (state.method_11654(class_2333.field_10958) ? 1 : 0), (value, state) -> class_2246.field_10398.method_9564().method_11657(class_2333.field_10958, value.byteValue() != 0)),
        END_PORTAL(state -> (byte) 0, (value, state) -> class_2246.field_10027.method_9564()),
        RESPAWN_ANCHOR_UPDATE(state -> state.method_11654(class_4969.field_23153).byteValue(), (value, state) -> class_2246.field_23152.method_9564().method_11657(class_4969.field_23153, value.intValue())),
        AIR(state -> (byte) 0, (value, state) -> class_2246.field_10124.method_9564()),
        /**
         * Encodes 0 for field_10382 and 1 for anything else. It decodes 0 to field_15910's default
         * fluid state and any other value to field_15908's.
         */
        FLUID(state -> (byte) (state.method_26204() == class_2246.field_10382 ? 0 : 1), (value, state) -> value.byteValue() == 0 ? class_3612.field_15910.method_15785().method_15759() : class_3612.field_15908.method_15785().method_15759());

        private final Function<class_2680, Byte> getter;
        private final BlockUpdateTimeLine.UpdateEvent.StateUpdater setter;

        UpdateEvent(Function<class_2680, Byte> getter, BlockUpdateTimeLine.UpdateEvent.StateUpdater setter) {
            this.getter = getter;
            this.setter = setter;
        }

        /**
         * Gives the inverse of the constructor's split: getter * 2 + ordinal. Example: a door
         * getter value of 19 with UPDATE (ordinal 1) gives 39.
         */
        public byte getByte(EventType eventType, class_2680 blockState) {
            return (byte) (getter.apply(blockState) * 2 + eventType.ordinal());
        }


        /**
         * Decodes a stored state value against the current block state. Most events ignore the
         * current state and build from a fixed default.
         */
        private interface StateUpdater {
            class_2680 update(Byte value, class_2680 current);
        }
    }
}
