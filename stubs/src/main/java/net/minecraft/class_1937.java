// Stand-in for Minecraft 1.16.1 net.minecraft.world.World (intermediary class_1937).
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1936, AutoCloseable {
    private static final class_5321<class_2378<class_1937>> DIMENSION = class_5321.method_29180(new class_2960("dimension"));
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(DIMENSION, new class_2960("overworld"));
    public static final class_5321<class_1937> field_25180 = class_5321.method_29179(DIMENSION, new class_2960("the_nether"));
    public static final class_5321<class_1937> field_25181 = class_5321.method_29179(DIMENSION, new class_2960("the_end"));

    public boolean field_9236;
    public final Random field_9229 = new Random();
    protected final class_5269 field_9232;
    private final class_5321<class_1937> registryKey;
    private final class_2874 dimension;
    private final Supplier<class_3695> profiler;
    private final Map<Long, class_2818> chunks = new ConcurrentHashMap<>();

    protected class_1937(class_5269 properties, class_5321<class_1937> registryKey, class_5321<class_2874> dimensionKey, class_2874 dimension, Supplier<class_3695> profiler, boolean isClient, boolean debugWorld, long seed) {
        // The dimension key, debug flag and seed arguments are ignored in this stub.
        this.field_9232 = properties;
        this.registryKey = registryKey;
        this.dimension = dimension;
        this.profiler = profiler;
        this.field_9236 = isClient;
    }

    public class_5321<class_1937> method_27983() { return registryKey; }
    @Override public class_2874 method_8597() { return dimension; }
    @Override public boolean method_8608() { return field_9236; }
    public class_3695 method_16107() { return profiler.get(); }
    public class_5269 method_8401() { return field_9232; }
    public MinecraftServer method_8503() { return null; }
    public List<? extends class_1657> method_18456() { return List.of(); }

    /**
     * Any chunk asked for is made empty on the spot and kept; Minecraft loads or generates it
     * through its chunk manager.
     */
    public class_2818 method_8497(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(class_1923.method_8331(chunkX, chunkZ), k -> new class_2818(this, new class_1923(chunkX, chunkZ)));
    }
    public class_2818 method_8500(class_2338 pos) { return method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4); }
    @Override public class_2791 method_8392(int chunkX, int chunkZ) { return method_8497(chunkX, chunkZ); }
    @Override public boolean method_8393(int chunkX, int chunkZ) { return chunks.containsKey(class_1923.method_8331(chunkX, chunkZ)); }

    @Override public class_2680 method_8320(class_2338 pos) { return method_8500(pos).method_8320(pos); }
    @Override public class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); }

    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); }

    @Override
    public boolean method_30092(class_2338 pos, class_2680 state, int flags, int maxUpdateDepth) {
        if (pos.method_10264() < 0 || pos.method_10264() >= 256) return false;
        class_2818 chunk = method_8500(pos);
        // Only the moved bit (64) of the flags is used; Minecraft also updates neighbours,
        // listeners and light by flag and honours maxUpdateDepth.
        class_2680 old = chunk.method_12010(pos, state, (flags & 64) != 0);
        return old != null;
    }

    @Override
    public boolean method_8650(class_2338 pos, boolean move) {
        class_3610 fluid = method_8316(pos);
        return method_8652(pos, fluid.method_15759(), 3 | (move ? 64 : 0));
    }

    @Override public boolean method_8649(class_1297 entity) { return false; }
    /**
     * Fluid ticks scheduled here are dropped; Minecraft's worlds queue them.
     */
    @Override public class_1951<class_3611> method_8405() { return (pos, fluid, delay) -> {}; }

    /** Sounds are not played by the stand-in world: nothing is heard. */
    public void method_8465(class_1657 player, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {}
    public void method_8396(class_1657 player, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_8465(player, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    /** An entity status (hurt, death...) is for the clients' renderers; the stand-in world has none to tell. */
    public void method_8421(class_1297 entity, byte status) {}

    public void method_8525() {}

    @Override public void close() {}
}
