// Stand-in for Minecraft 1.16.1 net.minecraft.world.PersistentStateManager (intermediary class_26).
package net.minecraft;

import com.mojang.datafixers.DataFixer;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class class_26 {
    private final Map<String, class_18> loadedStates = new HashMap<>();
    private final File directory;

    public class_26(File directory, DataFixer dataFixer) {
        this.directory = directory;
    }

    /** The state kept under key, made by the supplier the first time it is asked for. */
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Supplier<T> factory, String key) {
        synchronized (loadedStates) {
            return (T) loadedStates.computeIfAbsent(key, k -> factory.get());
        }
    }
}
