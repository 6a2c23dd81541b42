// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.screen.pack.ResourcePackOrganizer (intermediary class_5369).
// The enabled and the other packs of a pack manager, in order; a pack can be enabled; apply() enables them in the manager.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class class_5369<T extends class_3288> {
    private final class_3283<T> manager;
    private final List<T> enabledPacks;
    private final List<T> disabledPacks;

    public class_5369(class_3283<T> manager) {
        this.manager = manager;
        this.enabledPacks = new ArrayList<>(manager.method_14444());
        this.disabledPacks = new ArrayList<>(manager.method_14441());
        this.disabledPacks.removeAll(enabledPacks);
    }

    /** getEnabledPacks */
    public Stream<class_5371> method_29643() {
        return enabledPacks.stream().map(this::pack);
    }

    /** getDisabledPacks */
    public Stream<class_5371> method_29639() {
        return disabledPacks.stream().map(this::pack);
    }

    private class_5371 pack(T profile) {
        return new class_5371() {
            @Override public class_2561 method_29650() { return profile.method_14457(); }
            @Override public void method_29656() {
                if (disabledPacks.remove(profile)) enabledPacks.add(profile);
            }
        };
    }

    /** apply: the manager's enabled packs become this organizer's */
    public void method_29642() {
        List<String> names = new ArrayList<>();
        for (T profile : enabledPacks) names.add(profile.method_14463());
        manager.method_14447(names);
    }

    /** ResourcePackOrganizer.Pack */
    public interface class_5371 {
        /** getDisplayName */
        class_2561 method_29650();
        /** enable */
        void method_29656();
    }
}
