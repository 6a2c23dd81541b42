// Stand-in for Minecraft 1.16.1 net.minecraft.client.util.math.PosAndRot (intermediary class_4462).
package net.minecraft;

public class class_4462 {
    private final class_243 pos;
    /**
     * Pitch and yaw have no getter here, unlike Minecraft's class.
     */
    private final float pitch;
    private final float yaw;

    public class_4462(class_243 pos, float pitch, float yaw) {
        this.pos = pos;
        this.pitch = pitch;
        this.yaw = yaw;
    }

    /** getPos */
    public class_243 method_21702() { return pos; }
}
