// Stand-in for Minecraft 1.16.1 net.minecraft.util.math.Direction (intermediary class_2350).
package net.minecraft;

public enum class_2350 {
    field_11033(0, -1, 0, -1), field_11036(0, 1, 0, -1), field_11043(0, 0, -1, 2),
    field_11035(0, 0, 1, 0), field_11039(-1, 0, 0, 1), field_11034(1, 0, 0, 3);

    private final int dx, dy, dz, horizontal;

    class_2350(int dx, int dy, int dz, int horizontal) { this.dx = dx; this.dy = dy; this.dz = dz; this.horizontal = horizontal; }

    public int method_10148() { return dx; }
    public int method_10164() { return dy; }
    public int method_10165() { return dz; }
    public int method_10161() { return horizontal; }

    public static class_2350 method_10139(int h) {
        // Unlike Minecraft, which takes abs(h % 4), floorMod maps -1 to 3 (east), not 1 (west).
        int i = Math.floorMod(h, 4);
        for (class_2350 d : values()) if (d.horizontal == i) return d;
        return field_11043;
    }
}
