/*
 * Checks the waiting screen of a two-player private match. It opens once the game's world has
 * loaded, then the helper reports ready, and after the server's match_setup_done the screen counts
 * down from 5 into the game.
 */
package com.lanranix.projectelo.gui.screen.match;

import static com.lanranix.projectelo.GameHarness.tickUntil;
import static com.lanranix.projectelo.gui.screen.match.MatchFlow.click;

import com.lanranix.projectelo.WsPlayer;
import org.junit.jupiter.api.Test;

class MatchWaitingScreenTest {

    @Test
    void opensOnTheLoadedWorldReportsReadyAndCountsDownIntoTheMatch() throws Exception {
        MatchFlow.matchSelect();
        try (WsPlayer other = MatchFlow.join("Vera", MatchFlow.createRoom())) {
            click(tickUntil("] Start\n", 100), "Start");
            other.await("match_setup_seed");
            tickUntil("MatchWaitingScreen", 400);
            other.send("match_ready", new Object[0]);
            other.await("match_setup_done"); // the server waits for every member's match_ready
            tickUntil("| 5 |", 400);
            tickUntil("(no screen: in game)", 1000);
        }
    }
}
