// Stand-in for Minecraft 1.16.1 net.minecraft.resource.DataPackSettings (intermediary class_5359).
// The data packs a world enables and disables, by name.
package net.minecraft;

import java.util.List;

public class class_5359 {
    final List<String> enabled;
    final List<String> disabled;

    public class_5359(List<String> enabled, List<String> disabled) {
        this.enabled = List.copyOf(enabled);
        this.disabled = List.copyOf(disabled);
    }
}
