// Stand-in for Minecraft 1.16.1 net.minecraft.client.toast.Toast (intermediary class_368).
package net.minecraft;

public interface class_368 {
    /** TOASTS_TEXTURE */
    class_2960 field_2207 = new class_2960("textures/gui/toasts.png");

    /** draw: returns whether the toast stays shown */
    class_369 method_1986(class_4587 matrices, class_374 manager, long startTime);

    /** Toast.Visibility */
    enum class_369 {
        /** SHOW */ field_2210,
        /** HIDE */ field_2209
    }
}
