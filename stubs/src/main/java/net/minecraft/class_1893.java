// Stand-in for Minecraft 1.16.1 net.minecraft.enchantment.Enchantments (intermediary class_1893).
package net.minecraft;

public class class_1893 {
    public static final class_1887 field_9105 = register("infinity", new class_1887(1));
    public static final class_1887 field_23071 = register("soul_speed", new class_1887(3));

    private static class_1887 register(String id, class_1887 enchantment) {
        return class_2378.method_10230(class_2378.field_11160, new class_2960(id), enchantment);
    }
}
