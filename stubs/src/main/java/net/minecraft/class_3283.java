// Stand-in for Minecraft 1.16.1 net.minecraft.resource.ResourcePackManager (intermediary class_3283).
// Knows the profiles its scanner finds and which of them are enabled (always-enabled ones stay on).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class class_3283<T extends class_3288> implements AutoCloseable {
    private final Supplier<? extends Collection<T>> scanner;
    private Map<String, T> profiles = new LinkedHashMap<>();
    private List<T> enabled = new ArrayList<>();

    public class_3283(Supplier<? extends Collection<T>> scanner) {
        this.scanner = scanner;
    }

    /** scanPacks: finds the profiles again; enabled ones that are gone are dropped. */
    public void method_14445() {
        Map<String, T> found = new LinkedHashMap<>();
        for (T profile : scanner.get()) found.put(profile.method_14463(), profile);
        this.profiles = found;
        List<String> names = new ArrayList<>();
        for (T profile : enabled) names.add(profile.method_14463());
        this.method_14447(names);
    }

    /** setEnabledProfiles(names): in the given order, after the always-enabled profiles not named. */
    public void method_14447(Collection<String> names) {
        List<T> list = new ArrayList<>();
        for (T profile : profiles.values()) {
            if (profile.alwaysEnabled() && !names.contains(profile.method_14463())) list.add(profile);
        }
        for (String name : names) {
            T profile = profiles.get(name);
            if (profile != null && !list.contains(profile)) list.add(profile);
        }
        this.enabled = list;
    }

    /** getProfiles: every profile found. */
    public Collection<T> method_14441() { return Collections.unmodifiableCollection(profiles.values()); }

    /** getEnabledProfiles */
    public Collection<T> method_14444() { return Collections.unmodifiableList(enabled); }

    /** getProfile(name) */
    public T method_14449(String name) { return profiles.get(name); }

    @Override
    public void close() {}
}
