// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.hud.SpectatorHud (intermediary class_365).
// Opens the spectator menu on the first hotbar key and hands the next ones to it; while it is open, render draws
// each command's icon with its key number, and the selected command's name (or the group's prompt).
package net.minecraft;

public class class_365 extends class_332 implements class_536 {
    /** SPECTATOR_TEXTURE */
    public static final class_2960 field_2199 = new class_2960("textures/gui/spectator_widgets.png");
    private final class_310 client;
    private class_531 spectatorMenu;

    public class_365(class_310 client) {
        this.client = client;
    }

    /** render: the menu's slots, then the selected command's name */
    public void render(class_4587 matrices, float tickDelta) {
        if (spectatorMenu == null) return;
        for (int slot = 0; slot < 9; slot++) {
            class_537 command = spectatorMenu.method_2777(slot);
            if (command == null) continue;
            client.method_1531().method_22813(field_2199);
            command.method_2784(matrices, command.method_16893() ? 1.0F : 0.25F, 255);
            if (command.method_16893()) client.field_1772.method_1720(matrices, String.valueOf(slot + 1), slot * 20, 0, 0xFFFFFF);
        }
        class_537 selected = spectatorMenu.method_2774();
        class_2561 text = selected == null ? spectatorMenu.method_2776().method_2781() : selected.method_16892();
        if (text != null) client.field_1772.method_27517(matrices, text, 0, -10, 0xFFFFFF);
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
