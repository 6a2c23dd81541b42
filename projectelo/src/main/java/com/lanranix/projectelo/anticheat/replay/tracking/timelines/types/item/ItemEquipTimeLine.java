/*
 * Records and replays what the tracked player holds in one hand. It stores the slot byte, the item
 * as an int id and an enchanted flag rather than a full item stack. On replay a fresh stack is
 * rebuilt from the id, given a one-entry enchantment list when flagged, and placed through equip.
 * The factory's defaultExecute equips class_1799.field_8037 in the identifier's slot instead.
 * There is no world here, so the bytes after the parent's start straight with the slot.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.item;

import com.lanranix.projectelo.anticheat.replay.ReplayEntityTracker;
import com.lanranix.projectelo.anticheat.replay.render.ReplayPlayerEntity;
import com.lanranix.projectelo.anticheat.replay.tracking.OpponentPlayerTracker;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineType;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.TimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.identifier.PlayerSlotIdentifier;

import java.nio.ByteBuffer;

import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.server.MinecraftServer;

/**
 * The item in the player's main hand (slot 0) or off hand (slot 1) changed, and whether it glints.
 */
public class ItemEquipTimeLine extends TimeLine<PlayerSlotIdentifier> {
    private final byte slot;
    private final int item;
    private final boolean enchanted;

    protected ItemEquipTimeLine(byte slot, int item, boolean enchanted) {
        super(TimeLineType.ITEM_EQUIP);
        this.slot = slot;
        this.item = item;
        this.enchanted = enchanted;
    }

    /**
     * Shared by runTimeLine and defaultExecute. Slot 0 maps to class_1304.field_6173, and any
     * other value, not only 1, maps to class_1304.field_6171. Nothing happens while the player
     * tracker is not visible.
     */
    static void equip(OpponentPlayerTracker tracker, byte slot, class_1799 stack) {
        ReplayEntityTracker<ReplayPlayerEntity> player = tracker.getEntityManager().getPlayerTracker();
        if (player.isVisible()) player.getTarget().method_5673(slot == 0 ? class_1304.field_6173 : class_1304.field_6171, stack);
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence) {
        // Only the item id and the enchanted flag are recorded, so the rebuilt stack carries
        // nothing else from the original.
        class_1799 stack = new class_1799(class_1792.method_7875(item));
        if (enchanted) {
            // A non-empty enchantment list is what makes a stack glint.
            class_2499 enchantments = new class_2499();
            // One empty compound is enough to make the list non-empty; no actual enchantment is
            // stored.
            enchantments.add(new class_2487());
            stack.method_7948().method_10566("Enchantments", enchantments);
        }
        equip(tracker, slot, stack);
    }

    @Override
    public PlayerSlotIdentifier getIdentifier() {
        // The identifier differs only by slot, with null as its second part, so main-hand and
        // off-hand changes get distinct identifiers.
        return new PlayerSlotIdentifier(slot, null);
    }

    @Override
    public ByteBuffer toBytes() {
        ByteBuffer buf = super.toBytes().rewind();
        // The 6 extra bytes are 1 for the slot, 4 for the item id and 1 for the enchanted flag.
        return ByteBuffer.allocate(buf.remaining() + 6).put(buf).put(slot).putInt(item).put((byte) (enchanted ? 1 : 0));
    }

    public static class ItemEquipTimeLineFactory implements TimeLineFactorySingleton<PlayerSlotIdentifier> {
        public static final ItemEquipTimeLineFactory INSTANCE = new ItemEquipTimeLineFactory();

        @Override
        public ItemEquipTimeLineBuilder getBuilder() {
            return new ItemEquipTimeLineBuilder();
        }

        @Override
        public ItemEquipTimeLine getFromBytes(ByteBuffer buf) {
            // Reads the slot, item id and flag in write order. Any non-zero flag byte counts as
            // enchanted.
            return new ItemEquipTimeLine(buf.get(), buf.getInt(), buf.get() != 0);
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker tracker, MinecraftServer server, PlayerSlotIdentifier id) {
            equip(tracker, id.getSlot(), class_1799.field_8037);
        }

        @Override
        public TimeLineType[] getInvertedTypes() {
            return new TimeLineType[]{TimeLineType.ITEM_EQUIP};
        }
    }

    public static class ItemEquipTimeLineBuilder implements TimeLineBuilder {
        /**
         * Defaults to slot 0, the main hand, if setSlot is never called.
         */
        private byte slot;
        private int item;
        private boolean enchanted;

        public ItemEquipTimeLineBuilder setSlot(byte slot) {
            this.slot = slot;
            return this;
        }

        public ItemEquipTimeLineBuilder setItem(class_1792 item) {
            // The item is kept as the int from class_1792.method_7880. runTimeLine passes that int
            // to class_1792.method_7875 to build the stack.
            this.item = class_1792.method_7880(item);
            return this;
        }

        public ItemEquipTimeLineBuilder setEnchanted(boolean enchanted) {
            this.enchanted = enchanted;
            return this;
        }

        @Override
        public ItemEquipTimeLine build() {
            return new ItemEquipTimeLine(slot, item, enchanted);
        }
    }
}
