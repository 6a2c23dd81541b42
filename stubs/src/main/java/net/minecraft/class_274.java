// Stand-in for Minecraft 1.16.1 net.minecraft.scoreboard.ScoreboardCriterion (intermediary class_274).
package net.minecraft;

/**
 * Only the name is kept, with no getter, read-only flag or render type as Minecraft's criterion
 * has.
 */
public class class_274 {
    public static final class_274 field_1468 = new class_274("dummy");

    private final String name;

    public class_274(String name) { this.name = name; }


    public enum class_275 { field_1472, field_1471 }
}
