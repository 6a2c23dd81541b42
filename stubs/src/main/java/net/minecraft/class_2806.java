// Stand-in for Minecraft 1.16.1 net.minecraft.world.chunk.ChunkStatus (intermediary class_2806).
package net.minecraft;

public class class_2806 {
    public static final class_2806 field_12798 = new class_2806("empty", 0);
    /**
     * Minecraft has more statuses between these two, so FULL's index is not 3 there.
     */
    public static final class_2806 field_12803 = new class_2806("full", 3);

    private final String id;
    private final int index;

    private class_2806(String id, int index) { this.id = id; this.index = index; }

    public boolean method_12165(class_2806 other) { return index >= other.index; }

    @Override public String toString() { return id; }
}
