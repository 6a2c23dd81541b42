/*
 * Holds the metadata of one recorded match: its ID, a time value, the players, the match type, a
 * seed, the final times and a symmetric key. The constructor sets every value once and the getters
 * only read them, so the whole description of a replay travels as one object.
 */
package com.lanranix.projectelo.anticheat.replay.file;

import com.lanranix.projectelo.info.match.MatchResult;
import com.lanranix.projectelo.info.match.MatchType;
import com.lanranix.projectelo.info.player.PlayerInfo;

import java.util.List;

public class ReplayMeta {
    private final int matchID;
    private final long time;
    private final List<PlayerInfo> players;
    private final MatchType matchType;
    private final String seed;
    private final List<MatchResult.FinalTime> finalTimes;
    private final String symmetricKey;

    /**
     * Lists are stored as passed and not copied, so later changes the caller makes to them show
     * through the getters.
     */
    public ReplayMeta(int matchID, long time, List<PlayerInfo> players, MatchType matchType, String seed, List<MatchResult.FinalTime> finalTimes, String symmetricKey) {
        this.matchID = matchID;
        this.time = time;
        this.players = players;
        this.matchType = matchType;
        this.seed = seed;
        this.finalTimes = finalTimes;
        this.symmetricKey = symmetricKey;
    }

    public int getMatchID() {
        return this.matchID;
    }

    /**
     * Returns the time value given to the constructor.
     */
    public long getDateTime() {
        return this.time;
    }

    public List<MatchResult.FinalTime> getFinalTimes() {
        return this.finalTimes;
    }

    public List<PlayerInfo> getPlayers() {
        return this.players;
    }

    public MatchType getMatchType() {
        return this.matchType;
    }

    public String getSeed() {
        return this.seed;
    }

    public String getSymmetricKey() {
        return symmetricKey;
    }
}
