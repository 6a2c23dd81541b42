/*
 * Starts a solo private match and leaves the End so the credits show. It then checks that the
 * match ends as a completion, not a draw.
 */
package com.lanranix.projectelo.anticheat;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.startPrivateMatch;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class MixinCreditScreenTest {

    @Test
    void theEndCreditsCompleteAnAnyPercentMatch() throws Exception {
        startPrivateMatch();
        command("dimension the_end");
        command("dimension overworld"); // leaving the End through its portal shows the end credits
        String screen = tickUntil("Match Over", 400);
        // Match Over without Draw means the credits counted as finishing the run.
        assertFalse(screen.contains("Draw"), screen);
    }
}
