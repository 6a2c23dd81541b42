// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.hud.spectator.SpectatorMenu (intermediary class_531).
// The open command group's commands by slot; using an enabled command runs it.
package net.minecraft;

import java.util.List;

public class class_531 {
    private final class_536 closeCallback;
    /** currentGroup: the root group has no commands of its own in the stand-in */
    private class_535 field_3258 = new class_535() {
        @Override
        public List<class_537> method_2780() { return List.of(); }

        @Override
        public class_2561 method_2781() { return new class_2588("spectatorMenu.root.prompt"); }
    };

    public class_531(class_536 closeCallback) {
        this.closeCallback = closeCallback;
    }

    /** getCommand: the command in a slot, or null */
    public class_537 method_2777(int slot) {
        List<class_537> commands = field_3258.method_2780();
        return slot >= 0 && slot < commands.size() ? commands.get(slot) : null;
    }

    /** useCommand */
    public void method_2771(int slot) {
        class_537 command = method_2777(slot);
        if (command != null && command.method_16893()) command.method_2783(this);
    }

    /** selectElement: opens a command group */
    public void method_2778(class_535 group) {
        this.field_3258 = group;
    }

    /** close */
    public void method_2779() {
        closeCallback.method_2782(this);
    }
}
