/*
 * Maps an integer score to a rank band and supplies the band's display name, text style and badge
 * sprite. fromScore scans the constants in declaration order and returns the first one whose
 * inclusive min..max range holds the score, falling back to UNRATED. renderBadge picks a cell from
 * the badge texture at the constant's offset times 13.
 */
package com.lanranix.projectelo.info.player;

import java.util.Collections;

import net.minecraft.class_124;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;

public enum PlayerRank {
    //               offset format              name        min   max                tier
    UNRATED          (0,  class_124.field_1080, "???",      -1, -1,            0),
    /**
     * The bands run contiguously from 0 upward with no gaps, so any score from 0 to
     * Integer.MAX_VALUE matches exactly one band. -1 matches UNRATED, and other negative scores
     * match nothing and fall back to it.
     */
    COAL_1           (1,  class_124.field_1080, "Coal",     0, 399,           1),
    COAL_2           (1,  class_124.field_1080, "Coal",     400, 499,          2),
    COAL_3           (1,  class_124.field_1080, "Coal",     500, 599,          3),
    IRON_1           (3,  class_124.field_1068, "Iron",     600, 699,          1),
    IRON_2           (3,  class_124.field_1068, "Iron",     700, 799,          2),
    IRON_3           (3,  class_124.field_1068, "Iron",     800, 899,          3),
    GOLD_1           (4,  class_124.field_1065, "Gold",     900, 999,          1),
    GOLD_2           (4,  class_124.field_1065, "Gold",     1000, 1099,         2),
    GOLD_3           (4,  class_124.field_1065, "Gold",     1100, 1199,         3),
    EMERALD_1        (6,  class_124.field_1060, "Emerald",  1200, 1299,         1),
    EMERALD_2        (6,  class_124.field_1060, "Emerald",  1300, 1399,         2),
    EMERALD_3        (6,  class_124.field_1060, "Emerald",  1400, 1499,         3),
    DIAMOND_1        (5,  class_124.field_1075, "Diamond",  1500, 1649,         1),
    DIAMOND_2        (5,  class_124.field_1075, "Diamond",  1650, 1799,         2),
    DIAMOND_3        (5,  class_124.field_1075, "Diamond",  1800, 1999,         3),
    /**
     * Tier 0 gives an empty tier string, so the full name is just "Netherite".
     */
    NETHERITE        (7,  class_124.field_1054, "Netherite",2000, Integer.MAX_VALUE, 0);

    private static final class_2960 TIER_BADGE = new class_2960("mcsrranked", "gui/rank_badge.png");

    private final int offset;
    private final class_124 formatting;
    private final String name;
    private final int min;
    private final int max;
    private final int tier;

    PlayerRank(int offset, class_124 formatting, String name, int minScore, int maxScore, int tier) {
        this.offset = offset;
        this.formatting = formatting;
        this.name = name;
        this.min = minScore;
        this.max = maxScore;
        this.tier = tier;
    }

    /**
     * Linear scan; for example, 1650 fails DIAMOND_1 (max 1649) and returns DIAMOND_2.
     */
    public static PlayerRank fromScore(int score) {
        for (PlayerRank value : values()) {
            if (value.getMaxScore() >= score && value.getMinScore() <= score) {
                return value;
            }
        }

        return UNRATED;
    }

    public String getName() {
        return name;
    }

    public String getFullName() {
        // Appends a space and a run of I's only when the tier is nonzero; for example, IRON_3
        // gives "Iron III" and UNRATED gives "???".
        return getName() + (getTierString().isEmpty() ? "" : " " + getTierString());
    }

    public String getTierString() {
        // nCopies with a count of 0 yields an empty list, so tier 0 joins to "".
        return String.join("", Collections.nCopies(getTier(), "I"));
    }

    public int getTier() {
        return tier;
    }

    public class_124 getFormatting() {
        return formatting;
    }

    public int getMinScore() {
        return min;
    }

    public int getMaxScore() {
        return max;
    }

    public void renderBadge(class_4587 matrices, int x, int y, int width, int height) {
        class_310.method_1551().method_1531().method_22813(TIER_BADGE);
        // The sprite is chosen by offset, not by enum order: EMERALD uses 6 and DIAMOND uses 5,
        // and all three tiers of a band share one cell. GOLD's cell starts at 4 × 13 = 52.
        class_332.method_25293(matrices, x, y, width, height, offset * 13F, 0, 13, 13, 104, 13);
    }
}
