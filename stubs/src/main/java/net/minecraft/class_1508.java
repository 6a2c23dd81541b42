// Stand-in for Minecraft 1.16.1 net.minecraft.entity.boss.dragon.EnderDragonPart (intermediary class_1508).
package net.minecraft;

/**
 * Damage does not reach the dragon here.
 */
public class class_1508 extends class_1297 {
    public final class_1510 field_7007;
    public final String field_7006;

    public class_1508(class_1510 owner, String name) {
        super(owner.method_5864(), owner.field_6002);
        this.field_7007 = owner;
        this.field_7006 = name;
    }
}
