/*
 * Checks the search screen: Search stays inactive until the nickname field holds at least two
 * characters. Entering "Alice" then opens her profile with her rank and Elo from the server, and
 * with the Settings tab hidden because it is not the user's own profile.
 */
package com.lanranix.projectelo.gui.screen.info;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.SEARCH;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.menu;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class UserSearchScreenTest {

    @Test
    void searchingANicknameOpensThatPlayersProfileWithoutItsSettingsTab() throws Exception {
        menu();
        String screen = command("click " + SEARCH);
        assertTrue(screen.contains("UserSearchScreen") && screen.contains("[2] Search... (inactive)"), screen);
        assertTrue(command("type 1 A").contains("[2] Search... (inactive)")); // at least two characters
        command("type 1 lice");
        command("key ENTER");
        screen = tickUntil("First Played", 200);
        assertTrue(screen.contains("Alice | Emerald I [1240]"), screen);
        assertTrue(screen.contains("<FreeSizeButtonWidget> (hidden)"), screen); // no Settings tab on another's profile
    }
}
