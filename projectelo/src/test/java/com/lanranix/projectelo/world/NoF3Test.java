/*
 * Presses the debug key chords in a started match with DISABLE_F3 and in one without, then reads
 * chunk borders, hitboxes and the advanced tooltip context. With the flag set, all three must stay
 * off.
 */
package com.lanranix.projectelo.world;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

import com.lanranix.projectelo.GameHarness;
import com.lanranix.projectelo.info.match.MatchFlag;
import com.lanranix.projectelo.info.match.MatchInfo;

import net.minecraft.class_1836;
import net.minecraft.class_310;
import net.minecraft.class_309;

class NoF3Test {

    /**
     * F3+G twice and F3+B, then whether advanced tooltips are shown with the advanced context: in a match with
     * DISABLE_F3, then in one without.
     */
    public static class DebugKeys implements Callable<List<String>> {
        @Override
        public List<String> call() {
            List<String> out = new ArrayList<>();
            try {
                for (boolean disabled : new boolean[]{true, false}) {
                    if (disabled) TestMatch.set(MatchInfo.Status.STARTED, MatchFlag.Flag.DISABLE_F3);
                    else TestMatch.set(MatchInfo.Status.STARTED);
                    TestMatch.world(37L);
                    class_310 client = class_310.method_1551();
                    // Hitboxes start off on each pass, so the reading reflects only the chords
                    // pressed below.
                    client.method_1561().method_3955(false);
                    f3(client, 71);
                    boolean chunkBorders = client.field_1709.method_3713();
                    f3(client, 66);
                    out.add(chunkBorders + " " + client.method_1561().method_3958() + " " + class_1836.class_1837.field_8935.method_8035());
                    // Reset again so the hitbox setting does not carry past this job.
                    client.method_1561().method_3955(false);
                }
            } finally {
                TestMatch.set(null);
            }
            return out;
        }

        /**
         * Holds 292, presses and releases the key, then releases 292. Action 1 is a press and 0 a
         * release, so the key arrives while 292 is held.
         */
        private static void f3(class_310 client, int key) {
            class_309 keyboard = client.field_1774;
            long window = client.method_22683().method_4490();
            keyboard.method_1466(window, 292, 0, 1, 0);
            keyboard.method_1466(window, key, 0, 1, 0);
            keyboard.method_1466(window, key, 0, 0, 0);
            keyboard.method_1466(window, 292, 0, 0, 0);
        }
    }

    @Test
    void disableF3HidesChunkBordersHitboxesAndAdvancedTooltips() throws Exception {
        // Connects first so that the server hello, which clears a match in play, is handled before
        // the job sets its matches.
        TestMatch.connect();
        assertEquals(List.of("false false false", "false true true"), GameHarness.inGame(DebugKeys.class));
    }
}
