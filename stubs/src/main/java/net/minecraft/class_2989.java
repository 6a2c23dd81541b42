// Stand-in for Minecraft 1.16.1 net.minecraft.server.ServerAdvancementLoader (intermediary class_2989).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2989 {
    /**
     * Filled only by the constructor; Minecraft loads advancements from data packs on reload.
     */
    private final Map<class_2960, class_161> advancements = new LinkedHashMap<>();

    /** The advancements a speedrun passes through, each with one criterion. */
    public class_2989() {
        add("story/mine_stone", "Stone Age", "get_stone");
        add("story/enter_the_nether", "We Need to Go Deeper", "entered_nether");
        add("nether/find_fortress", "A Terrible Fortress", "fortress");
        add("story/follow_ender_eye", "Eye Spy", "in_stronghold");
        add("story/enter_the_end", "The End?", "entered_end");
        add("end/kill_dragon", "Free the End", "killed_dragon");
    }

    private void add(String path, String title, String criterion) {
        class_2960 id = new class_2960(path);
        advancements.put(id, new class_161(id, new class_185(new class_2585(title), true, true), new class_170(0), Map.of(criterion, new class_175(criterion))));
    }

    public class_161 method_12896(class_2960 id) { return advancements.get(id); }
}
