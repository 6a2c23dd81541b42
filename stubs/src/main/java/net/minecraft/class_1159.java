// Stand-in for Minecraft 1.16.1 net.minecraft.util.math.Matrix4f (intermediary class_1159).
package net.minecraft;

public final class class_1159 {
    final float[] m = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    public class_1159() {}
}
