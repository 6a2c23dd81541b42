/*
 * Plays a private match with a break, a placement and forty ticks. It then checks the newest saved
 * replay for break, update, spawn and position records. Finally it asks the local test server over
 * HTTP for the replay of the player's newest solo match and expects the player's data under their
 * dashless UUID.
 */
package com.lanranix.projectelo.anticheat.replay.tracking;

import static com.lanranix.projectelo.GameHarness.inGame;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanranix.projectelo.anticheat.replay.ReplayTestSupport;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

class PersonalPlayerTrackerTest {

    @Test
    void recordsTheMatchFromTheGameHooksSendsItAndSavesItAtTheEnd() throws Exception {
        ReplayTestSupport.playPrivateMatch("break 0 63 0", "place 2 64 2 stone", "tick 40");
        List<String> replay = inGame(ReplayTestSupport.NewestReplay.class);
        assertTrue(replay.stream().anyMatch(line -> line.startsWith("BLOCK_BREAK@0,63,0#")), replay.toString());
        assertTrue(replay.stream().anyMatch(line -> line.startsWith("BLOCK_UPDATE@2,64,2#")), replay.toString());
        assertTrue(replay.stream().anyMatch(line -> line.startsWith("PLAYER_SPAWN#")), replay.toString());
        assertTrue(replay.stream().anyMatch(line -> line.startsWith("PLAYER_POSITION")), replay.toString());

        // The batches went to the server as the match ran: it serves them as the replay of the player's newest match.
        String player = replay.get(1).substring(7).replace("-", "");
        String file = get("http://localhost:4561/replay/" + ReplayTestSupport.newestSoloMatch(player));
        // The served JSON must map that key to an array of strings inside data.
        assertTrue(file.contains("\"data\":{\"" + player + "\":[\""), file);
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200 fails with the URL as the message, before the body is read.
        assertEquals(200, connection.getResponseCode(), url);
        // try-with-resources closes the stream, and the body is decoded as UTF-8.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
