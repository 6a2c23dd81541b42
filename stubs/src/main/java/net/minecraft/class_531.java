// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.hud.spectator.SpectatorMenu (intermediary class_531).
// The open command group's commands by slot (slot 9 closes; no paging): a slot's key selects its command, the same
// key again uses it when enabled.
package net.minecraft;

import java.util.List;

public class class_531 {
    /** CLOSE_COMMAND */
    private static final class_537 field_3261 = new class_537() {
        @Override
        public void method_2783(class_531 menu) { menu.method_2779(); }

        @Override
        public class_2561 method_16892() { return new class_2588("spectatorMenu.close"); }

        @Override
        public void method_2784(class_4587 matrices, float brightness, int alpha) {}

        @Override
        public boolean method_16893() { return true; }
    };
    private final class_536 closeCallback;
    /** currentGroup: the root group has no commands of its own in the stand-in */
    private class_535 field_3258 = new class_535() {
        @Override
        public List<class_537> method_2780() { return List.of(); }

        @Override
        public class_2561 method_2781() { return new class_2588("spectatorMenu.root.prompt"); }
    };
    private int selectedSlot = -1;

    public class_531(class_536 closeCallback) {
        this.closeCallback = closeCallback;
    }

    /** getCommand: the command in a slot, or null for an empty one */
    public class_537 method_2777(int slot) {
        if (slot == 8) return field_3261;
        List<class_537> commands = field_3258.method_2780();
        return slot >= 0 && slot < 7 && slot < commands.size() ? commands.get(slot) : null;
    }

    /** getSelectedCommand */
    public class_537 method_2774() {
        return method_2777(selectedSlot);
    }

    /** getCurrentGroup */
    public class_535 method_2776() {
        return field_3258;
    }

    /** useCommand: selects the slot's command, or uses it when it is already selected and enabled */
    public void method_2771(int slot) {
        class_537 command = method_2777(slot);
        if (command == null) return;
        if (selectedSlot == slot && command.method_16893()) command.method_2783(this);
        else selectedSlot = slot;
    }

    /** selectElement: opens a command group */
    public void method_2778(class_535 group) {
        this.field_3258 = group;
        this.selectedSlot = -1;
    }

    /** close */
    public void method_2779() {
        closeCallback.method_2782(this);
    }
}
