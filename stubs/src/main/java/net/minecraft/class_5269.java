// Stand-in for Minecraft 1.16.1 net.minecraft.world.MutableWorldProperties (intermediary class_5269).
package net.minecraft;

public interface class_5269 extends class_5217 {
}
