// Stand-in for Minecraft 1.16.1 net.minecraft.fluid.Fluid (intermediary class_3611).
package net.minecraft;

public class class_3611 {
    private final class_2248 block;
    private final class_3610 defaultState;

    public class_3611(class_2248 block) {
        this.block = block;
        this.defaultState = new class_3610(this, block == null ? 0 : 8);
    }

    public class_3610 method_15785() { return defaultState; }
    class_2248 block() { return block == null ? class_2246.field_10124 : block; }
}
