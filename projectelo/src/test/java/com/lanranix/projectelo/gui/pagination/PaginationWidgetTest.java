/*
 * Opens the profile from the main menu and switches its tabs. It checks that each tab shows only
 * its own page and that the current tab's button is inactive. Button numbers shift as pages add
 * buttons of their own, which is why the same click 5 first opens Settings and then returns to
 * General.
 */
package com.lanranix.projectelo.gui.pagination;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.PROFILE;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.menu;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PaginationWidgetTest {

    @Test
    void tabsShowOnlyTheirPageAndMarkTheCurrentOneInactive() throws Exception {
        menu();
        command("click " + PROFILE);
        tickUntil("First Played", 200);
        String screen = command("click 3"); // Statistics
        // Button 3 is the tab just chosen, so it is the inactive one, while button 2 stays active.
        assertTrue(screen.contains("[2] <FreeSizeButtonWidget>\n") && screen.contains("[3] <FreeSizeButtonWidget> (inactive)"), screen);
        assertTrue(screen.contains("Ranked Statistics") && !screen.contains("First Played"), screen);
        screen = command("click 5"); // Settings: its buttons take input only here
        assertTrue(screen.contains("[2] Link Patreon") && !screen.contains("Ranked Statistics"), screen);
        screen = command("click 5"); // General, after the page's own buttons
        assertTrue(screen.contains("First Played"), screen);
        assertFalse(screen.contains("Link Patreon"), screen);
    }
}
