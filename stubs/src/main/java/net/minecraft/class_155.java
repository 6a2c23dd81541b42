// Stand-in for Minecraft 1.16.1 net.minecraft.SharedConstants (intermediary class_155).
package net.minecraft;

import com.mojang.bridge.game.GameVersion;

public class class_155 {
    /** isValidChar: no section sign, no control characters */
    public static boolean method_643(char chr) {
        return chr != '\u00a7' && chr >= ' ' && chr != 127;
    }

    /** getGameVersion */
    public static GameVersion method_16673() {
        return StandInVersion.INSTANCE;
    }

    private enum StandInVersion implements GameVersion {
        INSTANCE;

        @Override public int getWorldVersion() { return 2567; }
    }
}
