/*
 * Drives the profile screen through the console harness against the test server. One test opens
 * the player's own profile and follows the Settings tab's Link Discord button to the browser URL
 * it prints. The other signs in through that URL and checks the Show Discord toggle against the
 * server's users/Player record. Both start at the Elo menu and wait for "First Played" as the sign
 * that the profile has loaded.
 */
package com.lanranix.projectelo.gui.screen.info;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.PROFILE;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.api;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.menu;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.number;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.printed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
        // The Link Discord button's number is read from the Settings screen rather than fixed, and
        // the console output is matched on the oauth path.
        String out = printed("click " + number(screen, "Link Discord"), "/oauth/discord?key=");
        assertTrue(out.contains("[open] http://localhost:4561/oauth/discord?key="), out);
    }

    @Test
    void showDiscordOnProfileSaysWhetherTheProfileShowsIt() throws Exception {
        menu();
        command("click " + PROFILE);
        tickUntil("First Played", 200);
        String screen = command("click 5");
        Matcher link = Pattern.compile("\\[open\\] (\\S+)").matcher(printed("click " + number(screen, "Link Discord"), "/oauth/discord?key="));
        assertTrue(link.find());
        new URL(link.group(1)).openStream().close(); // signed in through the browser
        screen = tickUntil("Show Discord on Profile: ", 200);
        for (int i = 0; i < 2; i++) { // as it is, then toggled
            if (i > 0) screen = command("click " + number(screen, "Show Discord on Profile"));
            // The pause gives the toggle's request time to reach the server before the record is
            // read back through the API.
            Thread.sleep(500);
            boolean shown = api("users/Player").getAsJsonObject().getAsJsonObject("connections").get("discord").isJsonObject();
            assertEquals(screen.contains("Show Discord on Profile: ON"), shown, screen);
        }
        // Unlinking last undoes the link this test made.
        command("click " + number(screen, "Unlink Discord"));
    }
}
