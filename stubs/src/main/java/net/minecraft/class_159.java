// Stand-in for Minecraft 1.16.1 net.minecraft.loot.function.SetNbtLootFunction (intermediary class_159).
package net.minecraft;

import java.util.Random;
import java.util.function.BiFunction;

public class class_159 {
    public static class_117.class_118 method_677(class_2487 tag) {
        return () -> (BiFunction<class_1799, Random, class_1799>) (stack, random) -> {
            // This replaces the stack's whole tag, while Minecraft merges the given tag into the
            // stack's own tag.
            stack.method_7980(tag.method_10553());
            return stack;
        };
    }
}
