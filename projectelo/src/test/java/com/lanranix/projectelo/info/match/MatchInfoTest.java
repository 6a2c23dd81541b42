/*
 * Runs MatchInfo checks inside the game. Statuses lists every status with flags for hasQueued,
 * isInPlaying and hasReady, so the expected strings show at which status each flag turns on. Votes
 * builds three matches from one fixed option event and checks seed resets and votes for a private
 * guest, a private host and a queued ranked match.
 */
package com.lanranix.projectelo.info.match;

import static com.lanranix.projectelo.GameHarness.inGame;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import com.lanranix.projectelo.EloWebSocket;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.info.player.PlayerInfo;
import org.junit.jupiter.api.Test;

class MatchInfoTest {

    @Test
    void statusStepsFromQueuedThroughPlayToTheEnd() throws Exception {
        assertEquals(List.of("WAITING ---", "QUEUED q--", "GENERATING qp-", "READY qpr", "STARTED qpr", "END qpr"), inGame(Statuses.class));
    }

    @Test
    void seedResetsAndVotesFollowTheRoomRules() throws Exception {
        // private guest: no reset, no vote; private host: 3 resets then none; queued match: draw vote only after 270 s
        assertEquals(List.of("false false", "true true", "false", "false true"), inGame(Votes.class));
    }

    public static class Statuses implements Callable<List<String>> {
        @Override
        public List<String> call() {
            List<String> out = new ArrayList<>();
            for (MatchInfo.Status s : MatchInfo.Status.values())
                out.add(s + " " + (s.hasQueued() ? "q" : "-") + (s.isInPlaying() ? "p" : "-") + (s.hasReady() ? "r" : "-"));
            return out;
        }
    }

    public static class Votes implements Callable<List<String>> {
        static MatchInfo match(MatchType type, PlayerInfo host) {
            // The event's parameters give the match options; all three matches share this option,
            // so only their type and host differ.
            MatchOption option = new MatchOption(new EloWebSocket.Event("{\"e\":\"x\",\"p\":[null,false,0,\"ANY\",null,null,2,3,0]}"));
            return new MatchInfo(type, "ABCDEFGH", List.of(), host, "", option);
        }

        @Override
        public List<String> call() {
            PlayerInfo other = new PlayerInfo("Other", UUID.randomUUID().toString(), 0, 1000, null);
            if (MCSREloProject.LOCAL_UUID == null) MCSREloProject.LOCAL_UUID = UUID.randomUUID(); // hello not yet received
            PlayerInfo me = new PlayerInfo("Me", MCSREloProject.LOCAL_UUID.toString(), 0, 1000, null);
            MatchInfo guest = match(MatchType.PRIVATE, other), host = match(MatchType.PRIVATE, me), queued = match(MatchType.RANKED, null);
            String hostBefore = host.canResetSeed() + " " + host.canStartVote();
            // hostBefore is taken before these resets, so it reads true for both checks while the
            // later read after three resets reads false.
            for (int i = 0; i < 3; i++) host.resetSeed();
            boolean early = queued.isDrawVoteTime();
            // Moving the start 271 seconds back puts it just past 270 s, so isDrawVoteTime turns
            // true where the earlier read was false.
            queued.setStartTime(System.currentTimeMillis() - 271_000);
            return List.of(guest.canResetSeed() + " " + guest.canStartVote(), hostBefore, String.valueOf(host.canResetSeed()), early + " " + queued.isDrawVoteTime());
        }
    }
}
