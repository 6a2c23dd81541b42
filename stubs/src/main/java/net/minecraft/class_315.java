// Stand-in for Minecraft 1.16.1 net.minecraft.client.options.GameOptions (intermediary class_315).
// Plain option values; nothing is read from or written to options.txt.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class class_315 {
    /** mouseSensitivity */
    public double field_1843 = 0.5;
    /** viewDistance */
    public int field_1870 = 12;
    /** hudHidden */
    public boolean field_1842;
    /** debugEnabled (F3) */
    public boolean field_1866;
    /** advancedItemTooltips (F3+H) */
    public boolean field_1827;
    /** debugProfilerEnabled */
    public boolean field_1880;
    /** resourcePacks: the enabled pack names */
    public List<String> field_1887 = new ArrayList<>();
    /** addResourcePackProfilesToManager: enables the listed packs that the manager knows */
    public void method_1627(class_3283<class_1075> manager) {
        Set<String> set = new LinkedHashSet<>();
        for (String name : field_1887) {
            class_1075 profile = manager.method_14449(name);
            if (profile != null) set.add(name);
        }
        manager.method_14447(set);
    }
}
