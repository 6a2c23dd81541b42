// Stand-in for Minecraft 1.16.1 net.minecraft.client.item.TooltipContext (intermediary class_1836).
package net.minecraft;

public interface class_1836 {
    boolean method_8035();

    enum class_1837 implements class_1836 {
        field_8934(false), field_8935(true);

        private final boolean advanced;

        class_1837(boolean advanced) { this.advanced = advanced; }

        @Override public boolean method_8035() { return advanced; }
    }
}
