// Stand-in for Minecraft 1.16.1 net.minecraft.scoreboard.Scoreboard (intermediary class_269).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_269 {
    private final Map<String, class_266> objectives = new HashMap<>();
    private final Map<String, Map<class_266, class_267>> playerScores = new HashMap<>();

    public class_266 method_1168(String name, class_274 criterion, class_2561 displayName, class_274.class_275 renderType) {
        if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective with the name '" + name + "' already exists!");
        class_266 objective = new class_266(this, name, criterion, displayName, renderType);
        objectives.put(name, objective);
        return objective;
    }

    public class_267 method_1180(String playerName, class_266 objective) {
        return playerScores.computeIfAbsent(playerName, k -> new HashMap<>()).computeIfAbsent(objective, o -> new class_267(this, o, playerName));
    }

    public void method_1155(String playerName, class_266 objective) {
        Map<class_266, class_267> scores = playerScores.get(playerName);
        if (scores == null) return;
        // Minecraft also drops the player's map once its last score is removed and notifies
        // listeners; this stub does neither.
        if (objective == null) playerScores.remove(playerName);
        else scores.remove(objective);
    }
}
