// Stand-in for the ranked game server: one player's websocket ({"e": event, "p": [...]} text frames).
package rankedserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import org.eclipse.jetty.websocket.api.Callback;
import org.eclipse.jetty.websocket.api.Session;

public class Connection implements Session.Listener.AutoDemanding {
    final RankedServer server;
    final String nickname, serverId;
    Session session;
    JsonObject user;
    String uuid;
    /** The room membership, or null. */
    Room.Member member;
    /** The private room this player asked to join (join-request mode), or null. */
    Room pendingRoom;
    /** Set when a newer socket of the same player took over. */
    boolean replaced;
    final long[] chatTimes = new long[5];

    Connection(RankedServer server, String nickname, String serverId) {
        this.server = server;
        this.nickname = nickname;
        this.serverId = serverId;
    }

    @Override
    public void onWebSocketOpen(Session session) {
        this.session = session;
        synchronized (server) {
            server.login(this);
        }
    }

    @Override
    public void onWebSocketText(String message) {
        synchronized (server) {
            try {
                JsonObject json = JsonParser.parseString(message).getAsJsonObject();
                server.onEvent(this, json.get("e").getAsString(), json.has("p") ? json.getAsJsonArray("p") : new JsonArray());
            } catch (RuntimeException e) {
                System.err.println("[ranked-server] bad message from " + nickname + ": " + message);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onWebSocketClose(int statusCode, String reason, Callback callback) {
        synchronized (server) {
            server.logout(this);
        }
        callback.succeed();
    }

    /** Sends {"e": event, "p": [args]}; a JsonElement arg is sent as is, other objects as string/number/bool. */
    void send(String event, Object... args) {
        if (session == null || !session.isOpen() || replaced) return;
        JsonArray payload = new JsonArray();
        for (Object arg : args) {
            if (arg == null) payload.add(JsonNull.INSTANCE);
            else if (arg instanceof JsonElement element) payload.add(element);
            else if (arg instanceof Number number) payload.add(new JsonPrimitive(number));
            else if (arg instanceof Boolean bool) payload.add(bool);
            else payload.add(arg.toString());
        }
        JsonObject json = new JsonObject();
        json.addProperty("e", event);
        json.add("p", payload);
        session.sendText(RankedServer.GSON.toJson(json), Callback.NOOP);
    }
}
