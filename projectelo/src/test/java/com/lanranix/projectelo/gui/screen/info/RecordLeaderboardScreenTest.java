/*
 * Opens the best-times list directly over the connected menu and checks the server's record row
 * and its time. It then switches to all seasons and clicks the first row, which must open the
 * match's detail screen. Rows are clicked through clickRow because the console numbers only
 * widgets.
 */
package com.lanranix.projectelo.gui.screen.info;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.clickRow;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.menu;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.Callable;

import net.minecraft.class_310;
import org.junit.jupiter.api.Test;

class RecordLeaderboardScreenTest {

    @Test
    void bestTimesListTheServersRecordsAndARowOpensItsMatch() throws Exception {
        menu();
        inGame(Open.class); // no caller in the program opens this screen
        String screen = tickUntil("Alice", 200);
        assertTrue(screen.contains("13:32"), screen);
        command("click 2"); // all seasons
        tickUntil("Alice", 200);
        // Row 0 is the top record, and clickRow presses two pixels inside that row's top-left
        // corner.
        clickRow(0);
        assertTrue(tickUntil("UserMatchInfoScreen", 200).contains("UserMatchInfoScreen"));
    }

    public static class Open implements Callable<Boolean> {
        public Boolean call() {
            class_310.method_1551().method_1507(new RecordLeaderboardScreen(class_310.method_1551().field_1755));
            return true;
        }
    }
}
