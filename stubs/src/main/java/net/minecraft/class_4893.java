// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.TickableElement (intermediary class_4893).
package net.minecraft;

public interface class_4893 extends class_364 {
    /** tick */
    default void method_25393() {}
}
