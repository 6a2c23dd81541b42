/*
 * Holds the outcome of one finished match: players, winner, final times, seed details, match type
 * and per-player score changes. fromJson is the parsing path. It builds the player list first,
 * then resolves score changes and the winner against that list by UUID, and passes everything to
 * the constructor. Optional parts are exposed as Optional or as nullable values, and lookups by
 * player walk the score-change list.
 */
package com.lanranix.projectelo.info.match;

import com.google.common.collect.Lists;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.utils.UUIDUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Function;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings("unused")
public class MatchResult {

    private final int matchID;
    private final long matchDate;
    /**
     * Null when the JSON has no match_season key.
     */
    @Nullable private final Integer matchSeason;
    @Nullable private final PlayerInfo winner;
    /**
     * When built by fromJson this holds exactly one entry, for the winner.
     */
    private final List<FinalTime> finalTimes;
    @Nullable private final String seed;
    /**
     * Null when seed_type is missing or JSON null; an unrecognised name becomes UNKNOWN instead.
     */
    private final SeedStructureType structureType;
    private final MatchType matchType;
    private final List<PlayerInfo> playerList;
    private final List<ScoreChange> scoreChanges;
    private final boolean forfeit;
    private final boolean decay;

    /**
     * One player's score together with the change applied in this match.
     */
    public static class ScoreChange {

        private final PlayerInfo playerInfo;
        private final int score;
        private final int change;

        public ScoreChange(PlayerInfo playerInfo, int score, int change) {
            this.playerInfo = playerInfo;
            this.score = score;
            this.change = change;
        }

        public PlayerInfo getPlayerInfo() {
            return playerInfo;
        }

        public int getScore() {
            return score;
        }

        public int getChange() {
            return change;
        }
    }

    /**
     * playerInfo may be null because fromJson passes the winner, which is null when there is none.
     */
    public static class FinalTime {

        private final PlayerInfo playerInfo;
        private final long finalTime;

        public FinalTime(PlayerInfo playerInfo, long finalTime) {
            this.playerInfo = playerInfo;
            this.finalTime = finalTime;
        }

        public @Nullable PlayerInfo getPlayerInfo() {
            return playerInfo;
        }

        public long getFinalTime() {
            return finalTime;
        }
    }

    /**
     * Stores the given lists as they are, and the getters return these same lists.
     */
    public MatchResult(int matchID, long matchDate, @Nullable Integer matchSeason, @Nullable PlayerInfo winner, List<FinalTime> finalTimes, @Nullable String seed, @Nullable SeedStructureType structureType, MatchType matchType, List<PlayerInfo> playerList, List<ScoreChange> scoreChanges, boolean forfeit, boolean decay) {
        this.matchID = matchID;
        this.matchDate = matchDate;
        this.matchSeason = matchSeason;
        this.winner = winner;
        this.finalTimes = finalTimes;
        this.seed = seed;
        this.structureType = structureType;
        this.matchType = matchType;
        this.playerList = playerList;
        this.scoreChanges = scoreChanges;
        this.forfeit = forfeit;
        this.decay = decay;
    }

    public static MatchResult fromJson(JsonObject jsonObject) {
        ArrayList<PlayerInfo> players = Lists.newArrayList();
        // Each member object is handed to PlayerInfo.of as its JSON text.
        for (JsonElement member : jsonObject.getAsJsonArray("members")) {
            players.add(PlayerInfo.of(member.toString()));
        }

        ArrayList<ScoreChange> scoreChanges = Lists.newArrayList();
        // A missing or JSON null score_changes leaves the list empty.
        if (jsonObject.has("score_changes") && !jsonObject.get("score_changes").isJsonNull()) {
            for (JsonElement scElement : jsonObject.getAsJsonArray("score_changes")) {
                JsonObject scData = scElement.getAsJsonObject();
                UUID playerUuid = UUIDUtils.fromString(scData.get("uuid").getAsString());
                // An entry whose uuid matches no member gets a null PlayerInfo, which
                // getScoreChangeByUUID skips.
                scoreChanges.add(new ScoreChange(players.stream().filter(player -> player.getUuid().equals(playerUuid)).findFirst().orElse(null), scData.get("score").getAsInt(), scData.get("change").getAsInt()));
            }
        }

        // The winner key must exist. A JSON null value means no winner: winnerUuid is null, equals
        // matches no player, and winner ends up null.
        UUID winnerUuid = !jsonObject.get("winner").isJsonNull() ? UUIDUtils.fromString(jsonObject.get("winner").getAsString()) : null;
        PlayerInfo winner = players.stream().filter(player -> player.getUuid().equals(winnerUuid)).findFirst().orElse(null);

        // match_id falls back to 0. match_date is multiplied by 1000, so 5 becomes 5000.
        // match_seed is read as a number and kept as its decimal string. An unknown match_type
        // throws from MatchType.byID.
        return new MatchResult(
                jsonObject.has("match_id") ? jsonObject.get("match_id").getAsInt() : 0,
                jsonObject.get("match_date").getAsLong() * 1000L,
                jsonObject.has("match_season") ? Integer.valueOf(jsonObject.get("match_season").getAsInt()) : null,
                winner,
                Lists.newArrayList(new FinalTime(winner, jsonObject.get("final_time").getAsLong())),
                jsonObject.has("match_seed") ? String.valueOf(jsonObject.get("match_seed").getAsLong()) : null,
                jsonObject.has("seed_type") && !jsonObject.get("seed_type").isJsonNull() ? SeedStructureType.fromString(jsonObject.get("seed_type").getAsString()) : null,
                MatchType.byID(jsonObject.get("match_type").getAsInt()),
                players,
                scoreChanges,
                jsonObject.get("forfeit").getAsBoolean(),
                jsonObject.get("is_decay").getAsBoolean()
        );
    }

    public int getMatchID() {
        return matchID;
    }

    public long getMatchDate() {
        return matchDate;
    }

    public List<FinalTime> getFinalTimes() {
        return finalTimes;
    }

    /**
     * Returns 0 when the list is empty, otherwise the first entry's time.
     */
    public long getFinalTimeAtFirst() {
        return finalTimes.size() == 0 ? 0 : finalTimes.get(0).getFinalTime();
    }

    public @Nullable PlayerInfo getWinner() {
        return winner;
    }

    /**
     * Applies function to the winner, or returns nullReturn when there is none; for example
     * getWinnerReturn(PlayerInfo::getUuid, null) gives the winner's UUID or null.
     */
    public <T> T getWinnerReturn(Function<PlayerInfo, T> function, T nullReturn) {
        @Nullable PlayerInfo winner = getWinner();
        if (winner != null) {
            return function.apply(winner);
        } else {
            return nullReturn;
        }
    }

    public Optional<String> getSeed() {
        return Optional.ofNullable(seed);
    }

    public Optional<SeedStructureType> getStructureType() {
        return Optional.ofNullable(structureType);
    }

    public Optional<Integer> getMatchSeason() {
        return Optional.ofNullable(matchSeason);
    }

    public MatchType getMatchType() {
        return matchType;
    }

    public List<PlayerInfo> getPlayerList() {
        return playerList;
    }

    public List<ScoreChange> getScoreChanges() {
        return scoreChanges;
    }

    public ScoreChange getScoreChangeByPlayerInfo(PlayerInfo playerInfo) {
        return getScoreChangeByUUID(playerInfo.getUuid());
    }

    /**
     * Linear scan that returns the first entry for uuid, or null when none matches.
     */
    public ScoreChange getScoreChangeByUUID(UUID uuid) {
        for (ScoreChange scoreChange : getScoreChanges()) {
            if (scoreChange.getPlayerInfo() != null && scoreChange.getPlayerInfo().getUuid().equals(uuid)) {
                return scoreChange;
            }
        }
        return null;
    }

    public boolean isForfeit() {
        return forfeit;
    }

    public boolean isDecay() {
        return decay;
    }
}
