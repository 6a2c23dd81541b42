/*
 * Checks that the game-mode switcher offers seven entries during a match. SwitcherButtons runs
 * inside the game: it marks a test match as started, opens the switcher, ticks once and counts the
 * entries in the returned screen text.
 */
package com.lanranix.projectelo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.world.TestMatch;

import net.minecraft.class_310;
import net.minecraft.class_5289;

class EarlyRiserTest {

    /** The F3+F4 switcher during a match offers the four game modes and the three match modes the early riser adds. */
    public static class SwitcherButtons implements Callable<Integer> {
        @Override
        public Integer call() throws Exception {
            TestMatch.set(MatchInfo.Status.STARTED);
            try {
                class_310.method_1551().method_1507(new class_5289());
                String screen = standin.host.Main.command("tick 1");
                // Each entry starts a line with two spaces and a bracket, so seven entries split
                // the text into eight pieces, giving 7.
                return screen.split("\n  \\[").length - 1;
            } finally {
                TestMatch.set(null);
                standin.host.Main.command("esc");
            }
        }
    }

    @Test
    void addedGameModesAreOffered() throws Exception {
        assertEquals(7, GameHarness.inGame(SwitcherButtons.class));
    }
}
