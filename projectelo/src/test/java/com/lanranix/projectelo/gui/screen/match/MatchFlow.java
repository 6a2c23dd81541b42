package com.lanranix.projectelo.gui.screen.match;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.GameHarness.tickUntil;

import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.lanranix.projectelo.EloWebSocket;
import com.lanranix.projectelo.GameHarness;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.WsPlayer;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.utils.ClientUtils;
import net.minecraft.class_31;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_442;

/** The steps of the match flow as the user takes them at the console, shared by the match tests. */
public final class MatchFlow {

    /** Clicks the widget whose console label starts with {@code label}; returns the screen after it. */
    public static String click(String screen, String label) throws Exception {
        for (String line : screen.split("\n")) {
            line = line.trim();
            if (line.startsWith("[") && line.substring(line.indexOf(']') + 1).trim().startsWith(label)) {
                return command("click " + line.substring(1, line.indexOf(']')));
            }
        }
        throw new AssertionError("no widget " + label + " in\n" + screen);
    }

    /** Test set-up: leaves any room, match and world, back at the title screen. */
    public static String reset() throws Exception {
        GameHarness.settle();
        inGame(Reset.class);
        return command("tick 1");
    }

    public static class Reset implements Callable<String> {
        @Override
        public String call() {
            class_310 client = class_310.method_1551();
            if (EloWebSocket.getInstance() != null) EloWebSocket.getInstance().sendSingle("match_leave");
            // a result screen still due for the match left behind does not open
            MCSREloProject.getMatchInfo().ifPresent(match -> match.setStatus(MatchInfo.Status.WAITING));
            MCSREloProject.clearMatchInfo();
            if (client.field_1687 != null || client.method_1576() != null) ClientUtils.leaveWorld();
            client.field_1705.method_1763(null, null, -1, -1, -1); // a title of a match that ended before
            client.method_1507(new class_442());
            return "";
        }
    }

    /** The local player's uuid as the server writes it. */
    public static class LocalUuid implements Callable<String> {
        @Override
        public String call() {
            return MCSREloProject.LOCAL_UUID.toString().replace("-", "");
        }
    }

    /** The open world's name and seed. */
    public static class World implements Callable<String> {
        @Override
        public String call() {
            class_3218 world = class_310.method_1551().method_1576().method_30002();
            return ((class_31) world.method_8401()).method_150() + " " + world.method_8412();
        }
    }

    /** The Tab key held down (the console's "key" presses and releases at once). */
    public static class HoldTab implements Callable<String> {
        @Override
        public String call() {
            class_310 c = class_310.method_1551();
            c.field_1774.method_1466(c.method_22683().method_4490(), 258, 0, 1, 0);
            return "";
        }
    }

    public static class ReleaseTab implements Callable<String> {
        @Override
        public String call() {
            class_310 c = class_310.method_1551();
            c.field_1774.method_1466(c.method_22683().method_4490(), 258, 0, 0, 0);
            return "";
        }
    }

    /** Test fixture: turns the local account into a spectator account (badge 11) and back. */
    public static class SpectatorAccount implements Callable<String> {
        static int badge;

        @Override
        public String call() {
            int old = MCSREloProject.LOCAL_PLAYER.getBadge();
            MCSREloProject.LOCAL_PLAYER.setBadge(old == 11 ? badge : 11);
            badge = old;
            return "";
        }
    }

    /** Test fixture: Atum installed and resetting (toggles; returns whether it was running before). */
    public static class AtumRunning implements Callable<String> {
        @Override
        public String call() {
            boolean on = MCSREloProject.AVAILABLE_ATUM;
            MCSREloProject.AVAILABLE_ATUM = !on;
            me.voidxwalker.autoreset.Atum.isRunning = !on;
            return String.valueOf(on);
        }
    }

    /** Test fixture: a world of the player's own opened (the stand-in has no singleplayer screens). */
    public static class OpenWorld implements Callable<String> {
        @Override
        public String call() {
            ClientUtils.createWorld(1L);
            return "";
        }
    }

    /** From anywhere: title screen, Ranked, the match-type select screen. */
    public static String matchSelect() throws Exception {
        String screen = click(reset(), "Ranked");
        if (screen.contains("ContentsAgreementScreen")) click(screen, "I Agree");
        screen = click(tickUntil("Start Match", 200), "Start Match");
        return tickUntil("Select a Match", 50);
    }

    /** A private room of which the game is host; returns its code (shown by Toggle). */
    public static String createRoom() throws Exception {
        command("click 5"); // Create Room (the mode buttons have no label of their own)
        String screen = click(tickUntil("] Toggle", 200), "Toggle");
        Matcher m = Pattern.compile("Room Code: (\\w{8})").matcher(screen);
        if (!m.find()) throw new AssertionError(screen);
        return m.group(1);
    }

    /** A second player joins the room of that code; returns it once it has the room. */
    public static WsPlayer join(String nickname, String code) throws Exception {
        WsPlayer player = WsPlayer.connect(nickname);
        player.send("match_join", 3, code, 0);
        player.await("match_info");
        return player;
    }

    /** Host presses Start; the other members (if any) ready once their worlds would be made; returns when in the world. */
    public static String start(WsPlayer... others) throws Exception {
        click(tickUntil("] Start\n", 100), "Start");
        for (WsPlayer other : others) {
            other.await("match_setup_seed");
            other.send("match_ready", new Object[0]);
        }
        tickUntil("MatchWaitingScreen", 400);
        tickUntil("(no screen: in game)", 1000);
        return command("tick 5"); // the player stands in the overworld before any portal takes it on
    }

    /** A private match in play, the game host, with a second player {@code nickname} (null: alone). */
    public static WsPlayer playing(String nickname) throws Exception {
        matchSelect();
        String code = createRoom();
        WsPlayer other = nickname == null ? null : join(nickname, code);
        if (other == null) start();
        else start(other);
        return other;
    }
}
