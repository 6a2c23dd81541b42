// Stand-in for Minecraft 1.16.1 net.minecraft.advancement.criterion.Criteria (intermediary class_174).
package net.minecraft;

public class class_174 {
    public static final class_2054 field_19255 = new class_2054();
}
