/*
 * Holds one match result for a user: the match ID, the rank of its final time, the final time, an
 * optional seed, the match date and the player. The static of method reads all of these from a
 * JSON object.
 */
package com.lanranix.projectelo.info.user;

import com.google.gson.JsonObject;
import com.lanranix.projectelo.info.player.PlayerInfo;

import java.util.Optional;

public class UserRecord {
    private final int id;
    private final int rank;
    private final long time;
    private final String seed;
    private final long date;
    private final PlayerInfo playerInfo;

    public UserRecord(int id, int rank, long time, String seed, long date, PlayerInfo playerInfo) {
        this.id = id;
        this.rank = rank;
        this.time = time;
        this.seed = seed;
        this.date = date;
        this.playerInfo = playerInfo;
    }

    /**
     * Unlike UserInfo.of, this stores the date as given, without multiplying by 1000. The nested
     * user object is turned back into a JSON string for PlayerInfo.of to parse.
     */
    public static UserRecord of(JsonObject jsonObject) {
        return new UserRecord(
                jsonObject.get("match_id").getAsInt(),
                jsonObject.get("final_time_rank").getAsInt(),
                jsonObject.get("final_time").getAsLong(),
                jsonObject.has("match_seed") ? jsonObject.get("match_seed").getAsString() : null,
                jsonObject.get("match_date").getAsLong(),
                PlayerInfo.of(jsonObject.get("user").toString())
        );
    }

    public int getId() {
        return this.id;
    }

    public int getRank() {
        return this.rank;
    }

    public long getDate() {
        return this.date;
    }

    /**
     * Empty when the JSON had no match_seed member.
     */
    public Optional<String> getSeed() {
        return Optional.ofNullable(this.seed);
    }

    public long getTime() {
        return this.time;
    }

    public PlayerInfo getPlayerInfo() {
        return this.playerInfo;
    }
}
