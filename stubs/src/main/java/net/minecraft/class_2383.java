// Stand-in for Minecraft 1.16.1 net.minecraft.block.HorizontalFacingBlock (intermediary class_2383).
package net.minecraft;

import java.util.List;

public class class_2383 extends class_2248 {
    /**
     * Minecraft orders these north, east, south, west.
     */
    public static final class_2753 field_11177 = class_2753.method_11844("facing", List.of(class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034));

    protected class_2383(String id, class_2251 settings, class_2769<?>... properties) {
        super(id, settings, properties);
    }
}
