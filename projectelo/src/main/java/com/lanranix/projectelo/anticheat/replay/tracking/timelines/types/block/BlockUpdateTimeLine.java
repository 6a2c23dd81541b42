/*
 * Records one block change at a world position for replay and reapplies it later. A class_2680 is
 * stored as a raw int from class_2248.method_9507 plus one data byte. The byte's lowest bit is the
 * EventType and its upper bits hold a per-block value from an UpdateEvent getter. On playback,
 * getUpdateType picks the UpdateEvent whose setter rebuilds the state from that value, and
 * runTimeLine pushes it through OpponentPlayerTracker, adding effects when it is accepted. The
 * nested builder assembles instances from live game objects, and the factory reads them back from
 * bytes.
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
	 * Kept alongside the decoded block so toBytes can write back the exact int this timeline was
	 * built from.
	 */
	private final int rawBlock;
	private final class_2680 block;
	private final EventType eventType;
	private final byte stateValue;
	/**
	 * The undivided event byte, stored so serialization reproduces it unchanged.
	 */
	private final byte dataValue;

	// eventData: lowest bit is the event type, the rest is the encoded state value
	protected BlockUpdateTimeLine(WorldTypes world, long position, int block, byte eventData) {
		super(TimeLineType.BLOCK_UPDATE, world, position);
		this.rawBlock = block;
		this.block = class_2248.method_9531(block);
		// Example: a byte of 27 gives 27 % 2 = 1, so UPDATE, and 27 / 2 = 13 as the state value;
		// this reverses UpdateEvent.getByte, which computes 13 * 2 + 1.
		this.eventType = EventType.values()[eventData % 2];
		this.stateValue = (byte) (eventData / 2);
		this.dataValue = eventData;
	}

	public class_2680 getBlock() {
		return block;
	}

	@Override
	public WorldPosIIdentifier getIdentifier() {
		return new WorldPosIIdentifier(this.getWorld(), this.getBlockPos());
	}

	@Override
	public void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence) {
		class_3218 world = this.getWorld().toWorld(server);
		// Blocks with an UpdateEvent for this event type are rebuilt from the stored state value;
		// for any other block getUpdateType returns null and the recorded state is applied as is.
		class_2680 blockState = Optional.ofNullable(getUpdateType(this.getEventType(), this.getBlock())).map(updateEvent -> updateEvent.setter.update(this.getStateValue(), this.getBlock())).orElse(this.getBlock());
		boolean applied = tracker.updateBlockState(server, this.getIdentifier(), blockState);
		// Sounds, packets and the placement callback only follow a state that updateBlockState
		// reports as applied.
		if (applied) {
			ReplayEntityTracker<ReplayPlayerEntity> playerTracker = tracker.getEntityManager().getPlayerTracker();

			if (!silence && playerTracker.isVisible()) {
				if (this.getEventType() == EventType.PLACE) {
					playerTracker.getTarget().method_6104(playerTracker.getTarget().method_6058());
					class_2498 blockSoundGroup = blockState.method_26231();
					// Volume is the midpoint between the group's method_10597 value and 1, and
					// pitch is 80% of method_10599; e.g. 0.6 and 1.0 give 0.8 and 0.8.
					world.method_8396(null, this.getBlockPos(), blockState.method_26231().method_10598(), class_3419.field_15245, (blockSoundGroup.method_10597() + 1.0F) / 2.0F, blockSoundGroup.method_10599() * 0.8F);
				}
				for (class_3222 serverPlayerEntity : world.method_18456()) {
					// Each player gets a class_2620 for this position carrying its own id from
					// method_5628 and -1 as the last argument.
					serverPlayerEntity.field_13987.method_14364(new class_2620(serverPlayerEntity.method_5628(), this.getBlockPos(), -1));
				}
			}

			// Runs whether or not silence is set, and takes index 0 of the list from method_14571,
			// so that list must have at least one entry.
			if (this.getEventType() == EventType.PLACE) {
				blockState.method_26204().method_9567(world, this.getBlockPos(), blockState, server.method_3760().method_14571().get(0), blockState.method_26204().method_8389().method_7854());
			}
		}
	}

	@Override
	public ByteBuffer toBytes() {
		// Rewinding makes remaining() cover everything the parent wrote, so the new buffer is
		// sized for it plus a 4-byte int and 1 data byte. The result is returned with its position
		// at the end.
		ByteBuffer superBuffer = super.toBytes().rewind();
		return ByteBuffer.allocate(superBuffer.remaining() + 5).put(superBuffer).putInt(this.rawBlock).put(this.getDataValue());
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

		@Override
		public TimeLineType[] getInvertedTypes() {
			// Reports the three block timeline types this factory treats as its inverted types.
			return new TimeLineType[]{TimeLineType.BLOCK_BREAK, TimeLineType.BLOCK_UPDATE, TimeLineType.BLOCK_REMOVE};
		}

		@Override
		public BlockUpdateTimeLineBuilder getBuilder() {
			return new BlockUpdateTimeLineBuilder();
		}

		@Override
		public BlockUpdateTimeLine getFromBytes(ByteBuffer buffer) {
			// Arguments are evaluated left to right, so bytes are consumed as world ordinal,
			// packed position, raw block int, then the data byte.
			return new BlockUpdateTimeLine(WorldTypes.values()[buffer.get()], buffer.getLong(), buffer.getInt(), buffer.get());
		}

		@Override
		public void defaultExecute(OpponentPlayerTracker tracker, MinecraftServer server, WorldPosIIdentifier id) {
			// Restores the cached state for this identifier if one exists; an uncached identifier
			// is left untouched.
			if (tracker.blockStateCache.containsKey(id)) {
				tracker.updateBlockState(server, id, tracker.blockStateCache.get(id));
			}
		}
	}

	/**
	 * Fields left unset keep Java defaults (null world, zero position, block and data) when build
	 * runs.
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
			// Stores the position packed into a long by method_10063.
			this.position = position.method_10063();
			return this;
		}

		public BlockUpdateTimeLineBuilder setBlock(class_2680 block) {
			// Stores the int from method_9507; the constructor turns it back into a class_2680
			// with method_9531.
			this.block = class_2248.method_9507(block);
			return this;
		}

		/**
		 * Expects an already combined byte, such as the result of UpdateEvent.getByte.
		 */
		public BlockUpdateTimeLineBuilder setDataValue(byte dataValue) {
			this.dataValue = dataValue;
			return this;
		}

		@Override
		public BlockUpdateTimeLine build() {
			return new BlockUpdateTimeLine(this.world, this.position, this.block, this.dataValue);
		}
	}

	public enum EventType {
		PLACE,
		UPDATE
	}

	/**
	 * BED_UPDATE and FLUID match only PLACE events, and every other case matches only UPDATE
	 * events; a block or event that fits no branch yields null.
	 */
	public static UpdateEvent getUpdateType(EventType eventType, class_2680 state) {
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
		return null;
	}

	public enum UpdateEvent {

		/**
		 * Each constant pairs a getter that packs part of a state into a small number with a
		 * setter that rebuilds a state from it. FIRE, END_PORTAL and AIR store 0 and rebuild a
		 * fixed default state.
		 */
		FIRE((state) -> (byte) 0, (value, state) -> class_2246.field_10036.method_9564()),
		/**
		 * Puts field_9967's ordinal in the low bit and field_11177's horizontal index above it;
		 * e.g. ordinal 1 with index 3 gives 1 + 6 = 7, decoded as 7 % 2 = 1 and 7 / 2 = 3.
		 */
		BED_UPDATE((state) -> (byte) (state.method_11654(class_2244.field_9967).ordinal() + state.method_11654(class_2244.field_11177).method_10161() * 2), (value, state) -> state.method_11657(class_2244.field_9967, class_2742.values()[value % 2]).method_11657(class_2244.field_11177, class_2350.method_10139(value / 2))),
		/**
		 * Encoded as bits: the horizontal index of field_10938 in bits 0-1, field_10941's ordinal
		 * in bit 2, field_10946's ordinal in bit 3, and 16 added when field_10945 is true. The
		 * value therefore stays within 0..31.
		 */
		DOOR_UPDATE((state) -> (byte) (state.method_11654(class_2323.field_10938).method_10161() + 4 * state.method_11654(class_2323.field_10941).ordinal() + 8 * state.method_11654(class_2323.field_10946).ordinal() + (state.method_11654(class_2323.field_10945) ? 16 : 0)), (value, state) -> {
			// Decoding peels off the values from the top down. Example: 13 sets field_10945 false,
			// then 13 >= 8 picks field_12607 and leaves 5, 5 >= 4 picks field_12586 and leaves 1,
			// and method_10139 turns 1 into the direction. A null state starts from field_10149's
			// default state.
			int fullValue = value;
			class_2680 updatedState = state == null ? class_2246.field_10149.method_9564() : state;
			updatedState = updatedState.method_11657(class_2323.field_10945, fullValue >= 16);
			fullValue -= fullValue >= 16 ? 16 : 0;
			updatedState = updatedState.method_11657(class_2323.field_10946, fullValue >= 8 ? class_2756.field_12607 : class_2756.field_12609);
			fullValue -= fullValue >= 8 ? 8 : 0;
			updatedState = updatedState.method_11657(class_2323.field_10941, fullValue >= 4 ? class_2750.field_12586 : class_2750.field_12588);
			fullValue -= fullValue >= 4 ? 4 : 0;
			return updatedState.method_11657(class_2323.field_10938, class_2350.method_10139(fullValue));
		}),
		/**
		 * Stores 1 when field_10958 is true, and any nonzero value restores it as true.
		 */
		END_PORTAL_FRAME((state) -> (byte) (state.method_11654(class_2333.field_10958) ? 1 : 0), (value, state) -> class_2246.field_10398.method_9564().method_11657(class_2333.field_10958, value != 0)),
		END_PORTAL((state) -> (byte) 0, (value, state) -> class_2246.field_10027.method_9564()),
		/**
		 * Stores field_23153 directly as a byte and restores it as an int.
		 */
		RESPAWN_ANCHOR_UPDATE((state) -> state.method_11654(class_4969.field_23153).byteValue(), (value, state) -> class_2246.field_23152.method_9564().method_11657(class_4969.field_23153, value.intValue())),
		AIR((state) -> (byte) 0, (value, state) -> class_2246.field_10124.method_9564()),
		/**
		 * Only two fluids are told apart: 0 for field_10382 and 1 for anything else, rebuilt as
		 * the block state of field_15910 or field_15908.
		 */
		FLUID((state) -> (byte) (state.method_26204() == class_2246.field_10382 ? 0 : 1), (value, state) -> value == (byte) 0 ? class_3612.field_15910.method_15785().method_15759() : class_3612.field_15908.method_15785().method_15759());

		private final Function<class_2680, Byte> getter;
		private final StateUpdater setter;

		UpdateEvent(Function<class_2680, Byte> getter, StateUpdater setter) {
			this.getter = getter;
			this.setter = setter;
		}

		public byte getByte(EventType eventType, class_2680 blockState) {
			// Shifts the value up one bit and puts the event ordinal in the low bit, so values
			// must stay within 0..63 to survive the byte cast; e.g. DOOR value 31 with UPDATE
			// gives 63.
			return (byte) (this.getter.apply(blockState) * 2 + eventType.ordinal());
		}

		private interface StateUpdater {
			/**
			 * Receives the boxed state value and the recorded state; only DOOR_UPDATE checks the
			 * state for null.
			 */
			class_2680 update(Byte value, class_2680 state);
		}
	}
}
