// Stand-in for Minecraft 1.16.1 net.minecraft.util.math.ColorHelper (intermediary class_5253).
package net.minecraft;

public class class_5253 {
    public static class class_5254 {
        public static int method_27764(int a, int r, int g, int b) {
            // Each part is masked to 8 bits, unlike Minecraft.
            return (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | b & 255;
        }
    }
}
