/*
 * Queues for a casual match in the background, opens a world and waits up to 400 ticks for the HUD
 * to show the waiting message with the queue's mode.
 */
package com.lanranix.projectelo.gui;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static com.lanranix.projectelo.gui.screen.match.MatchFlow.click;

import com.lanranix.projectelo.gui.screen.match.MatchFlow;
import org.junit.jupiter.api.Test;

class QueueInfoHudTest {

    @Test
    void queueInTheBackgroundIsShownInAWorld() throws Exception {
        MatchFlow.matchSelect();
        command("click 2"); // Casual
        // The "]" before the label and the newline after it match that button's line exactly.
        click(tickUntil("] Queue in Background\n", 200), "Queue in Background");
        inGame(MatchFlow.OpenWorld.class);
        tickUntil("Waiting for the match to start | Casual", 400);
    }
}
