// Stand-in for Minecraft 1.16.1 net.minecraft.block.Block (intermediary class_2248).
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2248 extends class_4970 implements class_1935 {
    private static final List<class_2680> STATE_IDS = new ArrayList<>();
    private static final Map<class_2680, Integer> RAW_IDS = new HashMap<>();

    private final List<class_2680> states = new ArrayList<>();
    private class_2680 defaultState;
    private final String id;

    /** Builds every combination of the given properties' values; the first combination is the default state. */
    public class_2248(String id, class_2251 settings, class_2769<?>... properties) {
        super(settings);
        this.id = id;
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (class_2769<?> property : properties) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> value : property.method_11898()) {
                    Map<class_2769<?>, Comparable<?>> m = new LinkedHashMap<>(combo);
                    m.put(property, value);
                    next.add(m);
                }
            }
            combos = next;
        }
        // Raw ids are assigned on construction, even for a block never registered; Minecraft
        // numbers states when the registered blocks are bootstrapped.
        synchronized (STATE_IDS) {
            for (Map<class_2769<?>, Comparable<?>> combo : combos) {
                class_2680 state = new class_2680(this, java.util.Collections.unmodifiableMap(combo));
                states.add(state);
                RAW_IDS.put(state, STATE_IDS.size());
                STATE_IDS.add(state);
            }
        }
        this.defaultState = states.get(0);
    }

    class_2680 stateWith(class_2680 from, class_2769<?> property, Comparable<?> value) {
        Map<class_2769<?>, Comparable<?>> wanted = new HashMap<>(from.method_11656());
        wanted.put(property, value);
        for (class_2680 state : states) {
            if (state.method_11656().equals(wanted)) return state;
        }
        throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this);
    }

    public final class_2680 method_9564() { return defaultState; }
    protected final void method_9590(class_2680 state) { this.defaultState = state; }

    public static int method_9507(class_2680 state) {
        if (state == null) return 0;
        Integer id = RAW_IDS.get(state);
        return id == null ? 0 : id;
    }

    public static class_2680 method_9531(int rawId) {
        return rawId >= 0 && rawId < STATE_IDS.size() ? STATE_IDS.get(rawId) : class_2246.field_10124.method_9564();
    }

    public float method_9520() { return field_23155.resistance; }

    /** The fluid a state of this block holds (none for most blocks). */
    public class_3610 method_9545(class_2680 state) { return class_3612.field_15906.method_15785(); }

    @Override public class_1792 method_8389() { return class_1792.method_7867(this); }

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 itemStack) {}

    /**
     * Empty in this stub; Minecraft's version plays the block's break effect.
     */
    public void method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {}

    @Override public String toString() { return "Block{minecraft:" + id + "}"; }
}
