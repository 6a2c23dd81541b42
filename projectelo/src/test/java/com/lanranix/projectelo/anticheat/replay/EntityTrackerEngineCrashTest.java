/*
 * Shows that Lithium's EntityTrackerEngine skips listener changes while a replay plays and keeps
 * them again afterwards. Listeners adds two listeners to a new engine and removes one. During
 * playback none is kept; back at the menu, one is.
 */
package com.lanranix.projectelo.anticheat.replay;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

import com.lanranix.projectelo.GameHarness;
import com.lanranix.projectelo.gui.screen.match.MatchFlow;

import me.jellysquid.mods.lithium.common.entity.tracker.EntityTrackerEngine;

class EntityTrackerEngineCrashTest {

    /** Lithium's engine as Lithium uses it: a listener added, another added then removed; the listeners kept. */
    public static class Listeners implements Callable<Integer> {
        @Override
        public Integer call() {
            EntityTrackerEngine engine = new EntityTrackerEngine();
            engine.addListener("a");
            engine.addListener("b");
            engine.removeListener("b");
            return engine.getListeners().size();
        }
    }

    @Test
    void listenerChangesAreSkippedOnlyWhileAReplayPlays() throws Exception {
        // Clears any room, match or world left over before the match is recorded.
        MatchFlow.reset();
        ReplayTestSupport.startPlayback();
        // Waits until the replay's ghost player exists, so playback is running when the engine is
        // tried.
        ReplayTestSupport.tickUntilPlayback("ghost=true", 200);
        assertEquals(0, GameHarness.inGame(Listeners.class));
        ReplayTestSupport.toMenu();
        assertEquals(1, GameHarness.inGame(Listeners.class));
    }
}
