// Stand-in for discordipc's com.jagrosh.discordipc.exceptions.NoDiscordClientException (no Discord client to connect to).
package com.jagrosh.discordipc.exceptions;

public class NoDiscordClientException extends Exception {
    public NoDiscordClientException(String message) {
        super(message);
    }
}
