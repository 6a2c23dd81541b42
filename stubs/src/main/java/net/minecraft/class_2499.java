// Stand-in for Minecraft 1.16.1 net.minecraft.nbt.ListTag (intermediary class_2499).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Any tag type is accepted here; Minecraft's list keeps one element type and throws on a mismatch.
 */
public class class_2499 extends java.util.AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> values = new ArrayList<>();

    public class_2499() {}

    @Override public class_2520 get(int i) { return values.get(i); }
    @Override public int size() { return values.size(); }
    @Override public class_2520 set(int i, class_2520 tag) { return values.set(i, tag); }
    @Override public void add(int i, class_2520 tag) { values.add(i, tag); }
    @Override public class_2520 remove(int i) { return values.remove(i); }

    @Override
    public class_2499 method_10707() {
        class_2499 copy = new class_2499();
        for (class_2520 tag : values) copy.add(tag.method_10707());
        return copy;
    }
}
