// Stand-in for Minecraft 1.16.1 net.minecraft.item.BedItem (intermediary class_1748).
package net.minecraft;

public class class_1748 extends class_1792 {
    public class_1748(class_2248 block) {
        super(block);
    }
}
