/*
 * Opens the season leaderboard directly on top of the connected menu and steps through seasons
 * with its < and > buttons. At each end it checks which button is inactive and which players that
 * season lists.
 */
package com.lanranix.projectelo.gui.screen.info;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.menu;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.number;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.Callable;

import net.minecraft.class_310;
import org.junit.jupiter.api.Test;

class EloLeaderboardScreenTest {

    @Test
    void seasonLeaderboardStepsBackASeason() throws Exception {
        menu();
        inGame(Open.class); // no caller in the program opens this screen
        // Waits for the list filled from the server's reply, which must hold both players.
        String screen = tickUntil("Bob", 200);
        assertTrue(screen.contains("Alice"), screen);
        command("click " + number(screen, "<"));
        screen = tickUntil("[2] >\n", 200); // season 0 loaded: only "next" leads on
        // At season 0 the < button is inactive, and Bob is absent from that season's list.
        assertTrue(screen.contains("[1] < (inactive)") && !screen.contains("Bob"), screen);
        command("click 2");
        // Going forward returns to the latest season, where > turns inactive and Bob is listed
        // again.
        assertTrue(tickUntil("Bob", 200).contains("[2] > (inactive)"));
    }

    public static class Open implements Callable<Boolean> {
        public Boolean call() {
            // The current screen, the menu, is passed as the new screen's parent.
            class_310.method_1551().method_1507(new EloLeaderboardScreen(class_310.method_1551().field_1755));
            return true;
        }
    }
}
