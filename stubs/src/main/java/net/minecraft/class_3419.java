// Stand-in for Minecraft 1.16.1 net.minecraft.sound.SoundCategory (intermediary class_3419).
package net.minecraft;

public enum class_3419 {
    field_15250, field_15253, field_15247, field_15252, field_15245, field_15251, field_15254, field_15248, field_15256, field_15246
}
