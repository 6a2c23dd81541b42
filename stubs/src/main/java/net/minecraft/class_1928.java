// Stand-in for Minecraft 1.16.1 net.minecraft.world.GameRules (intermediary class_1928).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_1928 {
    public static final class_4313<class_4310> field_19387 = new class_4313<>("doFireTick", () -> new class_4310(true));
    public static final class_4313<class_4310> field_19392 = new class_4313<>("doTileDrops", () -> new class_4310(true));
    public static final class_4313<class_4310> field_19393 = new class_4313<>("doMobLoot", () -> new class_4310(true));
    public static final class_4313<class_4310> field_19396 = new class_4313<>("doMobSpawning", () -> new class_4310(true));
    public static final class_4313<class_4312> field_19399 = new class_4313<>("spawnRadius", () -> new class_4312(10));
    public static final class_4313<class_4310> field_19402 = new class_4313<>("keepInventory", () -> new class_4310(false));
    public static final class_4313<class_4310> field_19406 = new class_4313<>("doDaylightCycle", () -> new class_4310(true));
    public static final class_4313<class_4310> field_19409 = new class_4313<>("announceAdvancements", () -> new class_4310(true));

    private final Map<class_4313<?>, class_4315<?>> rules = new HashMap<>();

    public class_1928() {}

    @SuppressWarnings("unchecked")
    public <T extends class_4315<T>> T method_20746(class_4313<T> key) {
        return (T) rules.computeIfAbsent(key, k -> k.factory.get());
    }


    public static final class class_4313<T extends class_4315<T>> {
        private final String name;
        private final Supplier<T> factory;

        class_4313(String name, Supplier<T> factory) {
            this.name = name;
            this.factory = factory;
        }


        @Override public String toString() { return name; }
    }

    public abstract static class class_4315<T extends class_4315<T>> {
        public abstract void method_20777(String value);
        public abstract String method_20779();

        @Override public String toString() { return method_20779(); }
    }

    public static class class_4310 extends class_4315<class_4310> {
        private boolean value;

        public class_4310(boolean value) { this.value = value; }

        public boolean method_20753() { return value; }
        /**
         * The server argument is ignored, so no change listener runs; Minecraft notifies them on
         * set.
         */
        public void method_20758(boolean value, MinecraftServer server) { this.value = value; }
        @Override public void method_20777(String value) { this.value = Boolean.parseBoolean(value); }
        @Override public String method_20779() { return Boolean.toString(value); }
    }

    public static class class_4312 extends class_4315<class_4312> {
        private int value;

        public class_4312(int value) { this.value = value; }

        public int method_20763() { return value; }
        @Override public void method_20777(String value) {
            // A bad number keeps the old value in this stub; Minecraft logs a warning and sets
            // zero.
            try {
                this.value = Integer.parseInt(value);
            } catch (NumberFormatException ignored) {
            }
        }
        @Override public String method_20779() { return Integer.toString(value); }
    }
}
