package com.lanranix.projectelo.world;

import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static com.lanranix.projectelo.gui.screen.match.MatchFlow.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.lanranix.projectelo.WsPlayer;
import com.lanranix.projectelo.gui.screen.match.MatchFlow;

class MixinWorldGenerationProgressLoggerTest {

    @Test
    void matchWorldGenerationProgressReachesTheOtherRoomMembers() throws Exception {
        MatchFlow.matchSelect();
        try (WsPlayer other = MatchFlow.join("Wendy", MatchFlow.createRoom())) {
            String host = inGame(MatchFlow.LocalUuid.class);
            click(tickUntil("] Start\n", 100), "Start");
            other.await("match_setup_seed");
            tickUntil("MatchWaitingScreen", 400); // the world is made and generated on the game's ticks
            List<Integer> progress = new ArrayList<>();
            while (progress.isEmpty() || progress.get(progress.size() - 1) != 100) {
                JsonArray update = other.await("update_progress");
                assertEquals(host, update.get(0).getAsString());
                progress.add(update.get(1).getAsInt());
            }
            // Progress while the chunks generate (every third progress log line; none when generation takes under a
            // second), never falling, then 100 once generation stops.
            for (int i = 1; i < progress.size(); i++) assertTrue(progress.get(i) >= progress.get(i - 1), progress.toString());
        }
        MatchFlow.reset();
    }
}
