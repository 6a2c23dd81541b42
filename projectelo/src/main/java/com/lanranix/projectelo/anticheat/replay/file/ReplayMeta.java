/*
 * Holds one replay's metadata as values fixed at construction and read back through getters: match
 * id, a time value, players, match type, seed, final times and a symmetric key string.
 */
package com.lanranix.projectelo.anticheat.replay.file;

import com.lanranix.projectelo.info.match.MatchResult;
import com.lanranix.projectelo.info.match.MatchType;
import com.lanranix.projectelo.info.player.PlayerInfo;

import java.util.List;

public class ReplayMeta {

    /**
     * Boxed Integer, so a null id is kept and returned as is.
     */
    private final Integer matchID;
    private final long time;
    private final List<PlayerInfo> players;
    private final MatchType matchType;
    private final String seed;
    private final List<MatchResult.FinalTime> finalTimes;
    private final String symmetricKey;

    /**
     * No argument is checked, and both lists are stored by reference, so later edits to the
     * caller's lists show through the getters.
     */
    public ReplayMeta(Integer matchID, long time, List<PlayerInfo> players, MatchType matchType, String seed, List<MatchResult.FinalTime> finalTimes, final String symmetricKey) {
        this.matchID = matchID;
        this.time = time;
        this.players = players;
        this.matchType = matchType;
        this.seed = seed;
        this.finalTimes = finalTimes;
        this.symmetricKey = symmetricKey;
    }

    public Integer getMatchID() {
        return matchID;
    }

    /**
     * Exposes the time field under this name.
     */
    public long getDateTime() {
        return time;
    }

    public List<MatchResult.FinalTime> getFinalTimes() {
        return finalTimes;
    }

    public List<PlayerInfo> getPlayers() {
        return players;
    }

    public MatchType getMatchType() {
        return matchType;
    }

    public String getSeed() {
        return seed;
    }

    public String getSymmetricKey() {
        return symmetricKey;
    }
}
