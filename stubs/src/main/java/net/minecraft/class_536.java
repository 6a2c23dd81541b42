// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.hud.spectator.SpectatorMenuCloseCallback (intermediary class_536).
package net.minecraft;

public interface class_536 {
    /** close */
    void method_2782(class_531 menu);
}
