/*
 * Follows the leaderboard icon on the menu through three views: the current season's ranking, then
 * the previous season, then the best-times list. Each view is checked by text it must print once
 * the server has answered.
 */
package com.lanranix.projectelo.gui.screen.info;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.LEADERBOARD;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.menu;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LeaderboardScreenTest {

    @Test
    void leaderboardIconShowsTheSeasonThenThePreviousSeasonAndBestTimes() throws Exception {
        menu();
        command("click " + LEADERBOARD);
        String screen = tickUntil("Season: 1", 200);
        assertTrue(screen.contains("#1 | Alice | 1240 | #2 | Bob | 1105"), screen);
        // Button 3 steps to the previous season and button 4 opens best times, going by their
        // order on this screen.
        command("click 3");
        tickUntil("Season: 0 | Season ends: -", 200); // the previous season
        command("click 4");
        screen = tickUntil("Alice", 200);
        assertTrue(screen.contains("13:32"), screen); // match 1's final time, 812345 ms
    }
}
