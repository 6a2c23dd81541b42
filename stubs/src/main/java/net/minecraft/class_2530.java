// Stand-in for Minecraft 1.16.1 net.minecraft.block.TntBlock (intermediary class_2530).
package net.minecraft;

public class class_2530 extends class_2248 {
    public class_2530(String id, class_2251 settings) {
        super(id, settings);
    }

    /** Lights the TNT: the block is removed (a primed TNT entity would take its place). */
    public static void method_10737(class_1937 world, class_2338 pos, class_1309 igniter) {
        if (!world.field_9236) {
            world.method_8650(pos, false);
        }
    }
}
