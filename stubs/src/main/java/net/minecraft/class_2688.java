// Stand-in for Minecraft 1.16.1 net.minecraft.state.State (intermediary class_2688).
package net.minecraft;

import java.util.Map;

public abstract class class_2688<O, S> {
    protected final O field_24739;
    private final Map<class_2769<?>, Comparable<?>> entries;

    protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> entries) {
        this.field_24739 = owner;
        this.entries = entries;
    }

    public Map<class_2769<?>, Comparable<?>> method_11656() { return entries; }

    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = entries.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + field_24739);
        return property.method_11898().get(property.method_11898().indexOf(value));
    }

    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) {
        if (!entries.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + field_24739);
        return withEntry(property, value);
    }

    protected abstract S withEntry(class_2769<?> property, Comparable<?> value);

    /**
     * Minecraft prints the entries after the owner as [name=value,...]; here they use the map's
     * braces form.
     */
    @Override public String toString() { return field_24739 + (entries.isEmpty() ? "" : entries.toString()); }
}
