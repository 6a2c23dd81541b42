package com.lanranix.projectelo.gui.screen.info;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.SEARCH;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.menu;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.number;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class UserMatchListScreenTest {

    /** Alice's profile, through the search, on its Matches list. */
    static String alicesMatches() throws Exception {
        menu();
        command("click " + SEARCH);
        command("type 1 Alice");
        command("key ENTER");
        String profile = tickUntil("First Played", 200);
        // The tabs follow Alice's Twitch and Discord icons: General, Statistics, Matches.
        command("click " + (number(profile, "<FreeSizeButtonWidget>") + 2));
        return tickUntil("[3] Filter", 5);
    }

    @Test
    void matchesTabListsTheServersRankedMatchesAndTheFilterCyclesToAll() throws Exception {
        String screen = alicesMatches();
        assertTrue(screen.contains("Alice's Matches") && screen.contains("Filter: Ranked"), screen);
        screen = tickUntil("Ranked - Win | 13:32.345", 200);
        assertFalse(screen.contains("Casual"), screen);
        // The filter stays off while a page loads, so each step waits for its list.
        command("click 3");
        tickUntil("Filter: Private\n", 200);
        command("click 3");
        tickUntil("Filter: Event\n", 200);
        command("click 3"); // wraps to all types ("gui.all")
        screen = tickUntil("Casual - Lose", 200);
        assertTrue(screen.contains("Ranked - Win"), screen);
    }
}
