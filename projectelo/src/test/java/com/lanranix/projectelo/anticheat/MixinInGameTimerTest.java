/*
 * Starts a private match, switches the timer's category from inside the game's loader, and checks
 * that the match's ANY category still holds. Forfeiting afterwards leaves the next test a finished
 * match.
 */
package com.lanranix.projectelo.anticheat;

import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.forfeit;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.startPrivateMatch;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.redlimerl.speedrunigt.timer.InGameTimer;
import com.redlimerl.speedrunigt.timer.category.RunCategories;

import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

class MixinInGameTimerTest {

    @Test
    void theTimerKeepsTheMatchCategory() throws Exception {
        startPrivateMatch();
        assertEquals("ANY", inGame(ChangeCategory.class));
        forfeit();
    }

    /** Switches the timer to another category as SpeedRunIGT's options do; the category afterwards. */
    public static class ChangeCategory implements Callable<String> {
        @Override
        public String call() {
            // HALF only has to differ from ANY; reading the category back at once shows whether
            // the switch held.
            InGameTimer.getInstance().setCategory(RunCategories.HALF, true);
            return InGameTimer.getInstance().getCategory().getID();
        }
    }
}
