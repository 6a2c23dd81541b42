/*
 * Checks renaming a replay from My Replays. After a private match is played, its newest replay is
 * opened in the edit screen and the name field is cleared and retyped. Replay Name then saves it
 * as "my run.rpl" in the replay folder, and the list shows the new name.
 */
package com.lanranix.projectelo.gui.screen.match.replay;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.number;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.playPrivateMatch;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.selectNewestReplay;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.ReplayFolder;

import java.util.List;

import org.junit.jupiter.api.Test;

class ReplayEditScreenTest {

    @Test
    void renamesTheReplayChosenInMyReplays() throws Exception {
        playPrivateMatch("tick 5");
        String screen = command("click " + number(selectNewestReplay(), "Edit Replay"));
        assertTrue(screen.contains("ReplayEditScreen") && screen.contains("] Replay Name (inactive)"), screen);
        // The match_end result names no match, so there is no match to check.
        assertTrue(screen.contains("] Match Info (inactive)"), screen);

        // Rewriting "text field:" to "field" lets number find the field's widget by that word. The
        // field is then focused by typing a space and emptied with 25 backspaces, which clears the
        // space plus an old name of at most 24 characters.
        String field = String.valueOf(number(screen.replace("text field:", "field"), "field"));
        command("type " + field + " ");
        for (int i = 0; i < 25; i++) command("key BACKSPACE");
        command("type " + field + " my run");
        screen = command("click " + number(command("tick 1"), "Replay Name"));
        assertTrue(screen.contains("] Replay Name (inactive)"), screen);

        List<String> files = inGame(ReplayFolder.class);
        assertTrue(files.contains("my run.rpl"), files.toString());
        command("click " + number(screen, "Cancel"));
        tickUntil("my run", 100); // the list shows the new name
    }
}
