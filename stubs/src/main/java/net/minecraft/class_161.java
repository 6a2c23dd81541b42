// Stand-in for Minecraft 1.16.1 net.minecraft.advancement.Advancement (intermediary class_161).
package net.minecraft;

import java.util.Map;

public class class_161 {
    private final class_2960 id;
    private final class_185 display;
    private final class_170 rewards;
    private final Map<String, class_175> criteria;

    public class_161(class_2960 id, class_185 display, class_170 rewards, Map<String, class_175> criteria) {
        this.id = id;
        this.display = display;
        this.rewards = rewards;
        this.criteria = criteria;
    }

    public class_2960 method_688() { return id; }
    public class_185 method_686() { return display; }
    public class_170 method_691() { return rewards; }
    public Map<String, class_175> method_682() { return criteria; }
}
