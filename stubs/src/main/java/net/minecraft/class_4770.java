// Stand-in for Minecraft 1.16.1 net.minecraft.block.AbstractFireBlock (intermediary class_4770).
package net.minecraft;

public class class_4770 extends class_2248 {
    public class_4770(String id, class_2251 settings) {
        super(id, settings);
    }
}
