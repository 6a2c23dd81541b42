// Stand-in for Minecraft 1.16.1 net.minecraft.loot.function.EnchantRandomlyLootFunction (intermediary class_109).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BiFunction;

public class class_109 {
    public static class class_4954 implements class_117.class_118 {
        private final List<class_1887> enchantments = new ArrayList<>();

        public class_4954() {}

        public class_4954 method_25992(class_1887 enchantment) {
            enchantments.add(enchantment);
            return this;
        }

        @Override
        public BiFunction<class_1799, Random, class_1799> method_515() {
            List<class_1887> choices = List.copyOf(enchantments);
            return (stack, random) -> {
                // An empty list leaves the stack unchanged here; Minecraft instead picks among
                // enchantments that fit the item.
                if (choices.isEmpty()) return stack;
                class_1887 enchantment = choices.get(random.nextInt(choices.size()));
                stack.method_7978(enchantment, 1 + random.nextInt(enchantment.method_8183()));
                return stack;
            };
        }
    }
}
