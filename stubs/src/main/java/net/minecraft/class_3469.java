// Stand-in for Minecraft 1.16.1 net.minecraft.stat.StatHandler (intermediary class_3469).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Keyed by type and stat text, not Minecraft's Stat objects.
 */
public class class_3469 {
    private final Map<String, Integer> stats = new HashMap<>();

    public <T> int method_15024(class_3448<T> type, T stat) {
        return stats.getOrDefault(type + ":" + stat, 0);
    }

    public <T> void method_15025(class_3448<T> type, T stat, int amount) {
        stats.merge(type + ":" + stat, amount, Integer::sum);
    }
}
