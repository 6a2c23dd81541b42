// Stand-in for Minecraft 1.16.1 net.minecraft.world.WorldView (intermediary class_4538).
package net.minecraft;

public interface class_4538 extends class_1922 {
    class_2791 method_8392(int chunkX, int chunkZ);
    boolean method_8393(int chunkX, int chunkZ);
    class_2874 method_8597();
    boolean method_8608();

    default boolean method_22340(class_2338 pos) {
        return method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }
}
