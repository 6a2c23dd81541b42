// Stand-in for Minecraft 1.16.1 net.minecraft.advancement.PlayerAdvancementTracker (intermediary class_2985).
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class class_2985 {
    private class_3222 field_13391;
    private final Map<class_161, Set<String>> progress = new HashMap<>();

    public class_2985(class_3222 owner) {
        this.field_13391 = owner;
    }

    public boolean method_12878(class_161 advancement, String criterionName) {
        Set<String> obtained = progress.computeIfAbsent(advancement, a -> new HashSet<>());
        if (!advancement.method_682().containsKey(criterionName) || !obtained.add(criterionName)) {
            return false;
        }
        if (obtained.containsAll(advancement.method_682().keySet())) {
            advancement.method_691().method_748(this.field_13391);
            if (advancement.method_686() != null && advancement.method_686().method_808()
                    && this.field_13391.field_6002.method_8503() != null) {
                // Broadcasts a fixed English line whenever the display allows it; Minecraft sends
                // a translated message and also checks the announceAdvancements game rule.
                this.field_13391.field_6002.method_8503().method_3760().method_14594(new class_2585(this.field_13391.method_7334().getName() + " has made the advancement [" + advancement.method_686().method_811().getString() + "]"));
            }
        }
        return true;
    }

}
