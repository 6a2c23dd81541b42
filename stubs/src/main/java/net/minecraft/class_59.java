// Stand-in for Minecraft 1.16.1 net.minecraft.loot.LootTableRange (intermediary class_59).
package net.minecraft;

import java.util.Random;

public interface class_59 {
    int method_366(Random random);
}
