// Stand-in for SpeedRunIGT's com.redlimerl.speedrunigt.timer.category.RunCategories (the built-in categories).
package com.redlimerl.speedrunigt.timer.category;

/**
 * Only five categories are registered, fewer than SpeedRunIGT has, so RunCategory.getCategory
 * gives Any% for every other id.
 */
public final class RunCategories {
    public static final RunCategory ANY = RunCategory.register(new RunCategory("ANY", "speedrunigt.option.timer_category.any", false, null));
    public static final RunCategory CUSTOM = RunCategory.register(new RunCategory("CUSTOM", "speedrunigt.option.timer_category.custom", false, null));
    public static final RunCategory HALF = RunCategory.register(new RunCategory("HALF", "speedrunigt.option.timer_category.half", false, null));
    public static final RunCategory POGLOOT_QUATER = RunCategory.register(new RunCategory("POGLOOT_QUATER", "speedrunigt.option.timer_category.pogloot_quater", false, null));
    public static final RunCategory ALL_ADVANCEMENTS = RunCategory.register(new RunCategory("ALL_ADVANCEMENTS", "speedrunigt.option.timer_category.all_advancements", false, null));

    private RunCategories() {
    }

    /** Loads this class, so that the categories above are registered. */
    static void init() {
    }
}
