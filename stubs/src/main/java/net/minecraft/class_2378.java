// Stand-in for Minecraft 1.16.1 net.minecraft.util.registry.Registry (intermediary class_2378).
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class class_2378<T> implements Iterable<T> {
    public static final class_2378<class_2248> field_11146 = new class_2378<>("block");
    public static final class_2378<class_1792> field_11142 = new class_2378<>("item");
    public static final class_2378<class_1299<?>> field_11145 = new class_2378<>("entity_type");
    public static final class_2378<class_3414> field_11156 = new class_2378<>("sound_event");
    public static final class_2378<class_1887> field_11160 = new class_2378<>("enchantment");

    private final String name;
    private final List<T> byRawId = new ArrayList<>();
    private final Map<T, class_2960> ids = new HashMap<>();
    private final Map<class_2960, T> byId = new HashMap<>();

    protected class_2378(String name) { this.name = name; }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        synchronized (registry) {
            registry.byRawId.add(entry);
            registry.ids.put(entry, id);
            registry.byId.put(id, entry);
        }
        return entry;
    }

    public class_2960 method_10221(T entry) { return ids.get(entry); }
    public int method_10249(T entry) { return byRawId.indexOf(entry); }
    public T method_10200(int rawId) { return rawId >= 0 && rawId < byRawId.size() ? byRawId.get(rawId) : null; }
    /**
     * An unknown id gives null in every registry here, while Minecraft's block, item and
     * entity-type registries are defaulted and return air, air and pig instead.
     */
    public T method_10223(class_2960 id) { return byId.get(id); }

    @Override public Iterator<T> iterator() { return byRawId.iterator(); }
    @Override public String toString() { return "Registry[" + name + "]"; }
}
