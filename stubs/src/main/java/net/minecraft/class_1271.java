// Stand-in for Minecraft 1.16.1 net.minecraft.util.TypedActionResult (intermediary class_1271).
package net.minecraft;

public class class_1271<T> {
    private final class_1269 result;
    private final T value;

    public class_1271(class_1269 result, T value) { this.result = result; this.value = value; }


    public static <T> class_1271<T> method_22427(T v) { return new class_1271<>(class_1269.field_5812, v); }
    public static <T> class_1271<T> method_22430(T v) { return new class_1271<>(class_1269.field_5811, v); }
    public static <T> class_1271<T> method_22431(T v) { return new class_1271<>(class_1269.field_5814, v); }
    /**
     * The boolean is ignored here; in Minecraft it chooses between success and consume.
     */
    public static <T> class_1271<T> method_29237(T v, boolean client) { return method_22427(v); }
}
