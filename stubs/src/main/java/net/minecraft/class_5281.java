// Stand-in for Minecraft 1.16.1 net.minecraft.world.ServerWorldAccess (intermediary class_5281).
package net.minecraft;

public interface class_5281 extends class_1936 {
}
