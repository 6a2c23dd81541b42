// Stand-in for Minecraft 1.16.1 net.minecraft.block.BedBlock (intermediary class_2244).
package net.minecraft;

public class class_2244 extends class_2383 {
    public static final class_2754<class_2742> field_9967 = class_2754.method_11850("part", class_2742.class);

    public class_2244(String id, class_2251 settings) {
        // No occupied property, unlike Minecraft's bed.
        super(id, settings, field_11177, field_9967);
        method_9590(method_9564().method_11657(field_9967, class_2742.field_12557));
    }
}
