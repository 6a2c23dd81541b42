/*
 * Drives the running game through the harness to check replay files. One test plays a private
 * match, opens that match's details over the main menu and saves the server's replay under a typed
 * name; the other asks the replay manager which names it accepts. Work that must run inside the
 * game is written as Callable classes that inGame runs by class. Values reach them through system
 * properties, so a property must be set before the matching inGame call.
 */
package com.lanranix.projectelo.anticheat.replay.file;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.newestSoloMatch;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.number;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.playPrivateMatch;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.toMenu;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.ReplayFolder;
import com.lanranix.projectelo.gui.screen.EloMenuScreen;
import com.lanranix.projectelo.gui.screen.info.UserMatchInfoScreen;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class ReplayManagerTest {

    @Test
    void downloadReplayKeepsANamedCopyOfTheServersReplay() throws Exception {
        playPrivateMatch("tick 10", "break 0 63 0", "tick 30");
        toMenu(); // the match's result screen and room are done with
        String player = inGame(LocalUuid.class);
        // OpenMatchInfo reads the match id from this property, so it is set first; the id is the
        // newest solo match of the player whose dashless UUID LocalUuid returned.
        System.setProperty("treplay.match", newestSoloMatch(player));
        inGame(OpenMatchInfo.class);
        // tickUntil waits up to 200 ticks for the details screen to list its download button, and
        // number takes that button's index out of the screen dump.
        String screen = command("click " + number(tickUntil("] Download Replay\n", 200), "Download Replay"));
        assertTrue(screen.contains("UserReplayDownloadScreen"), screen);

        // Rewriting "text field:" as "field" lets number find the text box's index with the same
        // lookup used for buttons.
        String field = String.valueOf(number(screen.replace("text field:", "field"), "field"));
        // With a slash in the name the Download button shows as inactive; two backspaces then
        // leave "copy", which turns it back on.
        screen = command("type " + field + " copy/x");
        assertTrue(screen.contains("] Download (inactive)"), screen);
        command("key BACKSPACE");
        screen = command("key BACKSPACE");
        assertTrue(screen.contains("] Download\n"), screen);
        command("click " + number(screen, "Download"));
        tickUntil("UserMatchInfoScreen", 200); // closed once saved
        List<String> files = inGame(ReplayFolder.class);
        // The saved file carries the typed name plus the .rpl ending.
        assertTrue(files.contains("copy.rpl"), files.toString());
    }

    @Test
    void replayNamesArePlainAndNew() throws Exception {
        // The expected results follow the nine names in NameChecks in order: the empty name,
        // ".hidden", the 65-character name, "a/b", "..\b" and the already used "taken" are
        // refused, while "a", the 64-character name and "my run (2)" pass.
        assertEquals(List.of(false, true, false, true, false, false, false, true, false), inGame(NameChecks.class));
    }

    public static class LocalUuid implements Callable<String> {
        @Override
        public String call() {
            // Returns the local UUID without dashes, the form passed to newestSoloMatch.
            return MCSREloProject.LOCAL_UUID.toString().replace("-", "");
        }
    }

    /** The match details of the match named by the property, opened over the main menu as its match list does. */
    public static class OpenMatchInfo implements Callable<String> {
        @Override
        public String call() {
            // Integer.parseInt throws if the property was not set before this call.
            class_310.method_1551().method_1507(new UserMatchInfoScreen(EloMenuScreen.create(), Integer.parseInt(System.getProperty("treplay.match"))));
            return "";
        }
    }

    public static class NameChecks implements Callable<List<Boolean>> {
        @Override
        public List<Boolean> call() throws Exception {
            // An empty file named taken with the replay extension makes "taken" a name already in
            // use; createNewFile leaves an existing file alone, so repeated runs still work.
            new File(ReplayManager.getReplayFolder(), "taken" + ReplayManager.EXTENSION).createNewFile();
            List<Boolean> out = new ArrayList<>();
            for (String name : new String[]{"", "a", ".hidden", "a".repeat(64), "a".repeat(65), "a/b", "..\\b", "my run (2)", "taken"}) {
                out.add(ReplayManager.isValidReplayName(name));
            }
            return out;
        }
    }
}
