// Stand-in for Minecraft 1.16.1 net.minecraft.block.enums.DoorHinge (intermediary class_2750).
package net.minecraft;

public enum class_2750 { field_12588, field_12586 }
