/*
 * Stores replays as JSON files in a replays folder under GLOBAL_PATH and turns them back into
 * playable data. downloadReplayFile fetches a match's file over HTTP, and saveMatchReplay writes
 * the local player's batches together with the match header. listReplayFiles parses each file's
 * header through convertReplayFile into a ReplayRecordFile. readReplayData decrypts every player's
 * batches into OpponentPlayerTrackers and attaches reset timelines. playReplayProcessor sets the
 * global replay flags and creates a world on the replay's seed.
 */
package com.lanranix.projectelo.anticheat.replay.file;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.ReplayCodec;
import com.lanranix.projectelo.anticheat.replay.ReplayProcessor;
import com.lanranix.projectelo.anticheat.replay.tracking.OpponentPlayerTracker;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.info.match.MatchResult;
import com.lanranix.projectelo.info.match.MatchType;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.utils.ClientUtils;
import com.lanranix.projectelo.utils.UUIDUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.jetbrains.annotations.Nullable;

/**
 * Replay files in the replay folder under the global path: download, save, list, read, play.
 * <p>
 * A replay file ({@value #EXTENSION}) is UTF-8 JSON: {@code match_id} (int or null), {@code time},
 * {@code match_type}, {@code seed}, {@code key}, {@code players} (player objects as the API gives
 * them), {@code final_times} ([{uuid, time}]), {@code timelines} (status timelines as
 * {@link MatchInfo.Timeline#toJson()} writes them) and {@code data}: {uuid: [batch, ...]}, the
 * encrypted batches of {@link ReplayCodec} each player sent.
 */
public class ReplayManager {
    /**
     * Appended to saved and downloaded names, but listReplayFiles does not require it.
     */
    public static final String EXTENSION = ".rpl";
    /**
     * Holds the thread that last called playReplayProcessor, and stays null until the first call.
     */
    public static Thread REPLAY_LOAD_THREAD = null;

    public static File getReplayFolder() {
        File folder = MCSREloProject.GLOBAL_PATH.resolve("replays").toFile();
        // mkdirs runs on every call, so callers can write into the returned folder without
        // checking. Its result is ignored when the folder already exists.
        folder.mkdirs();
        return folder;
    }

    /**
     * 1 to 64 letters, digits, spaces, '-', '_', '(', ')' or '.', not starting with '.', and no
     * replay of that name yet.
     */
    public static boolean isValidReplayName(String name) {
        // The length check runs before the regex. A leading '.' is refused because listReplayFiles
        // skips dot names. For example, "run (2)" passes when run (2).rpl is absent, and "a/b"
        // fails because '/' is outside the class.
        return name != null && name.length() <= 64 && name.matches("[A-Za-z0-9 _\\-().]+") && !name.startsWith(".")
                && !new File(getReplayFolder(), name + EXTENSION).exists();
    }

    /**
     * Downloads the replay of the match into the replay folder (a temporary one when watching
     * only). Null on failure.
     */
    public static @Nullable File downloadReplayFile(int matchId, String name, boolean temporary) {
        // The match id is appended straight onto the base. In a development environment the base
        // is the server's http URL plus /replay/, and otherwise it is REPLAY_CDN_URL.
        String base = FabricLoader.getInstance().isDevelopmentEnvironment() ? MCSREloProject.getServerUrl("http") + "/replay/" : MCSREloProject.REPLAY_CDN_URL;
        // Temporary downloads go into .temp, which listReplayFiles never lists.
        File folder = temporary ? new File(getReplayFolder(), ".temp") : getReplayFolder();
        folder.mkdirs();
        File file = new File(folder, name + EXTENSION);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(base + matchId).openConnection();
            // The timeouts are 5 s to connect and 30 s per read. A timeout surfaces as an
            // IOException and ends in the catch.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(30000);
            // Any status other than 200 returns null before anything is written.
            if (connection.getResponseCode() != 200) return null;
            try (InputStream in = connection.getInputStream()) {
                // REPLACE_EXISTING overwrites a file that has the same name.
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            // Temporary replays are removed when the JVM exits.
            if (temporary) file.deleteOnExit();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the file is deleted, including a partly written one.
            file.delete();
            return null;
        }
    }

    /**
     * Reads the file's header.
     */
    public static ReplayRecordFile convertReplayFile(File file) throws Exception {
        JsonObject json = readJson(file);
        List<PlayerInfo> players = new ArrayList<>();
        // Each player object is serialised back to a string for PlayerInfo.of.
        for (JsonElement player : json.getAsJsonArray("players")) players.add(PlayerInfo.of(player.toString()));
        List<MatchResult.FinalTime> finalTimes = new ArrayList<>();
        if (json.has("final_times")) {
            for (JsonElement element : json.getAsJsonArray("final_times")) {
                UUID uuid = UUIDUtils.fromString(element.getAsJsonObject().get("uuid").getAsString());
                // A final time whose uuid matches no listed player is dropped.
                players.stream().filter(p -> p.getUuid().equals(uuid)).findFirst()
                        .ifPresent(p -> finalTimes.add(new MatchResult.FinalTime(p, element.getAsJsonObject().get("time").getAsLong())));
            }
        }
        // A missing or JSON-null match_id gives null, the same value saveMatchReplay writes for an
        // unknown id.
        Integer matchId = json.has("match_id") && !json.get("match_id").isJsonNull() ? json.get("match_id").getAsInt() : null;
        // The fields time, match_type and seed are required: a missing one throws, and an unknown
        // match_type makes valueOf throw. The key may be absent or null.
        ReplayMeta meta = new ReplayMeta(matchId, json.get("time").getAsLong(), players, MatchType.valueOf(json.get("match_type").getAsString()),
                json.get("seed").getAsString(), finalTimes, json.has("key") && !json.get("key").isJsonNull() ? json.get("key").getAsString() : null);
        return new ReplayRecordFile(file, meta);
    }

    /**
     * Every readable replay in the replay folder, newest first.
     */
    public static List<ReplayRecordFile> listReplayFiles() {
        List<ReplayRecordFile> files = new ArrayList<>();
        // Any file: a renamed replay may have lost its extension.
        File[] list = getReplayFolder().listFiles(file -> file.isFile() && !file.getName().startsWith(".") && file.getName().length() > 4);
        // listFiles returns null when the folder cannot be listed, and in that case the list comes
        // back empty.
        if (list == null) return files;
        for (File file : list) {
            try {
                // A file that fails to parse is logged and left out instead of failing the whole
                // list.
                files.add(convertReplayFile(file));
            } catch (Exception e) {
                MCSREloProject.LOGGER.warn("Skipped unreadable replay " + file.getName());
            }
        }
        // Sorted by header time, descending: a file with time 2000 comes before one with 1000.
        files.sort(Comparator.comparingLong((ReplayRecordFile f) -> f.getMeta().getDateTime()).reversed());
        return files;
    }

    /**
     * Starts playing the replay: a spectator world on its seed.
     */
    public static void playReplayProcessor(class_437 parent, ReplayRecordFile recordFile) throws Exception {
        // If getProcessor throws on the next line, CURRENT_REPLAY and RUNNING_REPLAY stay as they
        // were. Only this thread is recorded before that point.
        REPLAY_LOAD_THREAD = Thread.currentThread();
        ReplayProcessor processor = recordFile.getProcessor();
        MCSREloProject.CURRENT_REPLAY = processor;
        // Once this flag is set, the ServerWorldMixin hooks stop recording and spawnEntity adds
        // nothing.
        MCSREloProject.RUNNING_REPLAY = true;
        long seed = ClientUtils.getSeedFromString(recordFile.getMeta().getSeed());
        // The world is created later, on the client thread, through execute.
        class_310.method_1551().execute(() -> ClientUtils.createWorld(seed));
    }

    /**
     * Saves the match's replay with the given player's batches.
     */
    public static void saveMatchReplay(MatchInfo matchInfo, UUID uuid, List<String> batches) {
        JsonObject json = new JsonObject();
        MatchResult result = matchInfo.getResult();
        // The match_end result carries no match id (0): saved as unknown.
        json.addProperty("match_id", result == null || result.getMatchID() == 0 ? null : result.getMatchID());
        json.addProperty("time", System.currentTimeMillis());
        json.addProperty("match_type", matchInfo.getMatchType().name());
        // The seed is taken from ClientUtils.LATEST_SEED at save time.
        json.addProperty("seed", String.valueOf(ClientUtils.LATEST_SEED));
        json.addProperty("key", matchInfo.getReplay().getSymmetricKey());
        JsonArray players = new JsonArray();
        // Spectators are left out, and readReplayData makes one tracker for each player listed
        // here.
        for (PlayerInfo player : matchInfo.getPlayersWithoutSpectators()) {
            JsonObject object = new JsonObject();
            object.addProperty("nickname", player.getNickname());
            object.addProperty("uuid", player.getUuid().toString());
            object.addProperty("badge", player.getBadge());
            object.addProperty("elo_rate", player.getScore());
            object.addProperty("elo_rank", player.getRank());
            players.add(object);
        }
        json.add("players", players);
        JsonArray finalTimes = new JsonArray();
        if (result != null) for (MatchResult.FinalTime finalTime : result.getFinalTimes()) {
            // A final time without player info is skipped, because it has no uuid to write.
            if (finalTime.getPlayerInfo() == null) continue;
            JsonObject object = new JsonObject();
            object.addProperty("uuid", finalTime.getPlayerInfo().getUuid().toString());
            object.addProperty("time", finalTime.getFinalTime());
            finalTimes.add(object);
        }
        json.add("final_times", finalTimes);
        JsonArray timelines = new JsonArray();
        matchInfo.getTimelines().forEach(timeline -> timelines.add(timeline.toJson()));
        json.add("timelines", timelines);
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        batches.forEach(list::add);
        // Only the given player's batches are stored, under that uuid's string.
        data.add(String.valueOf(uuid), list);
        json.add("data", data);

        // The name uses local date and time to the second, and Files.write truncates an existing
        // file of the same name.
        String name = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
        try {
            Files.write(new File(getReplayFolder(), name + EXTENSION).toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A write failure is logged and not rethrown.
            MCSREloProject.LOGGER.error("Replay could not be saved", e);
        }
    }

    /**
     * The players' data and status timelines of a replay file.
     */
    public static ReplayData readReplayData(ReplayRecordFile recordFile) throws Exception {
        JsonObject json = readJson(recordFile.getFile());
        String key = recordFile.getMeta().getSymmetricKey();
        Map<UUID, OpponentPlayerTracker> trackers = new ConcurrentHashMap<>();
        // Every listed player gets a tracker first, so a player without data still has an empty
        // one.
        for (PlayerInfo player : recordFile.getMeta().getPlayers()) trackers.put(player.getUuid(), new OpponentPlayerTracker(player.getUuid()));
        if (json.has("data")) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("data").entrySet()) {
                UUID uuid = UUIDUtils.fromString(entry.getKey());
                // A uuid found in data but not in players still gets a tracker. Batches are
                // decrypted with the header key in file order, and one failing batch aborts the
                // whole read.
                OpponentPlayerTracker tracker = trackers.computeIfAbsent(uuid, OpponentPlayerTracker::new);
                for (JsonElement batch : entry.getValue().getAsJsonArray()) tracker.addBatch(ReplayCodec.decrypt(key, batch.getAsString()));
            }
        }
        List<MatchInfo.Timeline> timelines = new ArrayList<>();
        if (json.has("timelines")) {
            for (JsonElement element : json.getAsJsonArray("timelines")) {
                MatchInfo.Timeline timeline = new MatchInfo.Timeline(element.getAsJsonObject());
                timelines.add(timeline);
                // A reset timeline is passed by tick to its player's tracker. One whose uuid has
                // no tracker is kept only in the list.
                if (timeline.isResetTimeline() && trackers.containsKey(timeline.getUuid())) trackers.get(timeline.getUuid()).addResetWorldTimeline(timeline.getTick());
            }
        }
        return new ReplayData(trackers, timelines);
    }

    private static JsonObject readJson(File file) throws IOException {
        // The whole file is decoded as UTF-8. It must hold a JSON object, or getAsJsonObject
        // throws.
        return new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * The value readReplayData returns. It holds the same map and list it built, not copies.
     */
    public static class ReplayData {
        private final Map<UUID, OpponentPlayerTracker> trackers;
        private final List<MatchInfo.Timeline> timelines;

        public ReplayData(Map<UUID, OpponentPlayerTracker> trackers, List<MatchInfo.Timeline> timelines) {
            this.trackers = trackers;
            this.timelines = timelines;
        }

        public Map<UUID, OpponentPlayerTracker> getTrackers() {
            return trackers;
        }

        public List<MatchInfo.Timeline> getTimelines() {
            return timelines;
        }
    }
}
