/*
 * Tests the Live Replay Settings screen, reached from the menu that Escape opens during replay
 * playback. The first test clicks the ☀ button beside the listed player and checks that the ghost
 * is still shown after returning. The second records a private match finished through the End
 * credits. It checks that the recorded player is listed before the replay reaches the finish and
 * is gone after it.
 */
package com.lanranix.projectelo.gui.screen.match.replay;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.number;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.selectNewestReplay;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.startPlayback;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.startPrivateMatch;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.tickUntilPlayback;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LiveReplayTargetScreenTest {

    @Test
    void replaySettingsListThePlayersAndFollowTheOneClicked() throws Exception {
        startPlayback();
        tickUntilPlayback("ghost=true", 200);
        String screen = command("esc");
        screen = command("click " + number(screen, "Live Replay Settings"));
        assertTrue(screen.contains("LiveReplayTargetScreen"), screen);
        screen = command("tick 1");
        assertTrue(screen.contains("Player"), screen);
        command("click " + number(screen, "☀"));
        command("esc");
        tickUntilPlayback("ghost=true", 50);
    }

    @Test
    void replaySettingsListAFinisherUntilTheReplayReachesTheFinish() throws Exception {
        startPrivateMatch();
        Thread.sleep(5000); // the finish comes some seconds into the match
        command("tick 400"); // while the replay runs on past it
        command("dimension the_end");
        command("dimension overworld"); // the end credits complete the match
        tickUntil("Match Over", 400);
        command("click " + number(selectNewestReplay(), "Watch Replay"));
        tickUntil("(no screen: in game)", 1000);
        String screen = settings();
        assertTrue(screen.contains("Player"), screen);
        // Five hundred more ticks run the replay past the finish, after which the finished player
        // should no longer be listed.
        command("tick 500");
        screen = settings();
        assertTrue(screen.contains("LiveReplayTargetScreen") && !screen.contains("Player"), screen);
    }

    /** The Live Replay Settings screen as drawn; the replay then plays on. */
    private static String settings() throws Exception {
        // Escape during playback opens a menu whose Live Replay Settings button is found by its
        // label, not by a fixed number.
        command("click " + number(command("esc"), "Live Replay Settings"));
        String screen = command("tick 1");
        if (!command("esc").contains("(no screen: in game)")) command("esc"); // back to the replay from the game menu
        return screen;
    }
}
