// Stand-in for Minecraft 1.16.1 net.minecraft.client.Mouse (intermediary class_312).
// Cursor and button events (from the console, in GUI-scaled coordinates times the window's scale) go to the
// current screen; without a screen cursor movement turns the player.
package net.minecraft;

public class class_312 {
    private final class_310 client;
    private double x;
    private double y;
    /** activeButton */
    private int field_1780 = -1;
    private double cursorDeltaX;
    private double cursorDeltaY;
    private double lastMouseUpdateTime = Double.MIN_VALUE;

    public class_312(class_310 client) {
        this.client = client;
    }

    /** onMouseButton(window, button, action: 1 press / 0 release, mods) */
    public void method_1601(long window, int button, int action, int mods) {
        if (window != client.method_22683().method_4490()) return;
        field_1780 = action == 1 ? button : -1;
        class_437 screen = client.field_1755;
        if (screen == null) return;
        double scale = client.method_22683().method_4495();
        if (action == 1) screen.method_25402(x / scale, y / scale, button);
        else screen.method_25406(x / scale, y / scale, button);
    }

    /** onCursorPos(window, x, y) */
    public void method_1600(long window, double x, double y) {
        if (window != client.method_22683().method_4490()) return;
        class_437 screen = client.field_1755;
        double scale = client.method_22683().method_4495();
        if (screen != null) {
            screen.method_16014(x / scale, y / scale);
            if (field_1780 != -1) screen.method_25403(x / scale, y / scale, field_1780, (x - this.x) / scale, (y - this.y) / scale);
        } else {
            cursorDeltaX += x - this.x;
            cursorDeltaY += y - this.y;
        }
        this.x = x;
        this.y = y;
        updateMouseIfLocked();
    }

    /** getX */
    public double method_1603() {
        return x;
    }

    /** getY */
    public double method_1604() {
        return y;
    }

    private void updateMouseIfLocked() {
        if (client.field_1755 == null) method_1606();
    }

    /** updateMouse: turns the player by the cursor movement since the last update */
    public void method_1606() {
        double d = System.nanoTime() / 1.0E9;
        double e = d - lastMouseUpdateTime;
        lastMouseUpdateTime = d;
        if (client.field_1755 == null && client.method_1569()) {
            double f = client.field_1690.field_1843 * 0.6 + 0.2;
            double g = f * f * f * 8.0;
            double k = cursorDeltaX * g;
            double l = cursorDeltaY * g;
            cursorDeltaX = 0.0;
            cursorDeltaY = 0.0;
            int m = 1;
            if (client.field_1724 != null) client.field_1724.method_5872(k, l * m);
        } else {
            cursorDeltaX = 0.0;
            cursorDeltaY = 0.0;
        }
    }
}
