/*
 * Checks the forfeit confirmation during a match. The pause menu's Forfeit Match opens a screen
 * whose Yes button starts inactive. Once it unlocks and is clicked, the other player receives a
 * match_timeline message naming the local player and the forfeit entry.
 */
package com.lanranix.projectelo.gui.screen;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static com.lanranix.projectelo.gui.screen.match.MatchFlow.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.lanranix.projectelo.WsPlayer;
import com.lanranix.projectelo.gui.screen.match.MatchFlow;
import org.junit.jupiter.api.Test;

class LeaveConfirmScreenTest {

    @Test
    void forfeitIsSentOnceYesUnlocks() throws Exception {
        try (WsPlayer other = MatchFlow.playing("Xena")) {
            command("esc");
            String screen = click(tickUntil("Forfeit Match", 20), "Forfeit Match");
            assertTrue(screen.contains("LeaveConfirmScreen") && screen.contains("Yes (inactive)"), screen);
            // Ticks until the Yes line no longer carries the inactive mark.
            click(tickUntil("] Yes\n", 100), "Yes");
            JsonArray timeline = other.await("match_timeline");
            // Element 1 of the timeline payload is the entry's key, and element 0 is the uuid of
            // the player it concerns, read from the game through MatchFlow.LocalUuid.
            assertEquals("projectelo.timeline.forfeit", timeline.get(1).getAsString());
            assertEquals(inGame(MatchFlow.LocalUuid.class), timeline.get(0).getAsString());
        }
    }
}
