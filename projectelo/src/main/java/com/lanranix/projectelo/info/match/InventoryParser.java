/*
 * Converts an inventory list to a compact string of per-item counts and back. toString sums stack
 * counts into fixed slots ordered like items, merging every wools entry into slot 11 and every
 * class_1748 stack into slot 17. fromString reads that string back into a map in the same order,
 * which MatchInfo.updatePlayerInventory stores.
 */
package com.lanranix.projectelo.info.match;

import com.google.common.collect.ImmutableList;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1748;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3532;

public class InventoryParser {

    /**
     * The slot order is the string format itself, so reordering breaks strings made earlier. Index
     * 11 is also the first wools entry, and index 17 is the slot used for class_1748 stacks.
     */
    private static final List<class_1792> items = ImmutableList.of(
            class_1802.field_8620, class_1802.field_8477,
            class_1802.field_8695, class_1802.field_8675, class_1802.field_8494,
            class_1802.field_8276, class_1802.field_8634, class_1802.field_8281,
            class_1802.field_22421, class_1802.field_8601, class_1802.field_8801,
            class_1802.field_19044,
            class_1802.field_8574, class_1802.field_8436, class_1802.field_8894, class_1802.field_8183, class_1802.field_8449, class_1802.field_8258
    );

    private static final List<class_1792> wools = ImmutableList.of(
            class_1802.field_19044, class_1802.field_19045, class_1802.field_19046, class_1802.field_19047,
            class_1802.field_19048, class_1802.field_19049, class_1802.field_19050, class_1802.field_19051,
            class_1802.field_19052, class_1802.field_19053, class_1802.field_19054, class_1802.field_19055,
            class_1802.field_19056, class_1802.field_19057, class_1802.field_19058, class_1802.field_19059
    );

    /**
     * Joins counts with "|" up to the last filled slot, leaving empty slots blank and dropping
     * trailing ones: 3 in slot 0 and 5 in slot 2 give "3||5", and an empty inventory gives "".
     * Stacks found in neither list are ignored.
     */
    public static String toString(List<class_1799> inventory) {
        int[] data = new int[items.size()];
        int maxIndex = -1;
        for (class_1799 stack : inventory) {
            if (stack == null || stack.method_7960()) continue;
            class_1792 item = stack.method_7909();
            if (wools.contains(item)) {
                data[11] += stack.method_7947();
                maxIndex = Math.max(11, maxIndex);
            } else if (item instanceof class_1748) {
                data[17] += stack.method_7947();
                maxIndex = Math.max(17, maxIndex);
            } else {
                for (int i = 0; i < items.size(); i++) {
                    if (item.equals(items.get(i))) {
                        data[i] += stack.method_7947();
                        maxIndex = Math.max(i, maxIndex);
                        break;
                    }
                }
            }
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i <= maxIndex; i++) {
            // maxIndex moves only for a non-empty stack, so the last field is never blank.
            if (data[i] > 0) builder.append(data[i]);
            if (i >= maxIndex) break;
            builder.append("|");
        }
        return builder.toString();
    }

    /**
     * Every slot starts at 0, so trailing fields left out by toString read as 0; fields beyond the
     * length of items are ignored.
     */
    public static Map<class_1792, Integer> fromString(String string) {
        LinkedHashMap<class_1792, Integer> map = new LinkedHashMap<>();
        for (class_1792 item : items) {
            map.put(item, 0);
        }
        String[] data = string.split("\\|");
        for (int i = 0; i < data.length && i < items.size(); i++) {
            map.put(items.get(i), class_3532.method_15343(data[i], 0));
        }

        return map;
    }

}
