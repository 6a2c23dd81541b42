// Stand-in for Minecraft 1.16.1 net.minecraft.loot.LootTables (intermediary class_39).
package net.minecraft;

public class class_39 {
    public static final class_2960 field_22402 = new class_2960("gameplay/piglin_bartering");
}
