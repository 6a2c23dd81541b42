package com.lanranix.projectelo.command;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.lanranix.projectelo.WsPlayer;
import com.lanranix.projectelo.gui.screen.match.MatchFlow;
import org.junit.jupiter.api.Test;

class MatchSpectateCommandTest {

    @Test
    void spectatorAccountOpensTheMatchScreens() throws Exception {
        try (WsPlayer other = MatchFlow.playing("Edda")) {
            other.send("match_timeline", "story.enter_the_nether", 0, 64, 0, true, 0);
            other.await("match_timeline");
            String screen = command("chat /matchspectate players");
            assertFalse(screen.contains("MatchPlayersScreen"), screen); // only for spectator accounts
            inGame(MatchFlow.SpectatorAccount.class);
            try {
                command("chat /matchspectate players");
                tickUntil("MatchPlayersScreen", 5);
                command("esc");
                command("chat /matchspectate timelines");
                tickUntil("MatchTimelineScreen", 5);
                command("esc");
                command("chat /matchspectate split_compare");
                tickUntil("MatchSplitScreen", 5);
                command("esc");
                command("chat /matchspectate splits");
                tickUntil("Invalid spectate menu type at position", 20);
            } finally {
                inGame(MatchFlow.SpectatorAccount.class);
            }
        }
    }
}
