// Stand-in for Minecraft 1.16.1 net.minecraft.client.util.math.Vector3f (intermediary class_1160).
package net.minecraft;

/**
 * Immutable here, while Minecraft's vector is mutable.
 */
public final class class_1160 {
    /** POSITIVE_Z */
    public static final class_1160 field_20707 = new class_1160(0.0F, 0.0F, 1.0F);

    private final float x, y, z;

    public class_1160(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getX */
    public float method_4943() { return x; }

    /** getY */
    public float method_4945() { return y; }

    /** getZ */
    public float method_4947() { return z; }

    /** getRadialQuaternion: rotation of the given radians about this axis */
    public class_1158 method_23626(float radians) {
        float s = (float) Math.sin(radians / 2.0F);
        return new class_1158(x * s, y * s, z * s, (float) Math.cos(radians / 2.0F));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1160 v && v.x == x && v.y == y && v.z == z;
    }

    @Override
    public int hashCode() { return Float.hashCode(x) * 961 + Float.hashCode(y) * 31 + Float.hashCode(z); }
}
