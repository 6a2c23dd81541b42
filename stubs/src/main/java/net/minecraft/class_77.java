// Stand-in for Minecraft 1.16.1 net.minecraft.loot.entry.ItemEntry (intermediary class_77).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BiFunction;

public class class_77 {
    private final class_1792 item;
    final int weight;
    private final List<BiFunction<class_1799, Random, class_1799>> functions;

    private class_77(class_1792 item, int weight, List<BiFunction<class_1799, Random, class_1799>> functions) {
        this.item = item;
        this.weight = weight;
        this.functions = functions;
    }

    public static class_78 method_411(class_1935 item) { return new class_78(item.method_8389()); }

    class_1799 create(Random random) {
        class_1799 stack = new class_1799(item);
        for (BiFunction<class_1799, Random, class_1799> f : functions) stack = f.apply(stack, random);
        return stack;
    }

    /**
     * Only weight and item functions are kept here, while the game's builder also takes a quality
     * and conditions.
     */
    public static class class_78 {
        private final class_1792 item;
        private int weight = 1;
        private final List<BiFunction<class_1799, Random, class_1799>> functions = new ArrayList<>();

        class_78(class_1792 item) { this.item = item; }

        public class_78 method_437(int weight) {
            this.weight = weight;
            return this;
        }

        public class_78 method_438(class_117.class_118 function) {
            functions.add(function.method_515());
            return this;
        }

        class_77 build() { return new class_77(item, weight, List.copyOf(functions)); }
    }
}
