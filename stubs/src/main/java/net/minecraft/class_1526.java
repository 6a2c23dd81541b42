// Stand-in for Minecraft 1.16.1 net.minecraft.entity.boss.dragon.phase.PhaseManager (intermediary class_1526).
package net.minecraft;

public class class_1526 {
    private final class_1510 dragon;
    private class_1521 current;

    public class_1526(class_1510 dragon) {
        this.dragon = dragon;
        method_6863(class_1527.field_7069);
    }

    public void method_6863(class_1527<?> type) {
        if (current != null && current.method_6849() == type) return;
        // Each switch builds a new phase and calls no end or begin hook, unlike Minecraft, which
        // keeps one phase per type and ends the old phase before starting the new one.
        current = type.method_6866(dragon);
    }

    public class_1521 method_6864() { return current; }
}
