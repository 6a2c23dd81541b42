// Stand-in for Minecraft 1.16.1 net.minecraft.state.property.IntProperty (intermediary class_2758).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2758 extends class_2769<Integer> {
    protected class_2758(String name, List<Integer> values) { super(name, values); }

    /**
     * Minecraft throws for a negative min or a max not above min; here min above max gives no
     * values.
     */
    public static class_2758 method_11867(String name, int min, int max) {
        List<Integer> values = new ArrayList<>();
        for (int i = min; i <= max; i++) values.add(i);
        return new class_2758(name, values);
    }
}
