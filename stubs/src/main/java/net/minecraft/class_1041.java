// Stand-in for Minecraft 1.16.1 net.minecraft.client.util.Window (intermediary class_1041).
// A fixed 854x480 framebuffer at GUI scale 2; no real window exists.
package net.minecraft;

public final class class_1041 {
    private final int framebufferWidth = 854;
    private final int framebufferHeight = 480;
    private double scaleFactor = 2.0;

    /** getHandle: there is no GLFW window, so the handle is 0 */
    public long method_4490() { return 0L; }

    /** getScaleFactor */
    public double method_4495() { return scaleFactor; }

    /** getFramebufferHeight */
    public int method_4506() { return framebufferHeight; }

    /** getScaledWidth */
    public int method_4486() { return (int) Math.ceil(framebufferWidth / scaleFactor); }

    /** getScaledHeight */
    public int method_4502() { return (int) Math.ceil(framebufferHeight / scaleFactor); }
}
