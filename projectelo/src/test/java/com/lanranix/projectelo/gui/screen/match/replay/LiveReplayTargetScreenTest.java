package com.lanranix.projectelo.gui.screen.match.replay;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.number;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.startPlayback;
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
}
