// Stand-in for Minecraft 1.16.1 net.minecraft.loot.LootTable (intermediary class_52).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class class_52 {
    public static final class_52 field_948 = new class_52(List.of());

    private final List<class_55> pools;

    private class_52(List<class_55> pools) { this.pools = pools; }

    public static class_53 method_324() { return new class_53(); }

    /** Rolls every pool once with the random and returns the stacks it drew. */
    public List<class_1799> method_319(Random random) {
        // No table functions are applied, unlike Minecraft, which generates loot from a loot
        // context.
        List<class_1799> stacks = new ArrayList<>();
        for (class_55 pool : pools) pool.roll(random, stacks);
        return stacks;
    }

    public static class class_53 {
        private final List<class_55> pools = new ArrayList<>();

        public class_53 method_336(class_55.class_56 pool) {
            pools.add(pool.method_355());
            return this;
        }

        public class_52 method_338() { return new class_52(List.copyOf(pools)); }
    }
}
