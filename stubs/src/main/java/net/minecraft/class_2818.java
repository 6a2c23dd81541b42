// Stand-in for Minecraft 1.16.1 net.minecraft.world.chunk.WorldChunk (intermediary class_2818).
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_2818 implements class_2791 {
    private final class_1937 world;
    private final class_1923 pos;
    private final Map<Long, class_2680> states = new ConcurrentHashMap<>();

    public class_2818(class_1937 world, class_1923 pos) {
        this.world = world;
        this.pos = pos;
    }

    Map<Long, class_2680> states() { return states; }
    @Override public class_1923 method_12004() { return pos; }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos.method_10063(), class_2246.field_10124.method_9564());
    }

    @Override
    public class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); }

    /** Stores the state and returns the previous one; null when nothing changed. */
    @Override
    public class_2680 method_12010(class_2338 pos, class_2680 state, boolean moved) {
        // Only the map changes here and moved is ignored; Minecraft also updates heightmaps, block
        // entities and the chunk's dirty flag.
        class_2680 old = method_8320(pos);
        if (old == state) return null;
        if (state.method_26215()) states.remove(pos.method_10063());
        else states.put(pos.method_10063(), state);
        return old;
    }
}
