// Stand-in for Minecraft 1.16.1 net.minecraft.state.property.Property (intermediary class_2769).
package net.minecraft;

import java.util.List;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected class_2769(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public List<T> method_11898() { return values; }

    /**
     * Gives only the name, while Minecraft's toString also lists the value class and values.
     */
    @Override public String toString() { return name; }
}
