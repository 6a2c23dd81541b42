package com.lanranix.projectelo;

import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.Callable;

import com.lanranix.projectelo.gui.screen.match.MatchFlow;
import org.junit.jupiter.api.Test;

class EloWebSocketTest {

    @Test
    void droppedConnectionDuringAMatchReconnectsIntoIt() throws Exception {
        try (WsPlayer other = MatchFlow.playing("Fay")) {
            String me = inGame(MatchFlow.LocalUuid.class);
            inGame(DropConnection.class);
            assertEquals(me, other.await("match_info_disconnect").get(0).getAsString());
            tickUntil("Reconnecting", 100);
            assertEquals(me, other.await("match_info_reconnect").get(0).getAsString()); // within 5 s
            other.send("match_chat", "welcome back");
            tickUntil("welcome back", 200);
        }
    }

    /** The network drops: the socket closes without a close handshake. */
    public static class DropConnection implements Callable<String> {
        @Override
        public String call() throws Exception {
            EloWebSocket.getInstance().getSocket().close();
            return "";
        }
    }
}
