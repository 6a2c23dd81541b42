// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.hud.SpectatorHud (intermediary class_365).
// Opens the spectator menu on the first hotbar key and runs the chosen command on the next ones.
package net.minecraft;

public class class_365 extends class_332 implements class_536 {
    /** SPECTATOR_TEXTURE */
    public static final class_2960 field_2199 = new class_2960("textures/gui/spectator_widgets.png");
    private final class_310 client;
    private class_531 spectatorMenu;

    public class_365(class_310 client) {
        this.client = client;
    }

    /** selectSlot */
    public void method_1976(int slot) {
        if (spectatorMenu == null) spectatorMenu = new class_531(this);
        else spectatorMenu.method_2771(slot);
    }

    @Override
    public void method_2782(class_531 menu) {
        this.spectatorMenu = null;
    }
}
