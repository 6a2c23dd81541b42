/*
 * Plays a match against a second socket player from MatchFlow.playing and checks that ending it
 * reaches that player. The local player first forfeits through the pause menu, which then offers
 * End Match, and confirming that sends match_end.
 */
package com.lanranix.projectelo.gui.screen;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static com.lanranix.projectelo.gui.screen.match.MatchFlow.click;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanranix.projectelo.WsPlayer;
import com.lanranix.projectelo.gui.screen.match.MatchFlow;
import org.junit.jupiter.api.Test;

class EndMatchConfirmScreenTest {

    @Test
    void hostWhoForfeitedEndsTheMatchForEveryone() throws Exception {
        try (WsPlayer other = MatchFlow.playing("Yara")) {
            command("esc");
            click(tickUntil("Forfeit Match", 20), "Forfeit Match");
            // The line ends with "] Yes" only once the button is no longer marked inactive, so
            // this waits for it to unlock.
            click(tickUntil("] Yes\n", 100), "Yes");
            // Waiting for the forfeit's timeline entry makes sure the server has it before End
            // Match is used.
            other.await("match_timeline");
            command("esc");
            String screen = click(tickUntil("End Match", 20), "End Match");
            assertTrue(screen.contains("EndMatchConfirmScreen"), screen);
            click(screen, "Yes");
            other.await("match_end");
        }
    }
}
