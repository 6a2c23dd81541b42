// Stand-in for Minecraft 1.16.1 net.minecraft.client.input.Input (intermediary class_744).
// The player's movement keys as pressed this tick and the movement they make.
package net.minecraft;

public class class_744 {
    public float field_3905;
    public float field_3907;
    public boolean field_3910;
    public boolean field_3909;
    public boolean field_3908;
    public boolean field_3906;
    public boolean field_3904;
    public boolean field_3903;

    /** tick(slowDown) */
    public void method_3129(boolean slowDown) {
    }
}
