// Stand-in for Minecraft 1.16.1 net.minecraft.loot.function.LootFunction (intermediary class_117).
package net.minecraft;

import java.util.Random;
import java.util.function.BiFunction;

public interface class_117 {
    interface class_118 {
        BiFunction<class_1799, Random, class_1799> method_515();
    }
}
