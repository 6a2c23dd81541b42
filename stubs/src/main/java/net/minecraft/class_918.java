// Stand-in for Minecraft 1.16.1 net.minecraft.client.render.item.ItemRenderer (intermediary class_918).
// Item icons in screens: nothing is drawn.
package net.minecraft;

public class class_918 {
    /** renderInGui(stack, x, y) */
    public void method_27953(class_1799 stack, int x, int y) {
    }

    /** renderInGuiWithOverrides(stack, x, y) */
    public void method_4010(class_1799 stack, int x, int y) {
        method_27953(stack, x, y);
    }
}
