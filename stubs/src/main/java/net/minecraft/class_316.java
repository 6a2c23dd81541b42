// Stand-in for Minecraft 1.16.1 net.minecraft.client.options.Option (intermediary class_316).
// Only the render-distance setter the code hooks: the game's lambda method_18530 (options, value).
package net.minecraft;

import java.util.function.BiConsumer;

public abstract class class_316 {
    /** The setter of the render distance option. */
    public static final BiConsumer<class_315, Double> RENDER_DISTANCE_SETTER = class_316::method_18530;

    private static void method_18530(class_315 options, Double value) {
        options.field_1870 = value.intValue();
    }
}
