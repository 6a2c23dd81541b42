package com.lanranix.projectelo.anticheat.replay;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.GameHarness.tickUntil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.file.ReplayManager;
import com.lanranix.projectelo.anticheat.replay.file.ReplayRecordFile;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.PositionITimeLine;
import com.lanranix.projectelo.gui.screen.EloMenuScreenTest;
import com.lanranix.projectelo.gui.screen.match.MatchFlow;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_437;

/** The game states the replay tests start from, reached through the console as a user does. */
public final class ReplayTestSupport {
    private ReplayTestSupport() {
    }

    /** Leaves any match, world or replay and opens the mod's main menu from the title screen. */
    public static String toMenu() throws Exception {
        String screen = command("tick 1");
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end && !screen.contains("class_442: Title Screen"); ) {
            if (screen.contains("] Done")) command("click " + number(screen, "Done"));
            else if (screen.contains("] Leave Room\n")) command("click " + number(screen, "Leave Room"));
            else if (screen.contains("] Exit Replay")) command("click " + number(screen, "Exit Replay"));
            else if (screen.contains("] Save and Quit to Title")) command("click " + number(screen, "Save and Quit to Title"));
            else if (screen.contains("] End Match (inactive)")) {
                command("esc"); // the result screen comes about 10 s after the match end
                tickUntil("MatchResultScreen", 1000);
            }
            else if (screen.contains("] End Match")) command("click " + number(screen, "End Match"));
            else if (screen.contains("] Forfeit Match")) {
                command("click " + number(screen, "Forfeit Match"));
                command("tick 70");
                command("click " + number(tickUntil("] Yes\n", 100), "Yes"));
            }
            else if (!screen.contains("] Leave Room (inactive)")) command("esc");
            Thread.sleep(50);
            screen = command("tick 2");
        }
        screen = command("click " + number(screen, "Ranked"));
        if (screen.contains("ContentsAgreementScreen")) command("click " + number(screen, "I Agree"));
        return tickUntil("Start Match", 200);
    }

    /** Creates a private room, starts it alone, runs the game actions in the match, then forfeits it. */
    public static String playPrivateMatch(String... actions) throws Exception {
        startPrivateMatch();
        for (String action : actions) {
            String out = command(action);
            if (out.startsWith("!")) throw new AssertionError(action + ": " + out);
        }
        return forfeit();
    }

    /** Creates a private room and starts its match alone; returns once the player is in the match world. */
    public static String startPrivateMatch() throws Exception {
        MatchFlow.matchSelect();
        MatchFlow.createRoom();
        return MatchFlow.start();
    }

    /**
     * The id of the player's newest match played alone, from the server's match list (a match with another test's
     * second player ends 30 s after it disconnects, and may be recorded later).
     */
    public static String newestSoloMatch(String player) throws Exception {
        JsonArray matches = EloMenuScreenTest.api("users/" + player + "/matches").getAsJsonArray();
        for (JsonElement match : matches) {
            if (match.getAsJsonObject().getAsJsonArray("members").size() == 1) return match.getAsJsonObject().get("match_id").getAsString();
        }
        throw new AssertionError(matches);
    }

    /** Forfeits the match in play from the pause menu; returns once it is over. */
    public static String forfeit() throws Exception {
        command("esc");
        command("click " + number(tickUntil("Forfeit Match", 20), "Forfeit Match"));
        command("tick 70");
        command("click " + number(tickUntil("] Yes\n", 100), "Yes"));
        return tickUntil("Match Over", 200);
    }

    /**
     * Records a fresh match (a block broken at 0 63 0, stone placed at 2 64 2), then plays it from My Replays: the
     * newest replay is selected in the list and watched. Returns the screen once the replay world is open.
     */
    public static String startPlayback() throws Exception {
        return startPlayback("tick 10", "break 0 63 0", "place 2 64 2 stone", "tick 40");
    }

    /** Records a fresh match with these game actions, then plays it from My Replays. */
    public static String startPlayback(String... actions) throws Exception {
        playPrivateMatch(actions);
        String screen = selectNewestReplay();
        screen = command("click " + number(screen, "Watch Replay"));
        if (!screen.contains("ReplayLoadingScreen")) throw new AssertionError("no loading screen:\n" + screen);
        return tickUntil("(no screen: in game)", 1000);
    }

    /** Opens My Replays from the main menu and selects the newest replay (the first row) once the list is read. */
    public static String selectNewestReplay() throws Exception {
        String menu = toMenu();
        List<String> icons = new ArrayList<>();
        for (String line : menu.split("\n")) if (line.contains("<class_4185>")) icons.add(line.trim());
        String screen = command("click " + icons.get(5).substring(1, icons.get(5).indexOf(']'))); // the My Replays icon
        for (int i = 0; i < 500 && !screen.contains("] Watch Replay\n"); i++) {
            inGame(ClickFirstRow.class);
            Thread.sleep(20);
            screen = command("tick 1");
        }
        return screen;
    }

    /** The names of the files in the replay folder. */
    public static class ReplayFolder implements Callable<List<String>> {
        @Override
        public List<String> call() {
            return List.of(ReplayManager.getReplayFolder().list());
        }
    }

    /** A left click on the first row of the current screen's list (rows start 4 pixels below its top, 32). */
    public static class ClickFirstRow implements Callable<String> {
        @Override
        public String call() {
            class_437 screen = class_310.method_1551().field_1755;
            screen.method_25402(screen.field_22789 / 2.0, 41, 0);
            screen.method_25406(screen.field_22789 / 2.0, 41, 0);
            return screen.getClass().getName();
        }
    }

    /** The played world: the blocks at 0 63 0 and 2 64 2, whether the ghost is shown, the tick, paused. */
    public static class PlaybackState implements Callable<String> {
        @Override
        public String call() {
            class_3218 world = class_310.method_1551().method_1576().method_3847(class_1937.field_25179);
            ReplayProcessor processor = MCSREloProject.getReplayProcessor().orElseThrow();
            return "0,63,0=" + name(world.method_8320(new class_2338(0, 63, 0)).method_26204())
                    + " 2,64,2=" + name(world.method_8320(new class_2338(2, 64, 2)).method_26204())
                    + " ghost=" + processor.getActiveTracker().flatMap(t -> t.getReplayPlayerEntity()).isPresent()
                    + " tick=" + processor.getCurrentTicks() + " paused=" + processor.isPaused();
        }

        private static String name(class_2248 block) {
            return block == class_2246.field_10124 ? "air" : block == class_2246.field_10340 ? "stone" : block == class_2246.field_10540 ? "obsidian" : String.valueOf(block);
        }
    }

    /** Ticks the game until the played world's state (see {@link PlaybackState}) contains {@code text}. */
    public static String tickUntilPlayback(String text, int maxTicks) throws Exception {
        String state = inGame(PlaybackState.class);
        for (int i = 0; i < maxTicks && !state.contains(text); i++) {
            command("tick 1");
            state = inGame(PlaybackState.class);
        }
        if (!state.contains(text)) throw new AssertionError("\"" + text + "\" never reached; last state: " + state);
        return state;
    }

    /** The number the console gives the button labelled {@code label}. */
    public static int number(String screen, String label) {
        for (String line : screen.split("\n")) {
            line = line.trim();
            if (line.startsWith("[") && line.substring(line.indexOf(']') + 1).trim().startsWith(label)) {
                return Integer.parseInt(line.substring(1, line.indexOf(']')));
            }
        }
        throw new AssertionError("no button " + label + " in\n" + screen);
    }

    /** The newest saved replay: "match_id=N", then per player "player=UUID" and each recorded timeline as TYPE#tick or TYPE@x,y,z#tick, per player. */
    public static class NewestReplay implements Callable<List<String>> {
        @Override
        public List<String> call() throws Exception {
            ReplayRecordFile file = ReplayManager.listReplayFiles().get(0);
            JsonObject json = new JsonParser().parse(Files.readString(file.getFile().toPath(), StandardCharsets.UTF_8)).getAsJsonObject();
            List<String> out = new ArrayList<>();
            out.add("match_id=" + file.getMeta().getMatchID());
            for (var player : json.getAsJsonObject("data").entrySet()) {
                out.add("player=" + player.getKey());
                for (JsonElement batch : player.getValue().getAsJsonArray()) {
                    ReplayCodec.decodeRecords(ReplayCodec.decrypt(file.getMeta().getSymmetricKey(), batch.getAsString()), (tick, line) -> {
                        String at = "";
                        if (line instanceof PositionITimeLine<?> p) {
                            class_2338 pos = p.getBlockPos();
                            at = "@" + pos.method_10263() + "," + pos.method_10264() + "," + pos.method_10260();
                        }
                        out.add(line.getLineType() + at + "#" + tick);
                    });
                }
            }
            return out;
        }
    }
}
