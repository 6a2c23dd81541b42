/*
 * Checks the match HUD's status line for a player. One test plays against a socket player and
 * waits for its status to change when it sends a nether timeline. The other calls
 * MatchInfoHud.getPlayerStatus directly with hand-built timelines for one player and compares the
 * chosen status names.
 */
package com.lanranix.projectelo.gui;

import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import com.lanranix.projectelo.WsPlayer;
import com.lanranix.projectelo.gui.screen.match.MatchFlow;
import com.lanranix.projectelo.info.match.MatchInfo.Timeline;
import com.lanranix.projectelo.info.player.PlayerInfo;
import org.junit.jupiter.api.Test;

class MatchInfoHudTest {

    @Test
    void showsTheOpponentsStatusFromItsTimelines() throws Exception {
        try (WsPlayer other = MatchFlow.playing("Ada")) {
            // The status reads Started before any timeline arrives; each text gets up to 400 ticks
            // to appear.
            tickUntil("Ada | Started", 400);
            other.send("match_timeline", "story.enter_the_nether", 0, 64, 0, true, 0);
            tickUntil("Ada | Entered the Nether", 400);
        }
    }

    @Test
    void statusIsTheHighestPriorityTimelineOfThePlayer() throws Exception {
        // The expected names pair in order with the six cases built in Statuses.
        assertEquals(List.of("STARTED", "ENTER_FORTRESS", "ENTER_BASTION", "FORFEIT_MATCH", "ENTER_NETHER", "ENTER_END"), inGame(Statuses.class));
    }

    public static class Statuses implements Callable<List<String>> {
        final UUID a = UUID.randomUUID();
        /**
         * The player record holds a's UUID as text, so timelines built with a belong to it and
         * those with a random UUID do not.
         */
        final PlayerInfo player = new PlayerInfo("A", a.toString(), 0, 1000, null);

        Timeline t(UUID uuid, String id) {
            // Only the owner and the timeline id vary; every other field is the same for all
            // timelines.
            return new Timeline(uuid, id, 0, 0, 0, 0L, 0, true);
        }

        String status(boolean resetMessage, Timeline... timelines) {
            return MatchInfoHud.getPlayerStatus(resetMessage, List.of(timelines), player).name();
        }

        @Override
        public List<String> call() {
            // The same reset and nether timelines appear in the last two cases: with resetMessage
            // true the reset drops the end timeline and nether wins, while with false the end
            // timeline still ranks highest.
            Timeline nether = t(a, "story.enter_the_nether"), reset = t(a, "projectelo.timeline.reset");
            return List.of(
                    status(false, t(UUID.randomUUID(), "story.enter_the_end")), // another player's timeline
                    status(false, t(a, "nether.find_bastion"), t(a, "nether.find_fortress"), nether), // equal order: the later
                    status(false, t(a, "nether.find_fortress"), t(a, "nether.find_bastion")),
                    status(false, t(a, "story.enter_the_end"), t(a, "projectelo.timeline.forfeit")), // not live: after any live one
                    status(true, t(a, "story.enter_the_end"), reset, nether), // a reset clears what came before
                    status(false, t(a, "story.enter_the_end"), reset, nether));
        }
    }
}
