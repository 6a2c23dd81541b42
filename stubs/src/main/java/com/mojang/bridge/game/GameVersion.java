// Stand-in for Mojang javabridge's com.mojang.bridge.game.GameVersion (the game's version: its world data version).
package com.mojang.bridge.game;

public interface GameVersion {
    int getWorldVersion();
}
