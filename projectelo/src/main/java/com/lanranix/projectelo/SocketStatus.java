package com.lanranix.projectelo;

/**
 * States of the connection to the ranked server. Level 2 marks a final state, which the menu shows
 * with its buttons; lower levels are still on the way. requireConnect is true for the failures
 * after which going back to the menu starts again from NONE.
 */
public enum SocketStatus {
    NONE(0, false),
    LOADING(1, false),
    VERIFICATION(1, false),
    CONNECTED(2, false),
    OUTDATED(2, false),
    ERROR(2, true),
    MOJANG_AUTH_ERROR(2, true),
    DISCONNECTED(2, true),
    VERIFICATION_FAILED(2, true),
    SSL_VERIFY_ERROR(2, true);

    private final int level;
    private final boolean requireConnect;

    SocketStatus(int level, boolean requireConnect) {
        this.level = level;
        this.requireConnect = requireConnect;
    }

    public int getLevel() {
        return level;
    }

    public boolean requireConnect() {
        return requireConnect;
    }
}
