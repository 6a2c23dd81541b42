// Stand-in for Minecraft 1.16.1 net.minecraft.entity.attribute.EntityAttributeInstance (intermediary class_1324).
package net.minecraft;

public class class_1324 {
    private final class_1320 attribute;
    private double baseValue;

    public class_1324(class_1320 attribute, double baseValue) { this.attribute = attribute; this.baseValue = baseValue; }

    public void method_6192(double value) { baseValue = value; }
    /**
     * There are no modifiers here, so the value is the base.
     */
    public double method_6194() { return baseValue; }
}
