// Stand-in for Minecraft 1.16.1 net.minecraft.loot.ConstantLootTableRange (intermediary class_44).
package net.minecraft;

import java.util.Random;

public final class class_44 implements class_59 {
    private final int value;

    public class_44(int value) { this.value = value; }

    public static class_44 method_289(int value) { return new class_44(value); }

    @Override public int method_366(Random random) { return value; }
}
