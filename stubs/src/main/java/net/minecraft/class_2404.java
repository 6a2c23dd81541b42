// Stand-in for Minecraft 1.16.1 net.minecraft.block.FluidBlock (intermediary class_2404).
package net.minecraft;

public class class_2404 extends class_2248 {
    private final class_3611 fluid;

    public class_2404(String id, class_3611 fluid, class_2251 settings) {
        super(id, settings);
        this.fluid = fluid;
    }

    /**
     * The state is ignored; Minecraft picks the fluid state by its level.
     */
    @Override
    public class_3610 method_9545(class_2680 state) { return fluid.method_15785(); }
}
