// Stand-in for Minecraft 1.16.1 net.minecraft.advancement.criterion.FilledBucketCriterion (intermediary class_2054).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_2054 {
    private final Map<UUID, Integer> triggers = new HashMap<>();

    public void method_8932(class_3222 player, class_1799 stack) {
        // Only counts calls per player; no advancement is granted.
        triggers.merge(player.method_5667(), 1, Integer::sum);
    }
}
