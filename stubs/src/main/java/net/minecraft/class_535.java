// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.hud.spectator.SpectatorMenuCommandGroup (intermediary class_535).
package net.minecraft;

import java.util.List;

public interface class_535 {
    /** getCommands */
    List<class_537> method_2780();

    /** getPrompt */
    class_2561 method_2781();
}
