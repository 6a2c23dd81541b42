// Stand-in for Minecraft 1.16.1 net.minecraft.loot.UniformLootTableRange (intermediary class_61).
package net.minecraft;

import java.util.Random;

public class class_61 implements class_59 {
    private final float min, max;

    public class_61(float min, float max) { this.min = min; this.max = max; }

    public static class_61 method_377(float min, float max) { return new class_61(min, max); }

    @Override
    public int method_366(Random random) {
        int lo = (int) Math.floor(min), hi = (int) Math.floor(max);
        return lo >= hi ? lo : lo + random.nextInt(hi - lo + 1);
    }
}
