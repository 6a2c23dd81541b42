/*
 * Checks that when the integrated server drops the player's connection during a match, the mod
 * holds no match info any more. Disconnect drops the connection inside the game's loader, and
 * toMenu then brings the game back to the main menu.
 */
package com.lanranix.projectelo.anticheat;

import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.startPrivateMatch;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.toMenu;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanranix.projectelo.MCSREloProject;

import java.util.concurrent.Callable;

import net.minecraft.class_2585;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class MixinServerPlayerNetworkHandlerTest {

    @Test
    void leavingTheServerDuringAMatchLeavesTheMatch() throws Exception {
        startPrivateMatch();
        assertEquals("match: false", inGame(Disconnect.class));
        toMenu();
    }

    /** The integrated server drops the player's connection; whether a match remains afterwards. */
    public static class Disconnect implements Callable<String> {
        @Override
        public String call() {
            // Disconnects the first player in the server's list, the only one in a solo private
            // match.
            class_310.method_1551().method_1576().method_3760().method_14571().get(0).field_13987.method_14367(new class_2585("gone"));
            // Read right after the disconnect call on the same thread, so the match must already
            // be left when that call returns.
            return "match: " + MCSREloProject.getMatchInfo().isPresent();
        }
    }
}
