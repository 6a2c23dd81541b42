// Stand-in for Minecraft 1.16.1 net.minecraft.entity.LivingEntity (intermediary class_1309).
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    private final class_1324 maxHealth = new class_1324(class_5134.field_23716, 20.0);
    private float health = 20.0F;
    protected class_1268 field_6266;
    private boolean dead;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
    }

    public abstract Iterable<class_1799> method_5661();
    public abstract class_1799 method_6118(class_1304 slot);
    public abstract void method_5673(class_1304 slot, class_1799 stack);
    public abstract class_1306 method_6068();

    public class_1324 method_5996(class_1320 attribute) { return attribute == class_5134.field_23716 ? maxHealth : null; }
    public float method_6063() { return (float) maxHealth.method_6194(); }
    public float method_6032() { return health; }
    public void method_6033(float health) { this.health = Math.max(0.0F, Math.min(health, method_6063())); }
    public boolean method_29504() { return health <= 0.0F; }
    @Override public boolean method_5805() { return !field_5988 && health > 0.0F; }

    public class_1799 method_6047() { return method_6118(class_1304.field_6173); }
    public class_1268 method_6058() { return field_6266; }
    public void method_6104(class_1268 hand) { field_6266 = hand; }

    /**
     * There is no line-of-sight ray here, unlike Minecraft, which casts one against blocks.
     */
    public boolean method_6057(class_1297 other) {
        return other.field_6002 == field_6002 && method_5739(other) < 128.0F;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        method_6007();
    }

    public void method_6007() {
        method_6091(class_243.field_1353);
    }

    public void method_6091(class_243 movementInput) {
        class_243 v = method_18798();
        method_5814(method_23317() + v.field_1352 + movementInput.field_1352, method_23318() + v.field_1351 + movementInput.field_1351, method_23321() + v.field_1350 + movementInput.field_1350);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        float originalAmount = amount;
        boolean blocked = false;
        float reducedAmount = 0.0F;
        boolean wasHurt = true;
        class_1297 attacker = source.method_5529();
        boolean prevHurtInvuln = false;
        if (field_6002 == null || field_6002.field_9236 || method_29504()) {
            return false;
        }
        if (method_6032() <= 0.0F || amount <= 0.0F) {
            wasHurt = false;
        } else {
            // The full amount comes off health here, with no armour, resistance or hurt-cooldown
            // reduction as in Minecraft.
            reducedAmount = amount;
            method_6033(method_6032() - reducedAmount);
            if (method_29504()) {
                method_6078(source);
            }
        }
        return wasHurt;
    }

    /**
     * Only the flag and the dying pose are set here; Minecraft also drops loot and credits the
     * killer.
     */
    public void method_6078(class_1282 source) {
        if (dead) return;
        dead = true;
        this.method_18380(class_4050.field_18081);
    }
}
