// Stand-in for Minecraft 1.16.1 net.minecraft.nbt.CompoundTag (intermediary class_2487).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public class_2487() {}

    public void method_10582(String key, String value) { values.put(key, value); }
    public void method_10569(String key, int value) { values.put(key, value); }
    public int method_10550(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    public void method_10556(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }
    public boolean method_10577(String key) { return values.get(key) instanceof Number n && n.byteValue() != 0; }
    public class_2520 method_10566(String key, class_2520 tag) { values.put(key, tag); return tag; }
    public class_2487 method_10562(String key) { return values.get(key) instanceof class_2487 t ? t : new class_2487(); }
    /**
     * Minecraft's getList also takes an element type and gives an empty list when the stored list
     * holds another type; this stub has no such check.
     */
    public class_2499 method_10554(String key) { return values.get(key) instanceof class_2499 l ? l : new class_2499(); }
    public boolean method_10545(String key) { return values.containsKey(key); }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        values.forEach((k, v) -> copy.values.put(k, v instanceof class_2520 t ? t.method_10707() : v));
        return copy;
    }

    @Override public class_2520 method_10707() { return method_10553(); }

    @Override public String toString() { return values.toString(); }
}
