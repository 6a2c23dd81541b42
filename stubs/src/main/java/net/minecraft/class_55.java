// Stand-in for Minecraft 1.16.1 net.minecraft.loot.LootPool (intermediary class_55).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class class_55 {
    private final class_59 rolls;
    private final List<class_77> entries;

    private class_55(class_59 rolls, List<class_77> entries) {
        this.rolls = rolls;
        this.entries = entries;
    }

    public static class_56 method_347() { return new class_56(); }

    /**
     * Each roll picks by fixed entry weight; unlike Minecraft, this stub applies no pool
     * conditions, no luck-adjusted quality and no bonus rolls.
     */
    void roll(Random random, List<class_1799> out) {
        int total = 0;
        for (class_77 entry : entries) total += entry.weight;
        if (total <= 0) return;
        for (int n = rolls.method_366(random); n > 0; n--) {
            int pick = random.nextInt(total);
            for (class_77 entry : entries) {
                pick -= entry.weight;
                if (pick < 0) {
                    out.add(entry.create(random));
                    break;
                }
            }
        }
    }

    public static class class_56 {
        private class_59 rolls = class_44.method_289(1);
        private final List<class_77> entries = new ArrayList<>();

        public class_56 method_352(class_59 rolls) {
            this.rolls = rolls;
            return this;
        }

        public class_56 method_351(class_77.class_78 entry) {
            entries.add(entry.build());
            return this;
        }

        public class_55 method_355() { return new class_55(rolls, List.copyOf(entries)); }
    }
}
