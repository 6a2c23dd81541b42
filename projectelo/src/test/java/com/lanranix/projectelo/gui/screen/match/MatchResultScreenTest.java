/*
 * Plays private matches through MatchFlow with helper players connected over the web socket. The
 * first test has the other player complete the match in 61234 ms. It checks that the result screen
 * names that player, shows the time as 1:01.234 and shows the seed the server sent with match_end.
 * The second test has both players forfeit while a spectator account is in the room.
 */
package com.lanranix.projectelo.gui.screen.match;

import static com.lanranix.projectelo.GameHarness.tickUntil;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.lanranix.projectelo.WsPlayer;
import com.lanranix.projectelo.anticheat.replay.ReplayTestSupport;
import org.junit.jupiter.api.Test;

class MatchResultScreenTest {

    @Test
    void showsTheResultAfterTheMatchEnds() throws Exception {
        try (WsPlayer other = MatchFlow.playing("Wynn")) {
            other.send("match_complete", 61234);
            String seed = JsonParser.parseString(other.await("match_end").get(0).getAsString()).getAsJsonObject().get("seed").getAsString();
            tickUntil("MatchResultScreen", 1500);
            String screen = tickUntil("Seed: " + seed, 400); // drawn after 2 s
            assertTrue(screen.contains("Wynn") && screen.contains("1:01.234"), screen);
        }
    }

    @Test
    void theMatchEndsWhenBothPlayersForfeitBesideASpectatorAccount() throws Exception {
        MatchFlow.matchSelect();
        String code = MatchFlow.createRoom();
        try (WsPlayer other = MatchFlow.join("Yuri", code); WsPlayer spectator = MatchFlow.join("Watcher", code)) { // Watcher: badge 11
            MatchFlow.start(other, spectator);
            other.send("match_forfeit", new Object[0]);
            ReplayTestSupport.forfeit(); // returns once the match is over
        }
    }
}
