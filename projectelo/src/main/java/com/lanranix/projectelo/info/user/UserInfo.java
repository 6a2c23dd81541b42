/*
 * Builds a user profile from a JSON object through the static of method. That method turns
 * achievements, win/loss records, play counters and linked connections into maps and lists and
 * hands them to the constructor. Times given in seconds are multiplied by 1000 before they are
 * stored. The getters return the stored collections themselves, and getPlayDataValue reads the
 * counter map with a zero fallback.
 */
package com.lanranix.projectelo.info.user;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.info.match.MatchType;
import com.lanranix.projectelo.info.player.PlayerInfo;

import java.util.List;
import java.util.Map;

import net.minecraft.class_3545;

public class UserInfo extends PlayerInfo {
    private final long createdTime;
    private final long latestTime;

    /**
     * Keyed by match type; each pair holds wins first, then losses.
     */
    private final Map<MatchType, class_3545<Integer, Integer>> records;
    /**
     * Keyed by the JSON member name of each connection.
     */
    private final Map<String, Connection> connections;
    private final List<UserAchievement> achievements;
    private final Map<String, Integer> playData;

    public UserInfo(String nickname, String uuid, int badge, int score, Integer rank, long createdTime, long latestTime, Map<MatchType, class_3545<Integer, Integer>> records, Map<String, Connection> connections, List<UserAchievement> achievements, Map<String, Integer> playData) {
        super(nickname, uuid, badge, score, rank);
        this.createdTime = createdTime;
        this.latestTime = latestTime;
        this.records = records;
        this.achievements = achievements;
        this.connections = connections;
        this.playData = playData;
    }

    /**
     * Each required member is read with get(...).getAs..., so a missing member leads to a
     * NullPointerException instead of a default value.
     */
    public static UserInfo of(JsonObject jsonObject) {
        Map<MatchType, class_3545<Integer, Integer>> records = Maps.newHashMap();
        List<UserAchievement> achievements = Lists.newArrayList();

        // Dispatches on the tag prefix. Playoffs and season tags get their own subclasses, which
        // split the tag on underscores, and any other tag becomes a plain UserAchievement. A JSON
        // null achieve_data becomes a null data string, and achieve_time is converted from seconds
        // to milliseconds.
        for (JsonElement jsonElement : jsonObject.getAsJsonArray("achievements")) {
            JsonObject achievementData = jsonElement.getAsJsonObject();
            String tagName = achievementData.get("tag_name").getAsString();

            if (tagName.startsWith("playoffs")) {
                achievements.add(new PlayoffsAchievement(achievementData.get("achieve_type").getAsInt(), tagName, achievementData.get("achieve_data").isJsonNull() ? null : achievementData.get("achieve_data").getAsString(), achievementData.get("achieve_time").getAsLong() * 1000));
            } else if (tagName.startsWith("season")) {
                achievements.add(new SeasonAchievement(achievementData.get("achieve_type").getAsInt(), tagName, achievementData.get("achieve_data").isJsonNull() ? null : achievementData.get("achieve_data").getAsString(), achievementData.get("achieve_time").getAsLong() * 1000));
            } else {
                achievements.add(new UserAchievement(achievementData.get("achieve_type").getAsInt(), tagName, achievementData.get("achieve_data").isJsonNull() ? null : achievementData.get("achieve_data").getAsString(), achievementData.get("achieve_time").getAsLong() * 1000));
            }
        }

        JsonObject recordsObject = jsonObject.getAsJsonObject("records");
        // Record sections are keyed by the match type's numeric ID as a string. Only the casual
        // and ranked sections are read, and both must be present.
        JsonObject casualRecords = recordsObject.getAsJsonObject(String.valueOf(MatchType.CASUAL.getID()));
        records.put(MatchType.CASUAL, new class_3545<>(casualRecords.get("win").getAsInt(), casualRecords.get("lose").getAsInt()));
        JsonObject rankedRecords = recordsObject.getAsJsonObject(String.valueOf(MatchType.RANKED.getID()));
        records.put(MatchType.RANKED, new class_3545<>(rankedRecords.get("win").getAsInt(), rankedRecords.get("lose").getAsInt()));

        // These seven keys are the only ones filled; getPlayDataValue returns 0 for any other key.
        Map<String, Integer> playData = Maps.newHashMap();
        playData.put("total_played", jsonObject.get("total_played").getAsInt());
        playData.put("season_played", jsonObject.get("season_played").getAsInt());
        playData.put("highest_winstreak", jsonObject.get("highest_winstreak").getAsInt());
        playData.put("current_winstreak", jsonObject.get("current_winstreak").getAsInt());
        playData.put("prev_elo_rate", jsonObject.get("prev_elo_rate").getAsInt());
        playData.put("best_elo_rate", jsonObject.get("best_elo_rate").getAsInt());
        playData.put("best_record_time", jsonObject.get("best_record_time").getAsInt());

        JsonObject connectionsObject = jsonObject.getAsJsonObject("connections");
        Map<String, Connection> connections = Maps.newHashMap();
        for (Map.Entry<String, JsonElement> connectionEntry : connectionsObject.entrySet()) {
            // Entries whose value isn't a JSON object, such as null, are skipped, so that
            // connection has no key in the map.
            if (connectionEntry.getValue().isJsonObject())
                connections.put(connectionEntry.getKey(), MCSREloProject.GSON.fromJson(connectionEntry.getValue(), Connection.class));
        }

        // A JSON null elo_rank passes through as a null Integer rank, while created_time and
        // latest_time become milliseconds.
        return new UserInfo(
                jsonObject.get("nickname").getAsString(),
                jsonObject.get("uuid").getAsString(),
                jsonObject.get("badge").getAsInt(),
                jsonObject.get("elo_rate").getAsInt(),
                jsonObject.get("elo_rank").isJsonNull() ? null : jsonObject.get("elo_rank").getAsInt(),
                jsonObject.get("created_time").getAsLong() * 1000,
                jsonObject.get("latest_time").getAsLong() * 1000,
                records,
                connections,
                achievements,
                playData
        );
    }

    public List<UserAchievement> getAchievements() {
        return this.achievements;
    }

    public long getCreatedTime() {
        return this.createdTime;
    }

    public long getLatestTime() {
        return this.latestTime;
    }

    public Map<MatchType, class_3545<Integer, Integer>> getRecords() {
        return this.records;
    }

    public int getPlayDataValue(String key) {
        return this.playData.getOrDefault(key, 0);
    }

    public Map<String, Connection> getConnections() {
        return this.connections;
    }

    /**
     * Filled by MCSREloProject.GSON from one connection object; getID and getName return its id
     * and name fields.
     */
    public static class Connection {
        private final String id;
        private final String name;

        public Connection(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getID() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }
}
