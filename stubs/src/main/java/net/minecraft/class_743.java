// Stand-in for Minecraft 1.16.1 net.minecraft.client.input.KeyboardInput (intermediary class_743).
// Turns the pressed movement keys into forward/sideways movement (slowed to 30 % while sneaking).
package net.minecraft;

public class class_743 extends class_744 {
    private final class_315 settings;

    public class_743(class_315 settings) {
        this.settings = settings;
    }

    @Override
    public void method_3129(boolean slowDown) {
        this.field_3907 = this.field_3910 == this.field_3909 ? 0.0F : (this.field_3910 ? 1.0F : -1.0F);
        this.field_3905 = this.field_3908 == this.field_3906 ? 0.0F : (this.field_3908 ? 1.0F : -1.0F);
        if (slowDown) {
            this.field_3905 *= 0.3F;
            this.field_3907 *= 0.3F;
        }
    }
}
