// Stand-in for Minecraft 1.16.1 net.minecraft.entity.projectile.ExplosiveProjectileEntity (intermediary class_1668).
package net.minecraft;

public class class_1668 extends class_1676 {
    /**
     * These are never added to the velocity here, unlike Minecraft's tick, which speeds the
     * projectile up by them.
     */
    public double field_7601, field_7600, field_7599;

    public class_1668(class_1299<? extends class_1668> type, class_1937 world) {
        super(type, world);
    }
}
