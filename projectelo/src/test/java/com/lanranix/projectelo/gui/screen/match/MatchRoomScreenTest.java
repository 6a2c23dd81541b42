/*
 * Tests the match room screen from the match-type select screen that MatchFlow.matchSelect opens,
 * with scripted WsPlayer clients as the other members. The cases cover casual queue pairing,
 * joining a room by its code, host options arriving as match_update, a host starting alone, the
 * match world's seed, and room chat in both directions. Each WsPlayer is closed by
 * try-with-resources when its test ends.
 */
package com.lanranix.projectelo.gui.screen.match;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static com.lanranix.projectelo.gui.screen.match.MatchFlow.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.lanranix.projectelo.WsPlayer;
import org.junit.jupiter.api.Test;

class MatchRoomScreenTest {

    @Test
    void casualButtonQueuesAndIsPairedWithAnotherQueuedPlayer() throws Exception {
        MatchFlow.matchSelect();
        try (WsPlayer other = WsPlayer.connect("Quinn")) {
            // The helper queues first, so the Casual click below finds it waiting and the two are
            // paired.
            other.send("match_join", 1, null, 0); // casual
            other.await("match_info");
            String screen = command("click 2"); // Casual
            assertTrue(screen.contains("MatchRoomScreen"), screen);
            other.await("match_info_join");
            other.await("match_setup_time");
            tickUntil("Quinn", 200);
        }
    }

    @Test
    void privateRoomIsJoinedWithItsCode() throws Exception {
        MatchFlow.matchSelect();
        try (WsPlayer host = WsPlayer.connect("Rita")) {
            host.send("match_join", 3, null, 0);
            // The room code arrives as the second parameter of the host's match_info event.
            String code = host.await("match_info").get(1).getAsString();
            String screen = command("click 4"); // Join Room
            command("type 1 " + code);
            click(screen, "Join");
            host.await("match_info_join");
            tickUntil("Rita", 200);
        }
        tickUntil("Select a Match", 200); // the host left, so the room is deleted
    }

    @Test
    void hostOptionsReachTheRoomWhenClosed() throws Exception {
        MatchFlow.matchSelect();
        try (WsPlayer other = MatchFlow.join("Sam", MatchFlow.createRoom())) {
            String options = click(command("tick 1"), "Options");
            // The Options screen's only empty text field is found by its label, and the single
            // character after its opening bracket is taken as the widget number, so "[3] text
            // field: """ gives 3. This works only while that number has one digit.
            command("type " + options.lines().filter(l -> l.contains("text field: \"\"")).findFirst().orElseThrow().trim().substring(1, 2) + " 12345");
            click(command("tick 1"), "Cancel");
            // Closing the options screen sends the room update, and the helper sees 12345 as the
            // first parameter of match_update.
            assertEquals("12345", other.await("match_update").get(0).getAsString());
        }
    }

    @Test
    void hostStartsAPrivateRoomAlone() throws Exception {
        MatchFlow.matchSelect();
        MatchFlow.createRoom();
        String screen = MatchFlow.start();
        assertTrue(screen.contains("Match chat is on"), screen);
    }

    @Test
    void matchWorldIsCreatedWithTheServerSeed() throws Exception {
        MatchFlow.matchSelect();
        try (WsPlayer other = MatchFlow.join("Tom", MatchFlow.createRoom())) {
            click(tickUntil("] Start\n", 100), "Start");
            // The seed comes from the server's match_setup_seed event to the helper, and the
            // game's world must show "mcsrranked #" and a name followed by that same seed.
            String seed = other.await("match_setup_seed").get(0).getAsString();
            tickUntil("MatchWaitingScreen", 400);
            String world = inGame(MatchFlow.World.class);
            assertTrue(world.matches("mcsrranked #.+ " + seed), world);
        }
    }

    @Test
    void roomChatIsRelayedBothWays() throws Exception {
        MatchFlow.matchSelect();
        try (WsPlayer other = MatchFlow.join("Uma", MatchFlow.createRoom())) {
            command("type 2 good luck");
            command("key enter");
            JsonArray chat = other.await("match_chat");
            assertEquals("good luck", chat.get(1).getAsString());
            other.send("match_chat", "have fun");
            tickUntil("have fun", 100);
        }
    }
}
