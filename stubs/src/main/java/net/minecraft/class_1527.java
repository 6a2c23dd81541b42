// Stand-in for Minecraft 1.16.1 net.minecraft.entity.boss.dragon.phase.PhaseType (intermediary class_1527).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1527<T extends class_1521> {
    private static final List<class_1527<?>> TYPES = new ArrayList<>();

    public static final class_1527<class_1521> field_7069 = register("HoldingPattern");
    public static final class_1527<class_1521> field_7071 = register("Takeoff");
    public static final class_1527<class_1521> field_7067 = register("Dying");
    public static final class_1527<class_1521> field_7068 = register("Hover");

    private final int id;
    private final String name;

    private class_1527(int id, String name) { this.id = id; this.name = name; }

    private static class_1527<class_1521> register(String name) {
        class_1527<class_1521> type = new class_1527<>(TYPES.size(), name);
        TYPES.add(type);
        return type;
    }

    /** Makes a phase of this type for the dragon; it counts the ticks it has run. */
    public class_1521 method_6866(class_1510 dragon) {
        class_1527<?> type = this;
        // Phases made here only count ticks in both hooks, while each Minecraft type builds its
        // own phase class with its own behaviour.
        return new class_1521() {
            int ticks;
            @Override public void method_6853() { ticks++; }
            @Override public void method_6855() { ticks++; }
            @Override public class_1527<? extends class_1521> method_6849() { return type; }
        };
    }

    @Override public String toString() { return name + " (#" + id + ")"; }
}
