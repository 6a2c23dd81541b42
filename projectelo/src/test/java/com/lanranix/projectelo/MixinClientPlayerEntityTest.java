/*
 * Sends chat typed during a match to the other player over the websocket, and shows that player's
 * reply in the game. The WsPlayer from MatchFlow.playing plays the other side, and
 * try-with-resources disconnects it at the end.
 */
package com.lanranix.projectelo;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonArray;
import com.lanranix.projectelo.gui.screen.match.MatchFlow;
import org.junit.jupiter.api.Test;

class MixinClientPlayerEntityTest {

    @Test
    void gameChatInAMatchGoesToTheOtherPlayersAndBack() throws Exception {
        try (WsPlayer other = MatchFlow.playing("Cleo")) {
            command("chat gg everyone");
            JsonArray chat = other.await("match_chat");
            // Index 0 of the payload must be the local player's uuid, read inside the game's class
            // loader.
            assertEquals(inGame(MatchFlow.LocalUuid.class), chat.get(0).getAsString());
            assertEquals("gg everyone", chat.get(1).getAsString());
            tickUntil("gg everyone", 20); // echoed locally
            other.send("match_chat", "same to you");
            tickUntil("same to you", 200);
        }
    }
}
