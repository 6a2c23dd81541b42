// Stand-in for Minecraft 1.16.1 net.minecraft.client.render.GameRenderer (intermediary class_757).
// Owns the camera; each frame it updates the camera on the player and has the world renderer render,
// then draws the HUD and the open screen (which record their text). Nothing else is drawn.
package net.minecraft;

public class class_757 {
    private final class_310 client;
    private final class_4184 camera = new class_4184();
    private final class_765 lightmapTextureManager = new class_765();

    public class_757(class_310 client) {
        this.client = client;
    }

    public class_4184 method_19418() { return camera; }

    /** tick */
    public void method_3182() {
        this.lightmapTextureManager.method_3314();
        this.camera.updateEyeHeight();
    }

    /**
     * render(tickDelta, startTime, tick): each frame, the world (when there is one and the frame ticks),
     * then the HUD (with a world, unless hidden), then the open screen.
     */
    public void method_3192(float tickDelta, long startTime, boolean tick) {
        if (tick && this.client.field_1687 != null && this.client.field_1724 != null) {
            this.method_3188(tickDelta, startTime, new class_4587());
        }
        class_4587 matrices = new class_4587();
        if (this.client.field_1687 != null && !this.client.field_1690.field_1842) {
            this.client.field_1705.method_1753(matrices, tickDelta);
        }
        if (this.client.field_1755 != null) {
            double scale = this.client.method_22683().method_4495();
            this.client.field_1755.method_25394(matrices, (int) (this.client.field_1729.method_1603() / scale), (int) (this.client.field_1729.method_1604() / scale), tickDelta);
        }
    }

    /** renderWorld(tickDelta, limitTime, matrices) */
    public void method_3188(float tickDelta, long limitTime, class_4587 matrices) {
        this.camera.method_19321(this.client.field_1687, this.client.field_1724, false, false, tickDelta);
        this.client.field_1769.method_22710(matrices, tickDelta, limitTime, true, this.camera, this, this.lightmapTextureManager, new class_1159());
    }
}
