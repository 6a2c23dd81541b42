// Stand-in for Minecraft 1.16.1 net.minecraft.world.chunk.Chunk (intermediary class_2791).
package net.minecraft;

public interface class_2791 extends class_1922 {
    class_1923 method_12004();
    class_2680 method_12010(class_2338 pos, class_2680 state, boolean moved);
}
