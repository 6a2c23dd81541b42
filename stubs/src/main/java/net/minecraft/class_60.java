// Stand-in for Minecraft 1.16.1 net.minecraft.loot.LootManager (intermediary class_60).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_60 {
    /**
     * Never filled, so every id gives the empty table; Minecraft loads tables from data packs.
     */
    private final Map<class_2960, class_52> tables = new HashMap<>();

    public class_52 method_367(class_2960 id) {
        return tables.getOrDefault(id, class_52.field_948);
    }
}
