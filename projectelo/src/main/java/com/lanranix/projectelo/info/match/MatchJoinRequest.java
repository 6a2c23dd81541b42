package com.lanranix.projectelo.info.match;

import java.util.UUID;

/**
 * A player's pending request to join the private room.
 */
public class MatchJoinRequest {
    /**
     * Why a request left the list. The server sends the ordinal, so the order must stay as it is:
     * 0 the requester cancelled, 1 accepted, 2 denied, 3 expired.
     */
    public enum RemoveReason {
        CANCELED,
        ACCEPTED,
        DENIED,
        EXPIRED
    }

    private final UUID uuid;
    private final String nickname;

    public MatchJoinRequest(UUID uuid, String nickname) {
        this.uuid = uuid;
        this.nickname = nickname;
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getNickname() {
        return nickname;
    }
}
