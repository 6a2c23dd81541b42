// Stand-in for Minecraft 1.16.1 net.minecraft.block.enums.DoubleBlockHalf (intermediary class_2756).
package net.minecraft;

public enum class_2756 { field_12609, field_12607 }
