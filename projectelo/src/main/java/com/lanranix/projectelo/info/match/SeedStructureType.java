/*
 * Structure kinds that a match seed can be tagged with, parsed from text.
 */
package com.lanranix.projectelo.info.match;

import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public enum SeedStructureType {
    UNKNOWN,
    VILLAGE,
    SHIPWRECK,
    RUINED_PORTAL,
    BURIED_TREASURE,
    DESERT_TEMPLE;

    /**
     * Matching ignores case, so "Village" and "VILLAGE" both give VILLAGE; null or an unmatched
     * name gives UNKNOWN rather than an error.
     */
    public static SeedStructureType fromString(@Nullable String name) {
        if (name == null) return UNKNOWN;
        for (SeedStructureType value : values()) {
            if (value.name().toLowerCase(Locale.ROOT).equals(name.toLowerCase(Locale.ROOT))) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
