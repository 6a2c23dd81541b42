// Stand-in for Minecraft 1.16.1 net.minecraft.block.DoorBlock (intermediary class_2323).
package net.minecraft;

public class class_2323 extends class_2248 {
    public static final class_2753 field_10938 = class_2383.field_11177;
    public static final class_2746 field_10945 = class_2746.method_11825("open");
    public static final class_2754<class_2750> field_10941 = class_2754.method_11850("hinge", class_2750.class);
    public static final class_2754<class_2756> field_10946 = class_2754.method_11850("half", class_2756.class);

    public class_2323(String id, class_2251 settings) {
        // No powered property, unlike Minecraft's door.
        super(id, settings, field_10938, field_10946, field_10941, field_10945);
        method_9590(method_9564().method_11657(field_10946, class_2756.field_12607));
    }
}
