// Stand-in for Minecraft 1.16.1 net.minecraft.loot.function.SetCountLootFunction (intermediary class_141).
package net.minecraft;

import java.util.Random;
import java.util.function.BiFunction;

public class class_141 {
    public static class_117.class_118 method_621(class_59 count) {
        return () -> (BiFunction<class_1799, Random, class_1799>) (stack, random) -> {
            stack.method_7939(count.method_366(random));
            return stack;
        };
    }
}
