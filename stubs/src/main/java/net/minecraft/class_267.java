// Stand-in for Minecraft 1.16.1 net.minecraft.scoreboard.ScoreboardPlayerScore (intermediary class_267).
package net.minecraft;

public class class_267 {
    private final String playerName;
    private final class_266 objective;
    private int score;

    public class_267(class_269 scoreboard, class_266 objective, String playerName) {
        this.objective = objective;
        this.playerName = playerName;
    }

    public int method_1126() { return score; }
    /**
     * This only stores the value; Minecraft's setScore also tells the scoreboard of the change.
     */
    public void method_1128(int score) { this.score = score; }
}
