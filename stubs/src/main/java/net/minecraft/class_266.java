// Stand-in for Minecraft 1.16.1 net.minecraft.scoreboard.ScoreboardObjective (intermediary class_266).
package net.minecraft;

/**
 * Only the scoreboard is readable; Minecraft's class also exposes the rest.
 */
public class class_266 {
    private final class_269 scoreboard;
    private final String name;
    private final class_274 criterion;
    private class_2561 displayName;
    private class_274.class_275 renderType;

    public class_266(class_269 scoreboard, String name, class_274 criterion, class_2561 displayName, class_274.class_275 renderType) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.criterion = criterion;
        this.displayName = displayName;
        this.renderType = renderType;
    }

    public class_269 method_1117() { return scoreboard; }
}
