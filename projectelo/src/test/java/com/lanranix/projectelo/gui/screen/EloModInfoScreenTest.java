/*
 * Checks the info icon on the connected menu: clicking button number INFO opens the credits
 * screen. Its two page buttons are run through printed(), which captures standard output while the
 * game ticks, so the test can read the [open] line with the server's page address.
 */
package com.lanranix.projectelo.gui.screen;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.INFO;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.menu;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.number;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.printed;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class EloModInfoScreenTest {

    @Test
    void infoIconShowsCreditsAndOpensTheServersPagesInTheBrowser() throws Exception {
        menu();
        String screen = command("click " + INFO);
        assertTrue(screen.contains("EloModInfoScreen") && screen.contains("Version : 1.0.0"), screen);
        // printed() stops once the output holds /privacy, or after 200 ticks, and the whole
        // captured text is then searched for the full address.
        assertTrue(printed("click " + number(screen, "Privacy Policy"), "/privacy").contains("[open] http://localhost:4561/privacy"));
        assertTrue(printed("click " + number(screen, "Open Source Licenses"), "/licenses").contains("[open] http://localhost:4561/licenses"));
        assertTrue(command("click " + number(screen, "Back")).contains("EloMenuScreen"));
    }
}
