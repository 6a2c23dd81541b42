// Stand-in for Minecraft 1.16.1 net.minecraft.item.Item (intermediary class_1792).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 implements class_1935 {
    private static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();

    private final class_2248 block;

    public class_1792() { this(null); }

    public class_1792(class_2248 block) {
        this.block = block;
        // Any item given a block is recorded for block lookups here, while in Minecraft only block
        // items add themselves to this map.
        if (block != null) BLOCK_ITEMS.put(block, this);
    }

    public static int method_7880(class_1792 item) { return item == null ? 0 : class_2378.field_11142.method_10249(item); }
    public static class_1792 method_7875(int rawId) { return class_2378.field_11142.method_10200(rawId); }
    public static class_1792 method_7867(class_2248 block) { return BLOCK_ITEMS.getOrDefault(block, class_1802.field_8162); }

    @Override public class_1792 method_8389() { return this; }
    public class_1799 method_7854() { return new class_1799(this); }

    /** Right click with the item: the stack stays as it is. */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.method_22430(user.method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171));
    }

    @Override public String toString() { return String.valueOf(class_2378.field_11142.method_10221(this)); }
}
