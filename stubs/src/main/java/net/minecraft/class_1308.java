// Stand-in for Minecraft 1.16.1 net.minecraft.entity.mob.MobEntity (intermediary class_1308).
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_1308 extends class_1309 {
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private boolean aiDisabled;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }

    public boolean method_5987() { return aiDisabled; }
    public void method_5977(boolean disabled) { aiDisabled = disabled; }

    @Override public Iterable<class_1799> method_5661() { return equipment.values(); }
    @Override public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }
    @Override public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }
    /**
     * The arm is fixed here; Minecraft's mob picks its main arm from its left-handed flag.
     */
    @Override public class_1306 method_6068() { return class_1306.field_6183; }
}
