// Stand-in for Minecraft 1.16.1 net.minecraft.entity.projectile.ProjectileEntity (intermediary class_1676).
package net.minecraft;

public class class_1676 extends class_1297 {
    private class_1297 owner;

    public class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    public class_1297 method_24921() { return owner; }

    @Override
    public void method_5773() {
        super.method_5773();
        class_243 v = method_18798();
        method_5814(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
        if (field_6002 != null && !field_6002.method_8320(method_24515()).method_26215()) {
            method_7488(new class_3965(method_19538(), class_2350.field_11036, method_24515(), false));
        }
    }

    protected void method_7488(class_239 hitResult) {
        // Any hit removes the projectile here, while Minecraft's version only passes the hit on to
        // its entity-hit or block-hit handler.
        method_5650();
    }
}
