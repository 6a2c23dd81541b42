// Stand-in for Minecraft 1.16.1 net.minecraft.world.level.LevelInfo (intermediary class_1940).
package net.minecraft;

public final class class_1940 {
    private final String name;
    private final class_1934 gameMode;
    private final boolean hardcore;
    private final class_1267 difficulty;
    private final boolean allowCommands;
    private final class_1928 gameRules;
    private final class_5359 dataPackSettings;

    public class_1940(String name, class_1934 gameMode, boolean hardcore, class_1267 difficulty, boolean allowCommands, class_1928 gameRules, class_5359 dataPackSettings) {
        this.name = name;
        this.gameMode = gameMode;
        this.hardcore = hardcore;
        this.difficulty = difficulty;
        this.allowCommands = allowCommands;
        this.gameRules = gameRules;
        this.dataPackSettings = dataPackSettings;
    }

    public String method_27339() { return name; }
    public class_1934 method_27340() { return gameMode; }
    public boolean method_28383() { return hardcore; }
    public class_1267 method_27341() { return difficulty; }
    public class_1928 method_27343() { return gameRules; }
}
