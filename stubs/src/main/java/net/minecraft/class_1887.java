// Stand-in for Minecraft 1.16.1 net.minecraft.enchantment.Enchantment (intermediary class_1887).
package net.minecraft;

public class class_1887 {
    private final int maxLevel;

    public class_1887(int maxLevel) { this.maxLevel = maxLevel; }

    public int method_8183() { return maxLevel; }
}
