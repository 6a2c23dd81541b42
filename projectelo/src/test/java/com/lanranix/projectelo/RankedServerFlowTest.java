/*
 * Plays a full ranked match against a websocket rival. The local client waits in the Ranked room,
 * the rival joins and readies, and the local player completes the run by leaving the End. Both
 * players' server match lists must then agree with the match_end event. latestRanked reads those
 * lists through the client's own API code, run in the game's loader by Api, which takes its target
 * from a system property.
 */
package com.lanranix.projectelo;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static com.lanranix.projectelo.gui.screen.match.MatchFlow.click;
import static com.lanranix.projectelo.gui.screen.match.MatchFlow.matchSelect;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.concurrent.Callable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanranix.projectelo.gui.screen.match.MatchFlow;
import com.lanranix.projectelo.utils.ClientUtils;
import org.junit.jupiter.api.Test;

public class RankedServerFlowTest {
    @Test
    void twoQueuedPlayersAreMatchedAndTheFinishedMatchIsInBothMatchLists() throws Exception {
        matchSelect();
        command("click 1"); // Ranked (the mode buttons have no label of their own)
        tickUntil("Ranked Match Room", 200);
        try (WsPlayer rival = WsPlayer.connect("Rival")) {
            rival.send("match_join", 2, null, 0);
            // Once match_setup_seed arrives, the rival has been put into a match and can report
            // ready.
            rival.await("match_setup_seed");
            rival.send("match_ready", new Object[0]); // send(String) would send the bare word
            tickUntil("(no screen: in game)", 3000); // world, waiting screen, countdown
            command("tick 20"); // a second of play
            command("dimension the_end");
            command("dimension overworld"); // leaving the End shows the end credits, which complete an ANY run
            tickUntil("Match Over", 300);
            JsonObject end = JsonParser.parseString(rival.await("match_end").get(0).getAsString()).getAsJsonObject();

            // Both lists are read after Match Over; the same match id in both shows the two
            // players were paired.
            JsonObject mine = latestRanked(inGame(MatchFlow.LocalUuid.class)), theirs = latestRanked(rival.uuid);
            assertEquals(mine.get("match_id"), theirs.get("match_id"));
            assertEquals(end.get("winner"), mine.get("winner"));
            // The rival does nothing after readying, so it must not be the recorded winner.
            assertNotEquals(rival.uuid, mine.get("winner").getAsString());
            // The server's stored score_changes must equal the scoreChanges it announced in
            // match_end, though the key names differ.
            assertEquals(end.get("scoreChanges"), mine.get("score_changes"));
        }
        // Runs after try-with-resources has disconnected the rival; Done must lead back to a
        // screen with Start Match.
        click(tickUntil("Match Result", 1000), "Done");
        tickUntil("Start Match", 300);
    }

    /** The user's latest ranked match, through the client's API code. */
    static JsonObject latestRanked(String uuid) throws Exception {
        // Api is built by reflection in the game's loader with no arguments, so its target is
        // passed through a system property; count=1 keeps only the newest match.
        System.setProperty("t.target", "users/" + uuid + "/matches?filter=2&count=1");
        // The response crosses the loaders as text and is parsed again here, so no Gson object is
        // shared between them; the first entry is taken.
        return ((JsonArray) JsonParser.parseString(inGame(Api.class))).get(0).getAsJsonObject();
    }

    /**
     * Public with a no-argument constructor, because inGame creates it by reflection.
     */
    public static class Api implements Callable<String> {
        public String call() {
            return ClientUtils.getApiResponse(System.getProperty("t.target")).toString();
        }
    }
}
