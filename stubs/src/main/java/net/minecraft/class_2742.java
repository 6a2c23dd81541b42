// Stand-in for Minecraft 1.16.1 net.minecraft.block.enums.BedPart (intermediary class_2742).
package net.minecraft;

public enum class_2742 { field_12560, field_12557 }
