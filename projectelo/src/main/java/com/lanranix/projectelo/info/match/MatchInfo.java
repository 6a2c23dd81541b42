/*
 * Holds the client-side state of one match: its players, the timeline of events they reach,
 * per-player final times, vote and reset flags, a scoreboard, the replay, and inventory snapshots.
 * Players enter through addPlayer, which also registers non-spectators with the replay, puts known
 * scores on the scoreboard and may hide opponent profiles. Timelines enter through addTimeline,
 * which updates final times and scores and passes reset ticks to the replay's trackers. Timeline
 * also converts events to and from JSON and to chat text. writeFile gathers the match into one
 * JSON object and writes it to spectate_match.json on MCSREloProject.THREAD_EXECUTOR.
 */
package com.lanranix.projectelo.info.match;

import com.google.common.collect.Sets;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.Replay;
import com.lanranix.projectelo.config.EloOptions;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.utils.UUIDUtils;
import com.redlimerl.speedrunigt.option.SpeedRunOption;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;
import com.redlimerl.speedrunigt.timer.category.RunCategories;
import com.redlimerl.speedrunigt.timer.category.RunCategory;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2382;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_274;
import net.minecraft.class_3532;
import net.minecraft.class_5250;

import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.Nullable;

public class MatchInfo {
    /**
     * In seconds; isDrawVoteTime multiplies it by 1000, so a draw vote opens 270000 ms (four and a
     * half minutes) after the start time.
     */
    private static final int SEED_VOTE_LIMIT_TIME = 270;

    private final MatchType matchType;
    private final String matchCode;
    private final CopyOnWriteArrayList<PlayerInfo> players = new CopyOnWriteArrayList<>();
    @Nullable
    private final PlayerInfo host;
    private final CopyOnWriteArrayList<Timeline> timelines = new CopyOnWriteArrayList<>();
    /**
     * Keyed by UUID string; each value is the Y component of that player's completion timeline,
     * which getText formats as a time.
     */
    private final ConcurrentHashMap<String, Long> finalTimeMaps = new ConcurrentHashMap<>();
    private MatchOption option;
    private Replay replay;
    private long startTime = System.currentTimeMillis();
    private Status status = Status.WAITING;
    private MatchResult result = null;

    private final class_269 scoreboard = new class_269();
    /**
     * Scores here are keyed by player nickname, not UUID, in addPlayer, removePlayer and
     * addTimeline.
     */
    private final class_266 scoreboardObjective = scoreboard.method_1168("elo", class_274.field_1468, class_2561.method_30163("elo"), class_274.class_275.field_1472);

    private boolean changeSeedVote = false;
    private boolean changeSeedVoteClicked = false;
    private boolean drawVote = false;
    private boolean drawClicked = false;
    private boolean resetting = false;
    /**
     * Counts seed resets for canResetSeed; clearAllMatchData does not set it back to zero.
     */
    private int currentReset = 0;
    private boolean muteChatAll = false;

    /**
     * A plain HashMap, unlike the concurrent collections above. updatePlayerInventory replaces one
     * UUID's entry, and writeFile reads them all.
     */
    private final HashMap<UUID, Map<class_1792, Integer>> playerInventoryData = new HashMap<>();

    /**
     * One match event. tripleData holds three ints whose meaning depends on the kind of event: a
     * completion stores a value in X and a time in Y, and other events store coordinates in X, Y
     * and Z.
     */
    public static class Timeline {
        private final UUID uuid;
        private final String advancementID;
        private final class_2382 tripleData;
        private final long time;
        /**
         * Nullable. When absent, getTick derives the tick from time.
         */
        private final Integer tick;
        private final boolean shown;

        public Timeline(UUID uuid, String advancementID, int tripleX, int tripleY, int tripleZ, long time, Integer tick, boolean shown) {
            this.time = time;
            this.uuid = uuid;
            this.advancementID = advancementID;
            this.tripleData = new class_2382(tripleX, tripleY, tripleZ);
            this.tick = tick;
            this.shown = shown;
        }

        /**
         * "player", "advancementID", "time" and a three-element "values" array are required. A
         * missing "tick" becomes null, and a missing "shown" becomes false.
         */
        public Timeline(JsonObject object) {
            this(UUIDUtils.fromString(object.get("player").getAsString()),
                    object.get("advancementID").getAsString(),
                    object.getAsJsonArray("values").get(0).getAsInt(),
                    object.getAsJsonArray("values").get(1).getAsInt(),
                    object.getAsJsonArray("values").get(2).getAsInt(),
                    object.get("time").getAsLong(),
                    object.has("tick") ? object.get("tick").getAsInt() : null,
                    object.has("shown") && object.get("shown").getAsBoolean());
        }

        public String getAdvancementID() {
            return advancementID;
        }

        public UUID getUuid() {
            return uuid;
        }

        public class_2382 getData() {
            return tripleData;
        }

        public boolean isShown() {
            return shown;
        }

        public boolean isCompleteTimeline() {
            return Objects.equals(advancementID, "projectelo.timeline.complete");
        }

        public boolean isForfeitTimeline() {
            return Objects.equals(advancementID, "projectelo.timeline.forfeit");
        }

        public boolean isResetTimeline() {
            return Objects.equals(advancementID, "projectelo.timeline.reset");
        }

        /**
         * Matches by prefix, so any ID that starts with the death prefix counts, while the other
         * checks need an exact match.
         */
        public boolean isDeathTimeline() {
            return advancementID.startsWith("projectelo.timeline.death");
        }

        public boolean isBlindTimeline() {
            return Objects.equals(advancementID, "projectelo.timeline.blind_travel");
        }

        /**
         * Any ID outside the projectelo namespace counts, plus blind travel.
         * getPlayerAdvancementCount therefore counts blind-travel events as well.
         */
        public boolean isAdvancementTimeline() {
            return !advancementID.startsWith("projectelo") || isBlindTimeline();
        }

        public class_5250 getText(String nickname, boolean availableCoords, boolean isIGT) {
            // A completion passes X and the formatted Y time as arguments to a translation keyed
            // by the event ID, with " [IGT]" appended when isIGT is set.
            if (isCompleteTimeline()) {
                return new class_2588(getAdvancementID(), nickname, this.getData().method_10263(), InGameTimerUtils.timeToStringFormat(getData().method_10264()) + (isIGT ? " [IGT]" : "")).method_27695(class_124.field_1054, class_124.field_1067);
            } else if (isAdvancementTimeline() && !isBlindTimeline()) {
                return new class_2588("chat.type.advancement.task", nickname, new class_2585("[" + class_1074.method_4662("advancements." + getAdvancementID() + ".title") + "]").method_27692(class_124.field_1056)).method_27692(class_124.field_1080);
            } else {
                // Each coordinate becomes "?" when availableCoords is false, so the translation
                // still gets three arguments.
                return new class_2588(getAdvancementID(), nickname, availableCoords ? this.getData().method_10263() : "?", availableCoords ? this.getData().method_10264() : "?", availableCoords ? this.getData().method_10260() : "?").method_27692(class_124.field_1080);
            }
        }

        /**
         * Follows the same three branches as getText, but uses the ".compact" translation keys and
         * a literal " - Complete: " label for advancements.
         */
        public class_5250 getCompactText(String nickname, boolean availableCoords, boolean isIGT) {
            if (isCompleteTimeline()) {
                return new class_2588(getAdvancementID() + ".compact", nickname, this.getData().method_10263(), InGameTimerUtils.timeToStringFormat(getData().method_10264()) + (isIGT ? " [IGT]" : "")).method_27695(class_124.field_1054, class_124.field_1067);
            } else if (isAdvancementTimeline() && !isBlindTimeline()) {
                return new class_2585(nickname + " - Complete: " ).method_10852(new class_2588("advancements." + getAdvancementID() + ".title").method_27692(class_124.field_1056)).method_27692(class_124.field_1080);
            } else {
                return new class_2588(getAdvancementID() + ".compact", nickname, availableCoords ? this.getData().method_10263() : "?", availableCoords ? this.getData().method_10264() : "?", availableCoords ? this.getData().method_10260() : "?").method_27692(class_124.field_1080);
            }
        }

        public long getTime() {
            return time;
        }

        public int getTick() {
            // Divides time by 50.0 and passes the result through method_15384; for example, a time
            // of 1000 gives 20.0 and tick 20.
            return tick == null ? class_3532.method_15384(time / 50.0) : tick;
        }

        public JsonObject toJson() {
            JsonObject timelineObj = new JsonObject();
            timelineObj.addProperty("player", getUuid().toString());
            timelineObj.addProperty("advancementID", getAdvancementID());
            timelineObj.addProperty("time", getTime());
            // Writes getTick(), not the raw field, so an event with no stored tick is saved with
            // the derived one and reads back with that tick present.
            timelineObj.addProperty("tick", getTick());
            timelineObj.addProperty("shown", isShown());

            // Must stay in X, Y, Z order, because the JSON constructor reads values at indexes 0,
            // 1 and 2.
            JsonArray dataArray = new JsonArray();
            dataArray.add(getData().method_10263());
            dataArray.add(getData().method_10264());
            dataArray.add(getData().method_10260());
            timelineObj.add("values", dataArray);

            return timelineObj;
        }
    }

    /**
     * The checks below compare ordinals, so they depend on declaration order; for example,
     * isInPlaying is true for GENERATING, READY, STARTED and END.
     */
    public enum Status {
        WAITING,
        QUEUED,
        GENERATING,
        READY,
        STARTED,
        END;

        public boolean isInPlaying() {
            return ordinal() >= Status.GENERATING.ordinal();
        }

        public boolean hasQueued() {
            return ordinal() >= Status.QUEUED.ordinal();
        }

        public boolean hasReady() {
            return ordinal() >= Status.READY.ordinal();
        }

    }

    public MatchInfo(MatchType matchType, String matchCode, List<PlayerInfo> playerList, @Nullable PlayerInfo host, String signedSymmetricKey, MatchOption matchOption) {
        this.matchType = matchType;
        this.matchCode = matchCode;
        this.host = host;
        // The replay must exist before the loop below, because addPlayer registers each
        // non-spectator with it.
        this.replay = new Replay(signedSymmetricKey);
        this.option = matchOption;
        for (PlayerInfo playerInfo : playerList) {
            this.addPlayer(playerInfo);
        }
    }

    public MatchOption getOption() {
        return option;
    }

    public void setOption(MatchOption option) {
        this.option = option;
    }

    public MatchType getMatchType() {
        return matchType;
    }

    /**
     * Returns null when the local UUID is not among the players.
     */
    public PlayerInfo me() {
        for (PlayerInfo playerInfo : players) {
            if (playerInfo.getUuid().equals(MCSREloProject.LOCAL_UUID)) {
                return playerInfo;
            }
        }
        return null;
    }

    public CopyOnWriteArrayList<PlayerInfo> getPlayers() {
        return players;
    }

    /**
     * Builds a new list on each call, so changes to the result do not reach the match.
     */
    public CopyOnWriteArrayList<PlayerInfo> getPlayersWithoutSpectators() {
        CopyOnWriteArrayList<PlayerInfo> playerInfos = new CopyOnWriteArrayList<>();
        for (PlayerInfo playerInfo : getPlayers()) {
            if (!playerInfo.isSpectatorAccount()) playerInfos.add(playerInfo);
        }
        return playerInfos;
    }

    public int getMatchPlayerCount() {
        int count = 0;
        for (PlayerInfo playerInfo : getPlayers()) {
            if (!playerInfo.isSpectatorAccount()) count++;
        }
        return count;
    }

    /**
     * Returns 0 when playerInfo is not found by equals. Otherwise it counts advancement timelines
     * whose UUID matches.
     */
    public int getPlayerAdvancementCount(PlayerInfo playerInfo) {
        int count = 0;
        for (PlayerInfo compare : getPlayers()) {
            if (!compare.equals(playerInfo)) continue;
            for (MatchInfo.Timeline timeline : getTimelines()) {
                if (timeline.getUuid().equals(compare.getUuid()) && timeline.isAdvancementTimeline()) count++;
            }
            break;
        }
        return count;
    }

    public void addPlayer(PlayerInfo playerInfo) {
        this.players.add(playerInfo);
        // A score of -1 is treated as "no score", and such players get no scoreboard entry.
        if (!playerInfo.isSpectatorAccount()) replay.addOpponentPlayer(playerInfo);
        if (playerInfo.getScore() != -1) scoreboard.method_1180(playerInfo.getNickname(), scoreboardObjective).method_1128(playerInfo.getScore());

        // me() is compared by reference. Because the player was just added to players, the local
        // player can find itself here and is never hidden.
        if (getMatchType() == MatchType.RANKED && SpeedRunOption.getOption(EloOptions.HIDE_OPPONENT_PROFILE) && me() != playerInfo) {
            playerInfo.setHide(true);
        }
    }

    /**
     * Undoes all three registrations made in addPlayer.
     */
    public void removePlayer(PlayerInfo playerInfo) {
        this.players.remove(playerInfo);
        replay.removeOpponentPlayer(playerInfo);
        scoreboard.method_1155(playerInfo.getNickname(), scoreboardObjective);
    }

    /**
     * Removes players whose status is not online, then marks every player ONLINE. A player is
     * dropped on a later call only if something sets them offline in between. Unlike removePlayer,
     * this leaves the replay and the scoreboard unchanged.
     */
    public void refreshOnlinePlayers() {
        Set<PlayerInfo> offlinePlayers = Sets.newHashSet();
        for (PlayerInfo playerInfo : this.players) {
            if (!playerInfo.getCurrentStatus().isOnline()) offlinePlayers.add(playerInfo);
            playerInfo.setCurrentStatus(PlayerInfo.Status.ONLINE);
        }
        this.players.removeAll(offlinePlayers);
    }

    @Nullable
    public PlayerInfo getHost() {
        return host;
    }

    public boolean isHost() {
        return isHost(MCSREloProject.LOCAL_UUID);
    }

    /**
     * False whenever the match has no host.
     */
    public boolean isHost(UUID uuid) {
        if (this.host == null) return false;
        return this.host.getUuid().equals(uuid);
    }

    public void resetSeed() {
        currentReset++;
    }

    /**
     * In private matches only the host may start a vote. Votes are also blocked once a result
     * exists, after a forfeit, and when the option fixes the seed.
     */
    public boolean canStartVote() {
        return (getMatchType() != MatchType.PRIVATE || isHost()) && getResult() == null && !MCSREloProject.FORFEITED_MATCH && !getOption().isSetSeed();
    }

    public boolean isDrawVoteTime() {
        if (getMatchType() == MatchType.PRIVATE) return false;
        if (isChangeSeedVoting()) return false;
        return getStartTime() + SEED_VOTE_LIMIT_TIME * 1000 < System.currentTimeMillis();
    }

    /**
     * Example: with a max reset of 2, resets are allowed while currentReset is 0 or 1. After two
     * calls to resetSeed, this returns false.
     */
    public boolean canResetSeed() {
        if (getMatchType() == MatchType.PRIVATE && !isHost()) return false;
        return getOption().getMaxReset() > currentReset && !isChangeSeedVoteClicked();
    }

    public boolean canDraw() {
        return !isDrawClicked();
    }

    public boolean canResetWorld() {
        return getResult() == null && !isResetting() && !isChangeSeedVoteClicked() && !MCSREloProject.FORFEITED_MATCH;
    }

    public RunCategory getCategory() {
        return RunCategory.getCategory(getOption().getCategoryName());
    }

    public String getMatchCode() {
        return matchCode;
    }

    public Replay getReplay() {
        return replay;
    }

    public CopyOnWriteArrayList<Timeline> getTimelines() {
        return timelines;
    }

    /**
     * An explicit room name takes precedence. Otherwise, event matches use the current custom
     * mode's title if one is set, and all other matches fall back to the match type's translation
     * key.
     */
    public class_2561 getDisplayRoomName() {
        String name = getOption().getRoomName();
        if (name == null) {
            if (getMatchType() == MatchType.EVENT && MCSREloProject.CURRENT_CUSTOM_MODE != null) {
                return class_2561.method_30163(MCSREloProject.CURRENT_CUSTOM_MODE.getTitle());
            }
            return new class_2588(getMatchType().getKey());
        } else {
            return class_2561.method_30163(name);
        }
    }

    public void addTimeline(Timeline timeline) {
        // The event is appended before scoring, so the advancement count below already includes
        // it.
        this.getTimelines().add(timeline);
        for (PlayerInfo playerInfo : getPlayers()) {
            if (!playerInfo.getUuid().equals(timeline.getUuid())) continue;
            // A completion records Y as both the final time and the score. In the three listed
            // categories, any other event sets the score to the advancement count. Events from
            // UUIDs not in players update neither.
            if (timeline.isCompleteTimeline()) {
                finalTimeMaps.put(timeline.getUuid().toString(), (long) timeline.getData().method_10264());
                scoreboard.method_1180(playerInfo.getNickname(), scoreboardObjective).method_1128(timeline.getData().method_10264());
            } else if (this.getCategory() == RunCategories.ALL_ADVANCEMENTS || this.getCategory() == RunCategories.HALF || this.getCategory() == RunCategories.POGLOOT_QUATER) {
                scoreboard.method_1180(playerInfo.getNickname(), scoreboardObjective).method_1128(getPlayerAdvancementCount(playerInfo));
            }
            break;
        }
        // Runs for any reset event, whether or not its player is in the list, and passes the
        // event's tick to that player's tracker if the replay has one.
        if (timeline.isResetTimeline()) {
            getReplay().getOpponentPlayerTracker(timeline.getUuid()).ifPresent(tracker -> tracker.addResetWorldTimeline(timeline.getTick()));
        }
    }

    public long getPlayerFinalTime(UUID uuid) {
        // Returns 0 for a player with no completion.
        return finalTimeMaps.getOrDefault(uuid.toString(), 0L);
    }

    public MatchResult getResult() {
        return result;
    }

    public void setResult(MatchResult result) {
        this.result = result;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public class_269 getScoreboard() {
        return scoreboard;
    }

    public class_266 getScoreboardObjective() {
        return scoreboardObjective;
    }

    public boolean isChangeSeedVoting() {
        return changeSeedVote;
    }

    public void setChangeSeedVoting(boolean vote) {
        this.changeSeedVote = vote;
    }

    public boolean isChangeSeedVoteClicked() {
        return changeSeedVoteClicked;
    }

    public void setChangeSeedVoteClicked(boolean changeSeedVoteClicked) {
        this.changeSeedVoteClicked = changeSeedVoteClicked;
    }

    public boolean isDrawVoting() {
        return drawVote;
    }

    public boolean isDrawClicked() {
        return drawClicked;
    }

    public void setDrawVoting(boolean vote) {
        this.drawVote = vote;
    }

    public void setDrawClicked(boolean vote) {
        this.drawClicked = vote;
    }

    public void setResetting(boolean reset) {
        this.resetting = reset;
    }

    public boolean isResetting() {
        return resetting;
    }

    public boolean isMuteChatAll() {
        return muteChatAll;
    }

    public void setMuteChatAll(boolean muteChatAll) {
        this.muteChatAll = muteChatAll;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    public void updatePlayerInventory(UUID uuid, String data) {
        this.playerInventoryData.put(uuid, InventoryParser.fromString(data));
    }

    /**
     * Clears votes, result, timelines and inventories, and builds the replay from the old one.
     * Final times, scores, currentReset, the resetting and mute flags, and status are left as they
     * are.
     */
    public void clearAllMatchData() {
        setChangeSeedVoteClicked(false);
        setChangeSeedVoting(false);
        setDrawClicked(false);
        setDrawVoting(false);
        setResult(null);
        getTimelines().clear();
        playerInventoryData.clear();
        this.replay = new Replay(this.replay);
    }

    /**
     * The JSON is built on the calling thread from the current state. Only the file write runs on
     * the executor, and any error there is printed rather than rethrown.
     */
    public void writeFile() {
        JsonObject matchObject = new JsonObject();
        matchObject.addProperty("matchType", getMatchType().name());
        matchObject.addProperty("seed", getOption().getSeed());
        matchObject.addProperty("category", getOption().getCategoryName());
        matchObject.addProperty("startTime", getStartTime());

        JsonArray players = new JsonArray();
        for (PlayerInfo playerInfo : getPlayers()) {
            players.add(playerInfo.toJson());
        }
        matchObject.add("players", players);

        JsonArray timelines = new JsonArray();
        for (MatchInfo.Timeline timeline : getTimelines()) {
            timelines.add(timeline.toJson());
        }
        matchObject.add("timelines", timelines);

        JsonArray completes = new JsonArray();
        for (Map.Entry<String, Long> entry : finalTimeMaps.entrySet()) {
            JsonObject complete = new JsonObject();
            complete.addProperty("player", entry.getKey());
            complete.addProperty("time", entry.getValue());
            completes.add(complete);
        }

        matchObject.add("completes", completes);

        JsonObject inventories = new JsonObject();
        for (Map.Entry<UUID, Map<class_1792, Integer>> entry : playerInventoryData.entrySet()) {
            JsonObject playerItemData = new JsonObject();
            for (Map.Entry<class_1792, Integer> content : entry.getValue().entrySet()) {
                // Each item is keyed by a string taken from its identifier in
                // class_2378.field_11142, and the value is its count.
                playerItemData.addProperty(class_2378.field_11142.method_10221(content.getKey()).method_12832(), content.getValue());
            }
            inventories.add(UUIDUtils.toString(entry.getKey()), playerItemData);
        }
        matchObject.add("inventories", inventories);

        MCSREloProject.THREAD_EXECUTOR.submit(() -> {
            try {
                FileUtils.writeStringToFile(MCSREloProject.GLOBAL_PATH.resolve("spectate_match.json").toFile(), MCSREloProject.GSON.toJson(matchObject), StandardCharsets.UTF_8);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
    }
}
