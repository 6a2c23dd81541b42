/*
 * Checks the pause menu during a match. The seed vote starts locked and then unlocks, forfeit and
 * reset are offered, and save-and-quit and LAN are not. For a private match's host, the vote sends
 * a seed message to the other player and leads to the waiting screen.
 */
package com.lanranix.projectelo.gui;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanranix.projectelo.WsPlayer;
import com.lanranix.projectelo.gui.screen.match.MatchFlow;
import org.junit.jupiter.api.Test;

class MixinGameMenuScreenTest {

    @Test
    void pauseMenuInAMatchOffersSeedVoteForfeitAndReset() throws Exception {
        MatchFlow.playing(null);
        command("esc");
        String screen = command("tick 1");
        assertTrue(screen.contains("Vote for New Seed (inactive)"), screen); // locked for the first 20 ticks
        // Waiting for the label with no "(inactive)" after it shows that the lock lifted within 40
        // ticks.
        screen = tickUntil("Vote for New Seed\n", 40);
        assertTrue(screen.contains("Forfeit Match") && screen.contains("Reset World"), screen);
        assertFalse(screen.contains("Save and Quit") || screen.contains("Open to LAN"), screen);
    }

    @Test
    void privateHostsSeedVoteChangesTheSeed() throws Exception {
        try (WsPlayer other = MatchFlow.playing("Gus")) { // only the host gets the vote
            command("esc");
            MatchFlow.click(tickUntil("Vote for New Seed\n", 40), "Vote for New Seed");
            // The other player receives match_setup_seed once the vote goes through.
            other.await("match_setup_seed");
            tickUntil("MatchWaitingScreen", 100);
        }
    }
}
