// Stand-in for Minecraft 1.16.1 net.minecraft.world.dimension.DimensionType (intermediary class_2874).
package net.minecraft;

public class class_2874 {
    public static final class_2874 OVERWORLD = new class_2874(0);
    public static final class_2874 THE_NETHER = new class_2874(1);
    public static final class_2874 THE_END = new class_2874(2);

    private final int kind;

    private class_2874(int kind) { this.kind = kind; }

    public boolean method_29956() { return kind == 0; }
    public boolean method_29957() { return kind == 1; }
    public boolean method_28540() { return kind == 2; }
    public boolean method_27998() { return kind == 1; }
    public boolean method_27999() { return kind == 1; }
}
