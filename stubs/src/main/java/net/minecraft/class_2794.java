// Stand-in for Minecraft 1.16.1 net.minecraft.world.gen.chunk.ChunkGenerator (intermediary class_2794).
package net.minecraft;

public abstract class class_2794 {
}
