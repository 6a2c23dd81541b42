// Stand-in for discordipc's com.jagrosh.discordipc.entities.Packet (one message exchanged with the Discord client).
package com.jagrosh.discordipc.entities;

import com.google.gson.JsonObject;

public class Packet {
    public enum OpCode {
        HANDSHAKE,
        FRAME,
        CLOSE,
        PING,
        PONG
    }

    private final OpCode op;
    private final JsonObject data;

    public Packet(OpCode op, JsonObject data) {
        this.op = op;
        this.data = data;
    }

    public OpCode getOp() {
        return this.op;
    }

    public JsonObject getJson() {
        return this.data;
    }
}
