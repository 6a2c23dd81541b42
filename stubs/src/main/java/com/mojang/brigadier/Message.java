// Stand-in for brigadier's com.mojang.brigadier.Message (text shown to the user; the game's Text implements it).
package com.mojang.brigadier;

public interface Message {
    String getString();
}
