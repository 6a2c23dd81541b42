/*
 * Checks that Ctrl+Z leaves a background queue but changes nothing once a match has started. CtrlZ
 * feeds the keys to the game's keyboard handler, and InRoom reports whether match info is still
 * present. A second socket player, Xena, reads the queue counts the server pushes, so the test can
 * see the local player join and leave the queue.
 */
package com.lanranix.projectelo.gui;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static com.lanranix.projectelo.gui.screen.match.MatchFlow.click;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.WsPlayer;
import com.lanranix.projectelo.gui.screen.match.MatchFlow;

import net.minecraft.class_310;

class MixinKeyboardTest {

    /** Ctrl+Z pressed and released through the game's keyboard handler. */
    public static class CtrlZ implements Callable<String> {
        @Override
        public String call() {
            class_310 client = class_310.method_1551();
            long window = client.method_22683().method_4490();
            client.field_1774.method_1466(window, 341, 0, 1, 0);
            client.field_1774.method_1466(window, 90, 0, 1, 2);
            client.field_1774.method_1466(window, 90, 0, 0, 2);
            client.field_1774.method_1466(window, 341, 0, 0, 2);
            return "";
        }
    }

    /** Whether the game still has a room or queue. */
    public static class InRoom implements Callable<Boolean> {
        @Override
        public Boolean call() {
            return MCSREloProject.getMatchInfo().isPresent();
        }
    }

    @Test
    void ctrlZLeavesTheBackgroundQueue() throws Exception {
        MatchFlow.matchSelect();
        try (WsPlayer watcher = WsPlayer.connect("Xena")) {
            // Index 1 of the queue_players message holds the number of waiting players; it is read
            // before queuing so later checks compare against it.
            int waiting = watcher.await("queue_players").get(1).getAsInt();
            command("click 2"); // Casual
            click(tickUntil("] Queue in Background\n", 200), "Queue in Background");
            awaitWaiting(watcher, waiting + 1);
            inGame(CtrlZ.class);
            awaitWaiting(watcher, waiting);
            // The server sees the player leave first; the local match info may clear later, so up
            // to 100 ticks run until InRoom is false.
            for (int i = 0; i < 100 && inGame(InRoom.class); i++) command("tick 1");
            assertFalse(inGame(InRoom.class));
        }
        MatchFlow.reset();
    }

    @Test
    void ctrlZInAStartedMatchChangesNothing() throws Exception {
        try (WsPlayer other = MatchFlow.playing("Hal")) {
            inGame(CtrlZ.class);
            Thread.sleep(500); // the server has the cancel before the chat
            other.send("match_chat", "still matched");
            // The chat only reaches the local screen if the player is still in the match after
            // Ctrl+Z.
            tickUntil("still matched", 200);
        }
    }

    /** Reads the queue counts pushed to every player until {@code n} players are waiting in a queue. */
    private static void awaitWaiting(WsPlayer watcher, int n) throws Exception {
        // The empty loop consumes message after message and has no limit of its own; it stops only
        // when a message carries n or when await throws.
        while (watcher.await("queue_players").get(1).getAsInt() != n) { }
    }
}
