/*
 * Checks the /matchspectate chat command in a live match, with other players joined as WsPlayer
 * sockets. Each test calls MatchFlow.SpectatorAccount before the spectator checks and again in a
 * finally block, so the second call also runs when an assertion fails. The first test opens each
 * menu type and an unknown one. The second checks which players the players and timelines screens
 * list.
 */
package com.lanranix.projectelo.command;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanranix.projectelo.WsPlayer;
import com.lanranix.projectelo.gui.screen.match.MatchFlow;
import org.junit.jupiter.api.Test;

class MatchSpectateCommandTest {

    @Test
    void spectatorAccountOpensTheMatchScreens() throws Exception {
        try (WsPlayer other = MatchFlow.playing("Edda")) {
            // A timeline is sent and echoed back before any screen opens, so the match already has
            // one to show.
            other.send("match_timeline", "story.enter_the_nether", 0, 64, 0, true, 0);
            other.await("match_timeline");
            String screen = command("chat /matchspectate players");
            assertFalse(screen.contains("MatchPlayersScreen"), screen); // only for spectator accounts
            inGame(MatchFlow.SpectatorAccount.class);
            try {
                command("chat /matchspectate players");
                tickUntil("MatchPlayersScreen", 5);
                command("esc");
                command("chat /matchspectate timelines");
                tickUntil("MatchTimelineScreen", 5);
                command("esc");
                command("chat /matchspectate split_compare");
                tickUntil("MatchSplitScreen", 5);
                command("esc");
                command("chat /matchspectate splits");
                // An unknown menu name produces the command's error, waited for over up to 20
                // ticks.
                tickUntil("Invalid spectate menu type at position", 20);
            } finally {
                inGame(MatchFlow.SpectatorAccount.class);
            }
        }
    }

    @Test
    void theMatchScreensListOnlyTheMatchPlayers() throws Exception {
        MatchFlow.matchSelect();
        String code = MatchFlow.createRoom();
        try (WsPlayer edda = MatchFlow.join("Edda", code); WsPlayer watcher = MatchFlow.join("Watcher", code)) {
            MatchFlow.start(edda, watcher);
            edda.send("match_timeline", "story.enter_the_nether", 0, 64, 0, true, 0);
            edda.await("match_timeline");
            inGame(MatchFlow.SpectatorAccount.class);
            try {
                // a timeline of the spectator account, who is no listed player, gets no row
                command("chat /matchspectate players");
                tickUntil("MatchPlayersScreen", 5);
                watcher.send("match_timeline", "story.enter_the_nether", 0, 64, 0, true, 0);
                // Waiting until Edda receives the watcher's timeline means the server has passed
                // it on before the rows are read.
                edda.await("match_timeline");
                String rows = command("rows");
                assertTrue(rows.startsWith("rows:\n  row 1: Edda") && !rows.contains("row 2"), rows);
                command("esc");

                // with Edda picked in the filter, a timeline of another player is not listed
                command("chat /matchspectate timelines");
                MatchFlow.click(tickUntil("MatchTimelineScreen", 5), "Filter");
                rows = command("rows");
                // Takes the number from a row line such as "  row 2: Edda": after trim, splitting
                // on spaces and colons gives ["row", "2", "", "Edda"], so index 1 is the row
                // number.
                command("row " + rows.lines().filter(row -> row.contains("Edda")).findFirst().orElseThrow().trim().split("[ :]")[1]);
                // This advancement sends a timeline from the local game, and Edda receives it
                // before the rows are counted.
                command("advancement story/mine_stone");
                edda.await("match_timeline");
                command("tick 2");
                rows = command("rows");
                // Counting lines that contain "row " leaves exactly one listed timeline.
                assertEquals(1, rows.lines().filter(row -> row.contains("row ")).count(), rows);
            } finally {
                inGame(MatchFlow.SpectatorAccount.class);
            }
        }
    }
}
