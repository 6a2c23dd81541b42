/*
 * Right-clicks mode buttons on the Start Match screen to open their rules screen, whose text draws
 * on the queue settings from the server's hello. The ranked button's screen shows the first range
 * and the decay figure. The event button's screen shows the second range and the event's own
 * description, without that figure.
 */
package com.lanranix.projectelo.gui.screen.info;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.menu;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.number;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.rightClick;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MatchesInfoScreenTest {

    @Test
    void rightClickOnAModeShowsItsRulesWithTheHellosQueueInfo() throws Exception {
        command("click " + number(menu(), "Start Match"));
        // Widget 1 is the first mode, Ranked, the only one whose screen has the decay line.
        rightClick(1);
        String screen = command("tick 1");
        assertTrue(screen.contains("MatchesInfoScreen") && screen.contains("Queue Range: ±150 Elo"), screen);
        // Only ranked shows the decay line, from the hello's ranked-info fields 4, 3 and 2.
        assertTrue(screen.contains("1500"), screen);

        // Esc goes back to Start Match, which must again wait until the event button is offered.
        command("esc");
        tickUntil("[3] Event: Stand-in Cup", 200);
        rightClick(3); // the event button: the event's own description follows the mode's
        screen = tickUntil("MatchesInfoScreen", 5);
        assertTrue(screen.contains("Queue Range: ±300 Elo") && screen.contains("A weekend event of the local test"), screen);
        // The decay figure must be absent, which shows that the event's screen skips the
        // ranked-only line.
        assertTrue(!screen.contains("1500"), screen);
    }
}
