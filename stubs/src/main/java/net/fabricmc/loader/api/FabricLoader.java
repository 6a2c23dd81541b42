// Stand-in for Fabric Loader's net.fabricmc.loader.api.FabricLoader: the mods found as fabric.mod.json on the class path, the game folder, the development flag.
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.loader.api.metadata.ModMetadata;

public final class FabricLoader {
    private static FabricLoader instance;

    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    private FabricLoader(ClassLoader classLoader) {
        try {
            // Only fabric.mod.json files visible to this class loader are read, whereas Fabric
            // Loader also scans the mods folder of the game directory.
            Enumeration<URL> files = classLoader.getResources("fabric.mod.json");
            while (files.hasMoreElements()) {
                URL url = files.nextElement();
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
                    ModMetadata metadata = new ModMetadata(json);
                    // A later file with an id already seen is dropped silently, whereas Fabric
                    // Loader reports duplicate mod ids as an error.
                    this.mods.putIfAbsent(metadata.getId(), new ModContainer(metadata));
                } catch (Exception e) {
                    throw new IllegalStateException("Unreadable mod metadata " + url, e);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not look for fabric.mod.json", e);
        }
    }

    public static synchronized FabricLoader getInstance() {
        if (instance == null) {
            ClassLoader context = Thread.currentThread().getContextClassLoader();
            instance = new FabricLoader(context != null ? context : FabricLoader.class.getClassLoader());
        }
        return instance;
    }

    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(this.mods.get(id));
    }

    public Collection<ModContainer> getAllMods() {
        return Collections.unmodifiableCollection(this.mods.values());
    }

    /** True when the JVM runs with -Dfabric.development=true. */
    public boolean isDevelopmentEnvironment() {
        return Boolean.getBoolean("fabric.development");
    }

    /** -Dfabric.gameDir, else the working folder. */
    public Path getGameDir() {
        return Paths.get(System.getProperty("fabric.gameDir", ".")).toAbsolutePath().normalize();
    }

    public Path getConfigDir() {
        return this.getGameDir().resolve("config");
    }

    /** The stand-in game runs under intermediary names, so names map to themselves. */
    public MappingResolver getMappingResolver() {
        return (namespace, className) -> className;
    }

    /** Creates, in mod order, one instance of each class the mods list under the entrypoint key. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (ModContainer mod : this.mods.values()) {
            for (String className : mod.getMetadata().getEntrypoints(key)) {
                try {
                    Class<?> c = Class.forName(className, true, loader != null ? loader : FabricLoader.class.getClassLoader());
                    // An entry written as "Class::member" fails here, whereas Fabric Loader's
                    // default adapter also accepts such method and field references.
                    entrypoints.add(type.cast(c.getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not create entrypoint " + className + " of " + mod.getMetadata().getId(),
                            e instanceof InvocationTargetException ? e.getCause() : e);
                }
            }
        }
        return entrypoints;
    }
}
