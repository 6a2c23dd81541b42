/*
 * Checks which piglin barter loot table the server hands out as the match state changes: the
 * standard table must appear only while a started match is set.
 */
package com.lanranix.projectelo.standardrng;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

import com.lanranix.projectelo.GameHarness;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.world.TestMatch;
import com.lanranix.projectelo.standardrng.NewPiglinBarterLootTable;

import net.minecraft.class_310;
import net.minecraft.class_39;
import net.minecraft.class_52;

class MixinLootManagerTest {

    /** Whether the server's piglin barter table is the standard one: without a match, in a started match, after it. */
    public static class BarterTable implements Callable<List<Boolean>> {
        @Override
        public List<Boolean> call() {
            TestMatch.world(5L);
            // The finally clears the match even if a lookup throws, so later in-game jobs do not
            // run under it.
            try {
                boolean before = isStandard();
                TestMatch.set(MatchInfo.Status.STARTED);
                boolean during = isStandard();
                // Cleared before the third read, which stands for the state after the match.
                TestMatch.set(null);
                return List.of(before, during, isStandard());
            } finally {
                TestMatch.set(null);
            }
        }

        private static boolean isStandard() {
            class_52 table = class_310.method_1551().method_1576().method_3857().method_367(class_39.field_22402);
            // This compares identity, not equality: the server must hand out that exact table
            // object.
            return table == NewPiglinBarterLootTable.LOOT_TABLE;
        }
    }

    @Test
    void matchesBarterFromTheStandardTable() throws Exception {
        assertEquals(List.of(false, true, false), GameHarness.inGame(BarterTable.class));
    }
}
