// Stand-in for Minecraft 1.16.1 net.minecraft.entity.ItemEntity (intermediary class_1542).
package net.minecraft;

public class class_1542 extends class_1297 {
    private int field_7204;
    private class_1799 stack = class_1799.field_8037;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.field_6052, world);
        method_5814(x, y, z);
        this.stack = stack;
    }

    public class_1799 method_6983() { return stack; }

    @Override
    public void method_5773() {
        // A tick here only ages the item and removes it, unlike Minecraft, where the item also
        // falls, moves, merges with nearby items and has a pickup delay.
        super.method_5773();
        field_7204++;
        if (field_7204 >= 6000 || stack.method_7960()) method_5650();
    }
}
