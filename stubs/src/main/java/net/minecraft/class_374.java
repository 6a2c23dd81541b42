// Stand-in for Minecraft 1.16.1 net.minecraft.client.toast.ToastManager (intermediary class_374).
// Up to five toasts are shown at once; the rest wait in a queue. Drawing asks each shown toast whether it stays.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class class_374 extends class_332 {
    private final class_310 client;
    private final List<Shown> visible = new ArrayList<>();
    private final Deque<class_368> queue = new ArrayDeque<>();

    public class_374(class_310 client) {
        this.client = client;
    }

    /** draw */
    public void method_1996(class_4587 matrices) {
        long now = class_156.method_658();
        visible.removeIf(shown -> {
            if (shown.start < 0) shown.start = now;
            return shown.toast.method_1986(matrices, this, now - shown.start) == class_368.class_369.field_2209;
        });
        while (visible.size() < 5 && !queue.isEmpty()) visible.add(new Shown(queue.removeFirst()));
    }

    /** add */
    public void method_1999(class_368 toast) {
        queue.add(toast);
    }

    /** clear */
    public void method_2000() {
        visible.clear();
        queue.clear();
    }

    /** getGame */
    public class_310 method_1995() {
        return client;
    }

    private static final class Shown {
        final class_368 toast;
        long start = -1;

        Shown(class_368 toast) {
            this.toast = toast;
        }
    }
}
