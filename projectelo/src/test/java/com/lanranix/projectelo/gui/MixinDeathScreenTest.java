/*
 * Starts a match without an opponent and kills the player. It checks that the death screen offers
 * Reset World and Forfeit Match, and that Forfeit Match opens a confirmation screen rather than
 * leaving at once.
 */
package com.lanranix.projectelo.gui;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static com.lanranix.projectelo.gui.screen.match.MatchFlow.click;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanranix.projectelo.gui.screen.match.MatchFlow;
import org.junit.jupiter.api.Test;

class MixinDeathScreenTest {

    @Test
    void deathInAMatchOffersResetAndForfeit() throws Exception {
        MatchFlow.playing(null);
        command("die");
        // The trailing newline matches the button label alone, not a longer label that begins with
        // it.
        String screen = tickUntil("Forfeit Match\n", 40);
        assertTrue(screen.contains("Reset World"), screen);
        screen = click(screen, "Forfeit Match");
        assertTrue(screen.contains("LeaveConfirmScreen"), screen);
    }
}
