package com.lanranix.projectelo.world;

import java.util.List;

import com.lanranix.projectelo.EloWebSocket;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.info.match.MatchFlag;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.info.match.MatchOption;
import com.lanranix.projectelo.info.match.MatchType;
import com.lanranix.projectelo.utils.ClientUtils;

/** For the in-game jobs of the tests: a match as the websocket would set it, and a fresh world of the game. */
public final class TestMatch {
    /** Sets the current match (no players) with the status and flags; null status clears it. */
    public static MatchInfo set(MatchInfo.Status status, MatchFlag.Flag... flags) {
        if (status == null) {
            MCSREloProject.setMatchInfo(null);
            return null;
        }
        MatchOption option = new MatchOption(new EloWebSocket.Event("{\"e\":\"o\",\"p\":[null,false,0,\"ANY\",null,null,2,3,0]}"));
        for (MatchFlag.Flag flag : flags) option.getFlag().setFlag(flag, true);
        MatchInfo match = new MatchInfo(MatchType.CASUAL, "test", List.of(), null, "", option);
        match.setStatus(status);
        MCSREloProject.setMatchInfo(match);
        return match;
    }

    /**
     * Outside the game loader: unless the game has its websocket already (connected or not), opens the menu as a user
     * does (title screen, Ranked, agree), which connects it to the ranked server; then leaves to the title screen.
     */
    public static void connect() throws Exception {
        if (!com.lanranix.projectelo.GameHarness.inGame(HasSocket.class)) {
            com.lanranix.projectelo.GameHarness.inGame(Leave.class);
            String screen = com.lanranix.projectelo.GameHarness.command("click " + button(com.lanranix.projectelo.GameHarness.command("tick 1"), "Ranked"));
            if (screen.contains("ContentsAgreementScreen")) com.lanranix.projectelo.GameHarness.command("click " + button(screen, "I Agree"));
            // until the hello is handled (it clears a match in play), not only until the socket is made
            for (int i = 0; i < 200 && !com.lanranix.projectelo.GameHarness.inGame(Connected.class); i++) {
                Thread.sleep(20);
                com.lanranix.projectelo.GameHarness.command("tick 1");
            }
        }
        com.lanranix.projectelo.GameHarness.inGame(Leave.class);
    }

    /** Whether the game has made its websocket. */
    public static class HasSocket implements java.util.concurrent.Callable<Boolean> {
        @Override
        public Boolean call() {
            return EloWebSocket.getInstance() != null;
        }
    }

    public static class Connected implements java.util.concurrent.Callable<Boolean> {
        @Override
        public Boolean call() {
            return EloWebSocket.SOCKET_STATUS == com.lanranix.projectelo.SocketStatus.CONNECTED;
        }
    }

    /** Leaves any world and shows the title screen. */
    public static class Leave implements java.util.concurrent.Callable<Boolean> {
        @Override
        public Boolean call() {
            net.minecraft.class_310.method_1551().method_18096(null);
            return true;
        }
    }

    private static int button(String screen, String label) {
        for (String line : screen.split("\n")) {
            line = line.trim();
            if (line.startsWith("[") && line.substring(line.indexOf(']') + 1).trim().startsWith(label)) return Integer.parseInt(line.substring(1, line.indexOf(']')));
        }
        throw new AssertionError("no button " + label + " in\n" + screen);
    }

    /** Creates and joins a new world with the seed, as a match does (ClientUtils.createWorld). */
    public static void world(long seed) {
        ClientUtils.createWorld(seed);
    }
}
