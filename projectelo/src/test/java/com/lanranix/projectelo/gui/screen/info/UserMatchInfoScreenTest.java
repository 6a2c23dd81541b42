/*
 * Checks that opening a match from Alice's Matches list shows that match's details from the
 * server: it reuses the list test's way to her Matches tab, waits for the ranked row, clicks it,
 * then reads the detail screen for time, seed type and timeline.
 */
package com.lanranix.projectelo.gui.screen.info;

import static com.lanranix.projectelo.GameHarness.tickUntil;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.clickRow;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class UserMatchInfoScreenTest {

    @Test
    void clickingARankedMatchShowsItsDetailsFromTheServer() throws Exception {
        UserMatchListScreenTest.alicesMatches();
        tickUntil("Ranked - Win", 200);
        clickRow(0);
        String screen = tickUntil("Final Time: 13:32.345", 200);
        assertTrue(screen.contains("Seed Type: Village") && screen.contains("Alice | Bob | Entered the Nether"), screen);
    }
}
