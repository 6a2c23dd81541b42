/*
 * Checks the time-offset screen that Escape opens during replay playback. Once the recorded break
 * and placement have shown, seeking back 60 seconds restores both blocks. Pause then freezes the
 * playback state for 20 ticks, and Resume followed by Back to Replay lets playback reach the
 * changed blocks again.
 */
package com.lanranix.projectelo.gui.screen.match.replay;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.number;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.startPlayback;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.tickUntilPlayback;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.PlaybackState;

import org.junit.jupiter.api.Test;

class LiveReplayTimeOffsetScreenTest {

    @Test
    void pauseKeyDuringAReplaySeeksBackAndPauses() throws Exception {
        startPlayback();
        tickUntilPlayback("0,63,0=air 2,64,2=stone ghost=true", 200);
        String screen = command("esc");
        assertTrue(screen.contains("LiveReplayTimeOffsetScreen"), screen);

        // Back to the start: the broken block and the placed one are as before the match.
        command("click " + number(screen, "-60s"));
        tickUntilPlayback("0,63,0=stone 2,64,2=air", 20);

        command("click " + number(command("tick 1"), "Pause"));
        String paused = tickUntilPlayback("paused=true", 5);
        command("tick 20");
        // The state read after 20 more ticks must equal the one read when paused, showing that
        // nothing advanced meanwhile.
        assertEquals(paused, inGame(PlaybackState.class));
        screen = command("click " + number(command("tick 1"), "Resume"));
        command("click " + number(screen, "Back to Replay"));
        tickUntilPlayback("0,63,0=air 2,64,2=stone", 200);
    }
}
