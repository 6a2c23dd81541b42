// Stand-in for Minecraft 1.16.1 net.minecraft.fluid.FluidState (intermediary class_3610).
package net.minecraft;

public final class class_3610 {
    private final class_3611 fluid;
    private final int level;

    public class_3610(class_3611 fluid, int level) {
        this.fluid = fluid;
        this.level = level;
    }

    public class_3611 method_15772() { return fluid; }
    public boolean method_15769() { return fluid == class_3612.field_15906; }
    public float method_15760() { return method_15769() ? 0.0F : 100.0F; }
    /**
     * Ignores the level: Minecraft's fluid state gives a block state carrying it.
     */
    public class_2680 method_15759() { return fluid.block().method_9564(); }
}
