// Stand-in for Minecraft 1.16.1 net.minecraft.world.WorldProperties (intermediary class_5217).
package net.minecraft;

public interface class_5217 {
    int method_215();
    int method_144();
    int method_166();
    /** getDifficulty */
    class_1267 method_207();
}
