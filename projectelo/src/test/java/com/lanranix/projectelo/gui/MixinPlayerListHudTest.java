/*
 * Holds the tab key for one tick during a match against Bea. It checks that the player list shows
 * the mod's header and a row for the opponent.
 */
package com.lanranix.projectelo.gui;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.inGame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanranix.projectelo.WsPlayer;
import com.lanranix.projectelo.gui.screen.match.MatchFlow;
import org.junit.jupiter.api.Test;

class MixinPlayerListHudTest {

    @Test
    void tabListShowsTheMatchOpponentAndTheModHeader() throws Exception {
        try (WsPlayer other = MatchFlow.playing("Bea")) {
            inGame(MatchFlow.HoldTab.class);
            // The dump is taken on the tick while tab is held, and tab is released before the
            // assertion, so a failure leaves no key down.
            String screen = command("tick 1");
            inGame(MatchFlow.ReleaseTab.class);
            assertTrue(screen.contains("MCSR Ranked v") && screen.contains("| Bea | Player |"), screen); // the opponent is not on the world's server
        }
    }
}
