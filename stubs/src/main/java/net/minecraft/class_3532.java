// Stand-in for Minecraft 1.16.1 net.minecraft.util.math.MathHelper (intermediary class_3532).
package net.minecraft;

public class class_3532 {
    /** clamp(int) */
    public static int method_15340(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    /** clamp(float) */
    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /** parseInt(String, fallback) */
    public static int method_15343(String string, int fallback) {
        try {
            return Integer.parseInt(string);
        } catch (Exception e) {
            return fallback;
        }
    }

    /** floor(double) */
    public static int method_15357(double value) {
        return (int) Math.floor(value);
    }

    /** floor(float) */
    public static int method_15375(float value) {
        return (int) Math.floor(value);
    }

    /** ceil(double) */
    public static int method_15384(double value) {
        return (int) Math.ceil(value);
    }

    /** ceil(float) */
    public static int method_15386(float value) {
        return (int) Math.ceil(value);
    }

    /** clampedLerp(start, end, delta) */
    public static double method_15390(double start, double end, double delta) {
        return delta < 0 ? start : delta > 1 ? end : start + delta * (end - start);
    }

    /** lerp(double delta, double start, double end) */
    public static double method_16436(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    /** lerp(float delta, float start, float end) */
    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
