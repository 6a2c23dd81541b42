package com.lanranix.projectelo;

import java.net.URI;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/** A second player for match tests: a websocket client speaking the protocol the ranked server expects. */
public final class WsPlayer extends WebSocketClient implements AutoCloseable { // close(): disconnects, the server then takes it out of its room
    private final LinkedBlockingQueue<JsonObject> inbox = new LinkedBlockingQueue<>();
    public String uuid;

    private WsPlayer(String nickname) throws Exception {
        super(new URI("ws://localhost:4561"), Map.of("elo-nickname", nickname,
                "elo-server-id", (UUID.randomUUID().toString() + UUID.randomUUID()).replace("-", "").substring(0, 40)));
    }

    /** Connects as {@code nickname} (an unknown nickname becomes a new user) and waits for hello. */
    public static WsPlayer connect(String nickname) throws Exception {
        GameHarness.boot();
        WsPlayer player = new WsPlayer(nickname);
        if (!player.connectBlocking(5, TimeUnit.SECONDS)) throw new AssertionError("no websocket");
        player.uuid = player.await("hello").get(1).getAsString();
        return player;
    }

    public void send(String event, Object... args) {
        JsonObject json = new JsonObject();
        json.addProperty("e", event);
        json.add("p", new Gson().toJsonTree(args));
        send(json.toString());
    }

    /** (An event without values: {@code send(event, new Object[0])}; send(String) sends the bare text.) */

    /** The payload of the next {@code event} received (others before it are dropped); fails after 20 s. */
    public JsonArray await(String event) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        for (JsonObject m; (m = inbox.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            if (m.get("e").getAsString().equals(event)) return m.getAsJsonArray("p");
        }
        throw new AssertionError("no " + event + " received");
    }

    /** Drops what has been received so far. */
    public void clear() {
        inbox.clear();
    }

    @Override public void onMessage(String message) { inbox.add(JsonParser.parseString(message).getAsJsonObject()); }
    @Override public void onOpen(ServerHandshake handshake) { }
    @Override public void onClose(int code, String reason, boolean remote) { }
    @Override public void onError(Exception ex) { }
}
