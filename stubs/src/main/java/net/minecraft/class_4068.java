// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.Drawable (intermediary class_4068).
package net.minecraft;

public interface class_4068 {
    /** render */
    void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta);
}
