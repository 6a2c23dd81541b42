package com.lanranix.projectelo.gui.screen.match.replay;

import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.startPlayback;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.tickUntilPlayback;

import org.junit.jupiter.api.Test;

class ReplayListScreenTest {

    @Test
    void myReplaysPlaysTheSelectedReplayInItsOwnWorld() throws Exception {
        startPlayback();
        // The ghost of the recorded player appears and the world changes as it did in the match.
        tickUntilPlayback("0,63,0=air 2,64,2=stone ghost=true", 200);
    }
}
