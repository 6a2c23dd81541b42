// Stand-in for Minecraft 1.16.1 net.minecraft.stat.StatType (intermediary class_3448).
package net.minecraft;

public class class_3448<T> {
    private final String name;

    public class_3448(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
