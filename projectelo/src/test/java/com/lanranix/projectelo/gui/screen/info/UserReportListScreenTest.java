/*
 * Checks the report flow from the Start Match screen. Bob's server record is stored as a system
 * property, then PlayedWithBob runs in the game to make Bob the only recently played player. The
 * test opens the report list from the "!" button, picks a reason, types a comment and submits. It
 * then checks the server's printed report line and that Bob is no longer listed.
 */
package com.lanranix.projectelo.gui.screen.info;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.api;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.menu;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.number;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.printed;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.Callable;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.info.player.PlayerInfo;
import org.junit.jupiter.api.Test;

class UserReportListScreenTest {

    @Test
    void reportingAPlayerOfTheLastMatchSendsTheReportAndDropsThePlayer() throws Exception {
        // PlayedWithBob, run through inGame, reads this property back, so it has to be set before
        // that call.
        System.setProperty("t.played", api("users/Bob").toString());
        inGame(PlayedWithBob.class); // what a finished match leaves behind
        String screen = command("click " + number(command("click " + number(menu(), "Start Match")), "!"));
        assertTrue(screen.contains("UserReportListScreen") && screen.contains("Bob"), screen);
        screen = command("click " + number(screen, "Report"));
        assertTrue(screen.contains("[4] Report (inactive)") || screen.contains("Report (inactive)"), screen);
        command("click 1"); // toxic chat
        command("type 3 rude");
        screen = command("tick 1");
        String out = printed("click " + number(screen, "Report"), "[ranked-server] report from");
        assertTrue(out.contains("report from Player on [\"4bd9be3990264c6ba9ba3f4dae1dcc29\",1,\"rude\"]"), out);
        screen = command("click " + number(command("tick 1"), "!"));
        assertTrue(screen.contains("No matches played yet."), screen);
    }

    public static class PlayedWithBob implements Callable<Boolean> {
        public Boolean call() {
            // Clearing first makes Bob the only entry, so the report list shows exactly him.
            MCSREloProject.LATEST_PLAYED_PLAYERS.clear();
            return MCSREloProject.LATEST_PLAYED_PLAYERS.add(PlayerInfo.of(System.getProperty("t.played")));
        }
    }
}
