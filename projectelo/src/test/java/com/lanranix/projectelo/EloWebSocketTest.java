package com.lanranix.projectelo;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.Callable;

import com.lanranix.projectelo.gui.screen.EloMenuScreen;
import com.lanranix.projectelo.gui.screen.match.MatchFlow;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.utils.ClientUtils;
import net.minecraft.class_310;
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

    @Test
    void gameRestartedDuringAMatchQueuesAgain() throws Exception {
        try (WsPlayer other = MatchFlow.playing("Ivy")) {
            inGame(Restarted.class);
            other.await("match_info_reconnect"); // the server hands the match back; the game holds none
            MatchFlow.click(tickUntil("] Start Match", 400), "Start Match");
            command("click 2"); // Casual
            tickUntil("] Mute", 200); // in the casual room
            other.await("match_info_leave");
        }
        MatchFlow.reset();
    }

    /** The game quits during a match and starts again: no match, no world, a new connection. */
    public static class Restarted implements Callable<String> {
        @Override
        public String call() throws Exception {
            MCSREloProject.getMatchInfo().ifPresent(match -> match.setStatus(MatchInfo.Status.WAITING)); // no result screen
            MCSREloProject.clearMatchInfo();
            ClientUtils.leaveWorld();
            EloWebSocket.getInstance().closeBlocking();
            EloWebSocket.SOCKET_STATUS = SocketStatus.NONE;
            class_310.method_1551().method_1507(EloMenuScreen.create()); // "Ranked" on the title screen
            return "";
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
