/*
 * Checks InventoryParser.toString and fromString inside the game, where item stacks can be built.
 * Counts are joined by bars, the two wool stacks (2 and 4) are summed into one slot of 6, the bed
 * lands in its own slot, and trailing zeros are dropped. Parsing the first string back gives 3, 0,
 * 5, 0 for its first four entries.
 */
package com.lanranix.projectelo.info.match;

import static com.lanranix.projectelo.GameHarness.inGame;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.concurrent.Callable;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import org.junit.jupiter.api.Test;

class InventoryParserTest {

    @Test
    void countsAreJoinedByBarsWithWoolsAndBedsSummedAndTrailingZerosDropped() throws Exception {
        assertEquals(List.of("3||5", "|".repeat(11) + "6", "|".repeat(17) + "1", "3|0|5|0"), inGame(Round.class));
    }

    public static class Round implements Callable<List<String>> {
        @Override
        public List<String> call() {
            String a = InventoryParser.toString(List.of(new class_1799(class_1802.field_8620, 3), class_1799.field_8037, new class_1799(class_1802.field_8695, 5)));
            String wool = InventoryParser.toString(List.of(new class_1799(class_1802.field_19044, 2), new class_1799(class_1802.field_19045, 4)));
            String beds = InventoryParser.toString(List.of(new class_1799(class_1802.field_8258, 1)));
            var back = InventoryParser.fromString(a).values().stream().limit(4).map(String::valueOf).toList();
            return List.of(a, wool, beds, String.join("|", back));
        }
    }
}
