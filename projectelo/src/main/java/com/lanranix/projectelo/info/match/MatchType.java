/*
 * Match kinds with fixed numeric ids 1 to 4, kept separate from the ordinal, plus translation keys
 * for their names and descriptions.
 */
package com.lanranix.projectelo.info.match;

import java.util.Locale;

import net.minecraft.class_1074;

public enum MatchType {
    CASUAL(1),
    RANKED(2),
    PRIVATE(3),
    EVENT(4);

    private final int id;

    MatchType(int id) {
        this.id = id;
    }

    /**
     * Linear search by id; any id outside 1 to 4 throws IllegalArgumentException instead of
     * returning null.
     */
    public static MatchType byID(int id) {
        for (MatchType value : MatchType.values()) {
            if (value.getID() == id) {
                return value;
            }
        }
        throw new IllegalArgumentException();
    }

    public int getID() {
        return id;
    }

    /**
     * For RANKED this gives projectelo.text.matchtype.ranked; getDescription appends .description
     * to it.
     */
    public String getKey() {
        return "projectelo.text.matchtype." + this.name().toLowerCase(Locale.ROOT);
    }

    public String getDescription() {
        return class_1074.method_4662(this.getKey() + ".description");
    }
}
