/*
 * Checks that, while Atum is reported as running, the title screen's Ranked button shows a warning
 * about world-reset settings instead of going on to the menu.
 */
package com.lanranix.projectelo.gui.screen;

import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.gui.screen.match.MatchFlow.click;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanranix.projectelo.gui.screen.match.MatchFlow;
import org.junit.jupiter.api.Test;

class WarningScreenTest {

    @Test
    void runningAtumIsWarnedAboutBeforeTheMenu() throws Exception {
        String title = MatchFlow.reset();
        inGame(MatchFlow.AtumRunning.class);
        try {
            String screen = click(title, "Ranked");
            assertTrue(screen.contains("WarningScreen") && screen.contains("Your world-reset settings were changed"), screen);
        } finally {
            inGame(MatchFlow.AtumRunning.class);
        }
    }
}
