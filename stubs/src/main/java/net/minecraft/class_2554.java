// Stand-in for Minecraft 1.16.1 net.minecraft.text.BaseText (intermediary class_2554).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_2554 implements class_5250 {
    protected final List<class_2561> field_11729 = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    @Override
    public class_5250 method_10852(class_2561 text) {
        field_11729.add(text);
        return this;
    }

    @Override
    public List<class_2561> method_10855() { return field_11729; }

    @Override
    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    @Override
    public class_2583 method_10866() { return style; }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = method_27662();
        copy.method_10855().addAll(field_11729);
        return copy.method_10862(style);
    }

    /**
     * This gives the plain string; Minecraft prints a debug form with the style and siblings.
     */
    @Override
    public String toString() { return getString(); }
}
