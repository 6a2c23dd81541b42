// Stand-in for Minecraft 1.16.1 net.minecraft.util.math.Quaternion (intermediary class_1158).
package net.minecraft;

/**
 * Immutable here, while Minecraft's quaternion is mutable.
 */
public final class class_1158 {
    private final float x, y, z, w;

    public class_1158(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public float method_4921() { return x; }
    public float method_4922() { return y; }
    public float method_4923() { return z; }
    public float method_4924() { return w; }
}
