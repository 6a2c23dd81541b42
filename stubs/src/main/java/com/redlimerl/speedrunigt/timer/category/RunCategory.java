// Stand-in for SpeedRunIGT's com.redlimerl.speedrunigt.timer.category.RunCategory (a speedrun category, registered by id).
package com.redlimerl.speedrunigt.timer.category;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2588;

public class RunCategory {
    private static final Map<String, RunCategory> CATEGORIES = new LinkedHashMap<>();

    private final String id;
    private final String translateKey;
    private final boolean hideCategory;
    private final Object conditionJson;

    public RunCategory(String id, String translateKey, boolean hideCategory, Object conditionJson) {
        this.id = id;
        this.translateKey = translateKey;
        this.hideCategory = hideCategory;
        this.conditionJson = conditionJson;
    }

    public static RunCategory register(RunCategory category) {
        if (CATEGORIES.putIfAbsent(category.id, category) != null) throw new IllegalArgumentException("Duplicate category " + category.id);
        return category;
    }

    /** The category with that id, or Any% when there is none. */
    public static RunCategory getCategory(String id) {
        RunCategories.init();
        return CATEGORIES.getOrDefault(id, RunCategories.ANY);
    }

    public static Map<String, RunCategory> getCategories() {
        RunCategories.init();
        return Collections.unmodifiableMap(CATEGORIES);
    }

    public String getID() {
        return this.id;
    }

    public class_2588 getText() {
        return new class_2588(this.translateKey);
    }

    public boolean isHideCategory() {
        return this.hideCategory;
    }

    /** The completion condition of a custom category read from a file; null for the built-in ones. */
    public Object getConditionJson() {
        return this.conditionJson;
    }

    @Override
    public String toString() {
        return this.id;
    }
}
