package com.lanranix.projectelo.gui.screen.info;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.PROFILE;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.menu;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.number;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.printed;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class UserProfileScreenTest {

    @Test
    void profileIconShowsTheServersProfileAndLinksAnAccountThroughTheBrowser() throws Exception {
        menu();
        command("click " + PROFILE);
        String screen = tickUntil("First Played", 200);
        // The Elo moves with the matches other tests play, so only its shape is fixed.
        assertTrue(screen.contains("UserProfileScreen") && screen.matches("(?s).*Player \\| [A-Za-z]+ [IV]+ \\[\\d+\\].*"), screen);
        // Settings (tab 5) is shown on one's own profile only.
        assertTrue(screen.contains("[5] <FreeSizeButtonWidget>\n"), screen);
        screen = command("click 5");
        String out = printed("click " + number(screen, "Link Discord"), "/oauth/discord?key=");
        assertTrue(out.contains("[open] http://localhost:4561/oauth/discord?key="), out);
    }
}
