// Stand-in for discordipc's com.jagrosh.discordipc.entities.pipe.PipeStatus (the state of the connection to the Discord client).
package com.jagrosh.discordipc.entities.pipe;

public enum PipeStatus {
    UNINITIALIZED,
    CONNECTING,
    CONNECTED,
    CLOSED,
    DISCONNECTED
}
