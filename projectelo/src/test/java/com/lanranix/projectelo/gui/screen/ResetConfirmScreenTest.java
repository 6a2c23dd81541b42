/*
 * Checks Reset World during a match. The world's description is read first, then the reset is
 * confirmed from the pause menu, and the other player must receive the reset timeline entry. Once
 * the game is back in a world with no screen open, the new world must carry the same seed.
 */
package com.lanranix.projectelo.gui.screen;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static com.lanranix.projectelo.gui.screen.match.MatchFlow.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanranix.projectelo.WsPlayer;
import com.lanranix.projectelo.gui.screen.match.MatchFlow;
import org.junit.jupiter.api.Test;

class ResetConfirmScreenTest {

    @Test
    void resetAnnouncesItAndRecreatesTheSameSeed() throws Exception {
        try (WsPlayer other = MatchFlow.playing("Zoe")) {
            String before = inGame(MatchFlow.World.class);
            command("esc");
            String screen = click(tickUntil("Reset World", 20), "Reset World");
            assertTrue(screen.contains("ResetConfirmScreen"), screen);
            click(screen, "Yes");
            assertEquals("projectelo.timeline.reset", other.await("match_timeline").get(1).getAsString());
            // Waits for the harness to report no screen, which means the player is back in the
            // recreated world.
            tickUntil("(no screen: in game)", 1000);
            String after = inGame(MatchFlow.World.class);
            // Only the text after the last space, which the test treats as the seed, is compared,
            // so the rest of the description may differ.
            assertEquals(before.substring(before.lastIndexOf(' ')), after.substring(after.lastIndexOf(' ')));
        }
    }
}
