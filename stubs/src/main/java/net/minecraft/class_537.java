// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.hud.spectator.SpectatorMenuCommand (intermediary class_537).
package net.minecraft;

public interface class_537 {
    /** use */
    void method_2783(class_531 menu);

    /** getName */
    class_2561 method_16892();

    /** renderIcon */
    void method_2784(class_4587 matrices, float brightness, int alpha);

    /** isEnabled */
    boolean method_16893();
}
