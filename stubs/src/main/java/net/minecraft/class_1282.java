// Stand-in for Minecraft 1.16.1 net.minecraft.entity.damage.DamageSource (intermediary class_1282).
package net.minecraft;

public class class_1282 {
    public static final class_1282 field_5849 = new class_1282("outOfWorld");

    public final String field_5841;
    private final class_1297 attacker;

    public class_1282(String name) { this(name, null); }
    protected class_1282(String name, class_1297 attacker) { this.field_5841 = name; this.attacker = attacker; }


    /**
     * Minecraft's base gives null; here, the stored attacker.
     */
    public class_1297 method_5529() { return attacker; }
}
