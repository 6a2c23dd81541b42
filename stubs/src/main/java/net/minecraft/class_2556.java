// Stand-in for Minecraft 1.16.1 net.minecraft.network.MessageType (intermediary class_2556).
package net.minecraft;

public enum class_2556 {
    /** CHAT: a player's chat message. */
    field_11737,
    /** SYSTEM: a message from the game. */
    field_11735,
    /** GAME_INFO: the action bar. */
    field_11733
}
