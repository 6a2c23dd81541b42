// Stand-in for Minecraft 1.16.1 net.minecraft.client.options.GameOptions (intermediary class_315).
// Plain option values; the enabled resource packs are read from options.txt in the game folder.
package net.minecraft;

import com.google.gson.Gson;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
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
    /** optionsFile */
    private final File field_1897;

    public class_315(class_310 client, File optionsDir) {
        this.field_1897 = new File(optionsDir, "options.txt");
        this.method_1636();
    }

    /** load: reads the lines "key:value" of options.txt; resourcePacks holds a JSON list of pack names */
    public void method_1636() {
        if (!field_1897.exists()) return;
        try {
            for (String line : Files.readAllLines(field_1897.toPath())) {
                if (line.startsWith("resourcePacks:")) field_1887 = new ArrayList<>(List.of(new Gson().fromJson(line.substring(14), String[].class)));
            }
        } catch (IOException e) {
            System.out.println("Failed to load options: " + e);
        }
    }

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
