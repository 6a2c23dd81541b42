package com.lanranix.projectelo.info.match;

import com.google.common.collect.Lists;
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
import java.util.stream.Collectors;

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
     * Seconds after startTime before a draw vote opens; isDrawVoteTime multiplies it by 1000 to
     * compare with millisecond clocks, so 270 means 270000 ms.
     */
    private static final int SEED_VOTE_LIMIT_TIME = 270;

    private final MatchType matchType;
    private final String matchCode;

    private final List<PlayerInfo> players = Lists.newArrayList();
    private MatchOption option;
    @Nullable
    private final PlayerInfo host;
    private Replay replay;

    /**
     * Every timeline event in arrival order; getTimelines returns this same list, so iterating
     * callers see a snapshot while addTimeline keeps appending.
     */
    private final CopyOnWriteArrayList<Timeline> timelines = new CopyOnWriteArrayList<>();
    /**
     * Finish time per player, keyed by the UUID string and taken from the second data value of a
     * complete timeline; read by getPlayerFinalTime and exported as the "completes" array.
     */
    private final ConcurrentHashMap<String, Long> finalTimeMaps = new ConcurrentHashMap<>();
    /**
     * Defaults to construction time in epoch milliseconds; setStartTime can replace it, and
     * isDrawVoteTime and writeFile read it.
     */
    private long startTime = System.currentTimeMillis();
    private Status status = Status.WAITING;
    private MatchResult result = null;

    private final class_269 scoreboard = new class_269();
    /**
     * Initialised from the scoreboard field, so it must stay declared after it; every score this
     * class writes goes to this one objective, keyed by player nickname.
     */
    private final class_266 scoreboardObjective = scoreboard.method_1168("elo", class_274.field_1468, class_2561.method_30163("elo"), class_274.class_275.field_1472);

    //temp data
    private boolean changeSeedVote = false;
    private boolean changeSeedVoteClicked = false;
    private boolean drawVote = false;
    private boolean drawClicked = false;

    private boolean resetting = false;
    /**
     * Seed resets done so far; resetSeed increments it and canResetSeed compares it with the
     * option's maximum.
     */
    private int currentReset = 0;
    private boolean muteChatAll = false;

    //last inventory
    private final HashMap<UUID, Map<class_1792, Integer>> playerInventoryData = new HashMap<>();

    public MatchInfo(MatchType matchType, String matchCode, List<PlayerInfo> players, @Nullable PlayerInfo host, String signedSymmetricKey, MatchOption option) {
        this.matchType = matchType;
        this.matchCode = matchCode;
        this.host = host;
        // The replay must exist before the loop below, because addPlayer registers each
        // non-spectator with it.
        this.replay = new Replay(signedSymmetricKey);
        this.option = option;

        for (PlayerInfo player : players) {
            addPlayer(player);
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
     * Scans players for the local UUID; returns null when the local client is not in this match.
     */
    public PlayerInfo me() {
        for (PlayerInfo player : players) {
            if (player.getUuid().equals(MCSREloProject.LOCAL_UUID)) return player;
        }
        return null;
    }

    public List<PlayerInfo> getPlayers() {
        return players;
    }

    /**
     * Builds a new list, so changing it does not touch players.
     */
    public List<PlayerInfo> getPlayersWithoutSpectators() {
        return getPlayers().stream().filter(p -> !p.isSpectatorAccount()).collect(Collectors.toList());
    }

    public int getMatchPlayerCount() {
        int i = 0;
        for (PlayerInfo player : getPlayers()) {
            if (!player.isSpectatorAccount()) i++;
        }
        return i;
    }

    /**
     * Counts the given player's timelines that isAdvancementTimeline accepts. The outer loop only
     * checks that the player belongs to this match, so a player not in the list yields 0.
     */
    public int getPlayerAdvancementCount(PlayerInfo playerInfo) {
        int count = 0;
        for (PlayerInfo player : getPlayers()) {
            if (!player.equals(playerInfo)) continue;
            for (Timeline timeline : getTimelines()) {
                if (!timeline.getUuid().equals(player.getUuid())) continue;
                if (timeline.isAdvancementTimeline()) {
                    count++;
                }
            }
            break;
        }
        return count;
    }

    public void addPlayer(PlayerInfo playerInfo) {
        // The player is added before the me() check below, so when the local player is the one
        // being added, me() finds it and the local profile is never hidden.
        players.add(playerInfo);
        if (!playerInfo.isSpectatorAccount()) {
            replay.addOpponentPlayer(playerInfo);
        }
        // A score of -1 means no score; such players get no scoreboard entry until a timeline sets
        // one.
        if (playerInfo.getScore() != -1) {
            scoreboard.method_1180(playerInfo.getNickname(), scoreboardObjective)
                    .method_1128(playerInfo.getScore());
        }

        // In ranked matches with the hide option on, every player other than the local one is
        // flagged hidden; me() is compared by reference.
        if (getMatchType() == MatchType.RANKED && SpeedRunOption.<Boolean>getOption(EloOptions.HIDE_OPPONENT_PROFILE) && me() != playerInfo) {
            playerInfo.setHide(true);
        }
    }

    public void removePlayer(PlayerInfo playerInfo) {
        players.remove(playerInfo);
        scoreboard.method_1155(playerInfo.getNickname(), scoreboardObjective);
    }

    /**
     * Collects first and removes afterwards so the list is not changed while it is iterated. Every
     * player's status is then set back to ONLINE, so the next call removes only players whose
     * status was changed to an offline value in between.
     */
    public void refreshOnlinePlayers() {
        Set<PlayerInfo> offlinePlayers = Sets.newHashSet();
        for (PlayerInfo player : players) {
            if (!player.getCurrentStatus().isOnline()) offlinePlayers.add(player);
            player.setCurrentStatus(PlayerInfo.Status.ONLINE);
        }
        // removeAll with a HashSet relies on PlayerInfo's equals and hashCode.
        players.removeAll(offlinePlayers);
    }

    @Nullable
    public PlayerInfo getHost() {
        return host;
    }

    public boolean isHost() {
        return isHost(MCSREloProject.LOCAL_UUID);
    }

    public boolean isHost(UUID uuid) {
        // With no host, isHost is false for every UUID, so in a private match canStartVote and
        // canResetSeed stay false.
        if (host == null) return false;
        return host.getUuid().equals(uuid);
    }

    public void resetSeed() {
        this.currentReset++;
    }

    /**
     * In a private match only the host may start a vote; in any match a result, a forfeit or a
     * set-seed option blocks it.
     */
    public boolean canStartVote() {
        return (getMatchType() != MatchType.PRIVATE || isHost()) && getResult() == null && !MCSREloProject.FORFEITED_MATCH && !getOption().isSetSeed();
    }

    public boolean isDrawVoteTime() {
        if (getMatchType() == MatchType.PRIVATE) return false;
        if (isChangeSeedVoting()) return false;
        // True once more than 270 s have passed since startTime; with startTime 1000000 it turns
        // true after 1270000 ms. Private matches and an open seed vote always give false.
        return (getStartTime() + SEED_VOTE_LIMIT_TIME * 1000L) < System.currentTimeMillis();
    }

    public boolean canResetSeed() {
        if (getMatchType() == MatchType.PRIVATE && !isHost()) return false;
        // Allows a reset while currentReset is below the maximum: with a maximum of 2, checks at 0
        // and 1 pass, and after two resetSeed calls it returns false.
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
     * Uses the option's room name if set. Without one, an event match with a custom mode shows the
     * mode title, and every other case falls back to a translatable text keyed by the match type.
     */
    public class_2561 getDisplayRoomName() {
        String name = getOption().getRoomName();
        if (name == null) {
            if (getMatchType() == MatchType.EVENT && MCSREloProject.CURRENT_CUSTOM_MODE != null) {
                return class_2561.method_30163(MCSREloProject.CURRENT_CUSTOM_MODE.getTitle());
            }
            return new class_2588(getMatchType().getKey());
        }
        return class_2561.method_30163(name);
    }

    @SuppressWarnings("ConstantConditions")
    public void addTimeline(Timeline timeline) {
        // The timeline is appended first, so the advancement count below already includes it.
        getTimelines().add(timeline);

        for (PlayerInfo player : getPlayers()) {
            if (!player.getUuid().equals(timeline.getUuid())) continue;
            // A complete timeline carries the finish time in its second data value; it is stored
            // as the final time and becomes the player's score.
            if (timeline.isCompleteTimeline()) {
                this.finalTimeMaps.put(timeline.getUuid().toString(), (long) timeline.getData().method_10264());
                scoreboard.method_1180(player.getNickname(), scoreboardObjective)
                        .method_1128(timeline.getData().method_10264());
            } else if (getCategory() == RunCategories.ALL_ADVANCEMENTS || getCategory() == RunCategories.HALF || getCategory() == RunCategories.POGLOOT_QUATER) {
                scoreboard.method_1180(player.getNickname(), scoreboardObjective)
                        .method_1128(getPlayerAdvancementCount(player));
            }
            // Only the first player with the timeline's UUID is updated.
            break;
        }

        // Reset events reach the replay tracker for that UUID at the timeline's tick; if the
        // replay has no tracker for it, nothing is recorded.
        if (timeline.isResetTimeline()) getReplay().getOpponentPlayerTracker(timeline.getUuid()).ifPresent(tracker -> tracker.addResetWorldTimeline(timeline.getTick()));
    }

    public long getPlayerFinalTime(UUID uuid) {
        // Returns 0 when the player has no complete timeline yet.
        return this.finalTimeMaps.getOrDefault(uuid.toString(), 0L);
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

    public void setChangeSeedVoting(boolean changeSeedVote) {
        this.changeSeedVote = changeSeedVote;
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

    public void setDrawVoting(boolean drawVote) {
        this.drawVote = drawVote;
    }

    public void setDrawClicked(boolean drawClicked) {
        this.drawClicked = drawClicked;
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
        // data is the pipe-separated count string produced by InventoryParser.toString; the map
        // stored earlier for this UUID is replaced.
        playerInventoryData.put(uuid, InventoryParser.fromString(data));
    }

    /**
     * Clears the vote flags, result, timelines and inventories, and rebuilds the replay with the
     * same symmetric key. finalTimeMaps, scoreboard scores, currentReset, startTime and status are
     * not changed here.
     */
    public void clearAllMatchData() {
        this.setChangeSeedVoteClicked(false);
        this.setChangeSeedVoting(false);
        this.setDrawClicked(false);
        this.setDrawVoting(false);
        this.setResult(null);
        this.getTimelines().clear();
        this.playerInventoryData.clear();
        this.replay = new Replay(this.replay.getSymmetricKey());
    }

    /**
     * Builds the whole JSON on the calling thread and gives only the file write to
     * THREAD_EXECUTOR, so later changes to this match do not alter what is written.
     */
    public void writeFile() {
        JsonObject json = new JsonObject();
        json.addProperty("matchType", getMatchType().name());
        json.addProperty("seed", getOption().getSeed());
        json.addProperty("category", getOption().getCategoryName());
        json.addProperty("startTime", getStartTime());

        JsonArray playersJson = new JsonArray();
        for (PlayerInfo player : getPlayers()) {
            playersJson.add(player.toJson());
        }
        json.add("players", playersJson);

        JsonArray timelinesJson = new JsonArray();
        for (Timeline timeline : getTimelines()) {
            timelinesJson.add(timeline.toJson());
        }
        json.add("timelines", timelinesJson);

        JsonArray completesJson = new JsonArray();
        for (Map.Entry<String, Long> entry : this.finalTimeMaps.entrySet()) {
            JsonObject finJson = new JsonObject();
            finJson.addProperty("player", entry.getKey());
            finJson.addProperty("time", entry.getValue());
            completesJson.add(finJson);
        }
        json.add("completes", completesJson);

        JsonObject inventoriesJson = new JsonObject();
        for (Map.Entry<UUID, Map<class_1792, Integer>> entry : playerInventoryData.entrySet()) {
            JsonObject inventoryJson = new JsonObject();
            for (Map.Entry<class_1792, Integer> itemEntry : entry.getValue().entrySet()) {
                // Each item is keyed by the string taken from its class_2378.field_11142 id, with
                // its count as the value.
                inventoryJson.addProperty(class_2378.field_11142.method_10221(itemEntry.getKey()).method_12832(), itemEntry.getValue());
            }
            inventoriesJson.add(UUIDUtils.toString(entry.getKey()), inventoryJson);
        }
        json.add("inventories", inventoriesJson);

        MCSREloProject.THREAD_EXECUTOR.submit(() -> {
            try {
                // Each call overwrites spectate_match.json under GLOBAL_PATH; a failed write is
                // only printed.
                FileUtils.writeStringToFile(MCSREloProject.GLOBAL_PATH.resolve("spectate_match.json").toFile(), MCSREloProject.GSON.toJson(json), StandardCharsets.UTF_8);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * One match event for a player: an id that selects its kind, three int values, a time in the
     * same units getTick divides by 50, an optional tick and a shown flag. For complete events the
     * second value is the finish time; the other kinds carry three values that getText shows as
     * coordinates.
     */
    public static class Timeline {
        private final UUID uuid;
        private final String advancementID;
        private final class_2382 tripleData;
        private final long time;
        private final Integer tick;
        private final boolean shown;

        public Timeline(UUID uuid, String advancementID, int x, int y, int z, long time, Integer tick, boolean shown) {
            this.time = time;
            this.uuid = uuid;
            this.advancementID = advancementID;
            this.tripleData = new class_2382(x, y, z);
            this.tick = tick;
            this.shown = shown;
        }

        /**
         * Reads the form written by toJson. A missing "tick" becomes null and is later derived
         * from time, a missing "shown" counts as false, and "values" must hold at least three
         * ints.
         */
        public Timeline(JsonObject object) {
            this(
                    UUIDUtils.fromString(object.get("player").getAsString()),
                    object.get("advancementID").getAsString(),
                    object.getAsJsonArray("values").get(0).getAsInt(),
                    object.getAsJsonArray("values").get(1).getAsInt(),
                    object.getAsJsonArray("values").get(2).getAsInt(),
                    object.get("time").getAsLong(),
                    object.has("tick") ? object.get("tick").getAsInt() : null,
                    object.has("shown") && object.get("shown").getAsBoolean()
            );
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
         * Prefix match, so every id that starts with this death key counts.
         */
        public boolean isDeathTimeline() {
            return advancementID.startsWith("projectelo.timeline.death");
        }

        public boolean isBlindTimeline() {
            return Objects.equals(advancementID, "projectelo.timeline.blind_travel");
        }

        /**
         * Any id outside the projectelo prefix is treated as an advancement id; blind travel is
         * the one projectelo id also counted.
         */
        public boolean isAdvancementTimeline() {
            return !advancementID.startsWith("projectelo") || isBlindTimeline();
        }

        /**
         * Picks one of three messages. Complete events pass the first value and the formatted
         * finish time, adding " [IGT]" when isIGT. Plain advancements show their resolved title in
         * brackets. All others, blind travel included, pass the three values, or "?" for each when
         * availableCoords is false.
         */
        public class_5250 getText(String nickname, boolean availableCoords, boolean isIGT) {
            if (isCompleteTimeline()) {
                return new class_2588(getAdvancementID(), nickname, getData().method_10263(), InGameTimerUtils.timeToStringFormat(getData().method_10264()) + (isIGT ? " [IGT]" : ""))
                        .method_27695(class_124.field_1054, class_124.field_1067);
            } else if (isAdvancementTimeline() && !isBlindTimeline()) {
                return new class_2588("chat.type.advancement.task", nickname, new class_2585("[" + class_1074.method_4662("advancements." + getAdvancementID() + ".title") + "]").method_27692(class_124.field_1056))
                        .method_27692(class_124.field_1080);
            } else {
                return new class_2588(getAdvancementID(), nickname,
                        availableCoords ? getData().method_10263() : "?",
                        availableCoords ? getData().method_10264() : "?",
                        availableCoords ? getData().method_10260() : "?")
                        .method_27692(class_124.field_1080);
            }
        }

        /**
         * Same three cases as getText but with ".compact" translation keys; advancements become
         * "nickname - Complete: " followed by the title key as a class_2588.
         */
        public class_5250 getCompactText(String nickname, boolean availableCoords, boolean isIGT) {
            if (isCompleteTimeline()) {
                return new class_2588(getAdvancementID() + ".compact", nickname, getData().method_10263(), InGameTimerUtils.timeToStringFormat(getData().method_10264()) + (isIGT ? " [IGT]" : ""))
                        .method_27695(class_124.field_1054, class_124.field_1067);
            } else if (isAdvancementTimeline() && !isBlindTimeline()) {
                return new class_2585(nickname + " - Complete: ").method_10852(new class_2588("advancements." + getAdvancementID() + ".title").method_27692(class_124.field_1056))
                        .method_27692(class_124.field_1080);
            } else {
                return new class_2588(getAdvancementID() + ".compact", nickname,
                        availableCoords ? getData().method_10263() : "?",
                        availableCoords ? getData().method_10264() : "?",
                        availableCoords ? getData().method_10260() : "?")
                        .method_27692(class_124.field_1080);
            }
        }

        public long getTime() {
            return time;
        }

        public int getTick() {
            // Without a stored tick, the value is derived from time / 50 through
            // class_3532.method_15384.
            return tick == null ? class_3532.method_15384(time / 50D) : tick;
        }

        public JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("player", getUuid().toString());
            json.addProperty("advancementID", getAdvancementID());
            json.addProperty("time", getTime());
            // tick is always written, derived if needed, so a round trip through JSON turns a null
            // tick into a stored one.
            json.addProperty("tick", getTick());
            json.addProperty("shown", isShown());

            JsonArray valuesJson = new JsonArray();
            valuesJson.add(getData().method_10263());
            valuesJson.add(getData().method_10264());
            valuesJson.add(getData().method_10260());
            json.add("values", valuesJson);
            return json;
        }
    }


    /**
     * The has/is checks compare ordinals, so inserting or reordering constants changes their
     * results.
     */
    public enum Status {
        WAITING,
        QUEUED,
        GENERATING,
        READY,
        STARTED,
        END;

        public boolean isInPlaying() {
            // True for GENERATING, READY, STARTED and END.
            return ordinal() >= GENERATING.ordinal();
        }

        public boolean hasQueued() {
            return ordinal() >= QUEUED.ordinal();
        }

        public boolean hasReady() {
            return ordinal() >= READY.ordinal();
        }
    }
}
