// Stand-in for Minecraft 1.16.1 net.minecraft.entity.decoration.EndCrystalEntity (intermediary class_1511).
package net.minecraft;

public class class_1511 extends class_1297 {
    public class_1511(class_1299<? extends class_1511> type, class_1937 world) {
        super(type, world);
    }

    public class_1511(class_1937 world, double x, double y, double z) {
        this(class_1299.field_6110, world);
        method_5814(x, y, z);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (field_5988 || field_6002 == null || field_6002.field_9236) return false;
        // There is no explosion here, unlike Minecraft, which explodes unless the damage was
        // explosive.
        method_5650();
        if (field_6002 instanceof class_3218 world && world.method_29198() != null) {
            world.method_29198().method_12526(this, source);
        }
        return true;
    }
}
