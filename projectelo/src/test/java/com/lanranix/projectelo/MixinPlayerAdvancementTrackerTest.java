/*
 * Grants an advancement through the console during a match and checks that the other player
 * receives it as a match_timeline event.
 */
package com.lanranix.projectelo;

import static com.lanranix.projectelo.GameHarness.command;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonArray;
import com.lanranix.projectelo.gui.screen.match.MatchFlow;
import org.junit.jupiter.api.Test;

class MixinPlayerAdvancementTrackerTest {

    @Test
    void advancementGrantedInAMatchIsSentAsATimeline() throws Exception {
        try (WsPlayer other = MatchFlow.playing("Dora")) {
            command("advancement minecraft:story/enter_the_nether");
            JsonArray timeline = other.await("match_timeline");
            // Index 1 holds the id without its minecraft namespace and with the slash turned into
            // a dot; index 5 must be true.
            assertEquals("story.enter_the_nether", timeline.get(1).getAsString());
            assertEquals(true, timeline.get(5).getAsBoolean());
        }
    }
}
