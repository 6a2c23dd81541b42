/*
 * Keeps one client WebSocket connection to the ranked server and routes each incoming message to a
 * listener chosen by the message's event name. Messages are JSON objects with an "e" event name
 * and a "p" array of arguments: Event parses them and hands the arguments out in order, and send
 * encodes outgoing messages the same way. Connection progress lives in the static SOCKET_STATUS,
 * which onOpen, onError and onClose move along and which the send methods check. init must run
 * before getInstance returns an instance. When the link drops during a match in play, onClose
 * retries up to three times, and text sent while closed is queued for tryResendFailedMessages.
 */
package com.lanranix.projectelo;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanranix.projectelo.config.EloOptions;
import com.lanranix.projectelo.gui.MessageToast;
import com.lanranix.projectelo.gui.screen.EloMenuScreen;
import com.lanranix.projectelo.utils.ClientUtils;
import com.lanranix.projectelo.utils.SSLFixer;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import javax.net.ssl.SSLHandshakeException;

import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_3417;

import org.apache.commons.lang3.math.NumberUtils;
import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;
import org.jetbrains.annotations.NotNull;

public class EloWebSocket extends WebSocketClient {

    public static SocketStatus SOCKET_STATUS = SocketStatus.NONE;

    private static EloWebSocket SOCKET;

    /**
     * True when the runtime version string starts with 1.8.0_51; connect then drops TLS and uses
     * plain ws on port 80.
     */
    private static final boolean NOT_SUPPORT_SSL = System.getProperty("java.runtime.version").startsWith("1.8.0_51");

    @NotNull
    public static EloWebSocket getInstance() {
        return SOCKET;
    }

    /**
     * Static, so registrations outlive any instance that init replaces.
     */
    private static final HashMap<String, Consumer<Event>> EVENT_LISTENER = Maps.newHashMap();

    /**
     * One consumer per event name: the first one registered is kept and later ones for the same
     * name are ignored.
     */
    public static void on(String event, Consumer<Event> eventConsumer) {
        if (EVENT_LISTENER.containsKey(event)) return;
        EVENT_LISTENER.put(event, eventConsumer);
    }

    /**
     * Each call replaces the shared instance; the new one is not connected until connect is called
     * on it.
     */
    public static void init(Map<String, String> authMap) {
        SOCKET = new EloWebSocket(authMap);
    }

    /**
     * Counts reconnect attempts since the last received message. onClose retries while 3 minus
     * this count is above 0, and both a received message and a successful reconnect reset it to 0.
     */
    private int tryReconnecting = 0;
    /**
     * Texts that could not be sent, in send order, waiting for tryResendFailedMessages.
     */
    private final List<String> failedMessages = Lists.newArrayList();

    public EloWebSocket(Map<String, String> httpHeaders) {
        super(URI.create(MCSREloProject.getServerUrl("ws")), httpHeaders);
    }

    @Override
    public void connect() {
        // On the old runtime the URI is rebuilt as plain ws on port 80 with no socket factory.
        // Otherwise a wss URL gets SSLFixer's factory and a plain ws URL keeps the default.
        if (NOT_SUPPORT_SSL) {
            MCSREloProject.LOGGER.info("Java 8u51 detected.");
            this.uri = URI.create(MCSREloProject.getServerUrl("ws", false) + ":80");
            setSocketFactory(null);
        } else if (MCSREloProject.getServerUrl("ws").startsWith("wss")) {
            setSocketFactory(SSLFixer.SOCKET_FACTORY);
        }
        // A timeout of 0 turns off the library's lost-connection check.
        setConnectionLostTimeout(0);
        super.connect();
    }

    @Override
    public void onOpen(ServerHandshake handshakeData) {
        // Opening only starts verification; a status already at CONNECTED is left as it is.
        if (SOCKET_STATUS != SocketStatus.CONNECTED) {
            SOCKET_STATUS = SocketStatus.VERIFICATION;
        }
    }

    @Override
    public void onMessage(String message) {
        Event event = new Event(message);
        String eventType = event.getEventType();
        // Messages with no registered listener are dropped. A listener's exception is caught so
        // that message handling goes on, and a chat notice is added only when field_1724 is not
        // null.
        if (EVENT_LISTENER.containsKey(eventType)) {
            Consumer<Event> eventConsumer = EVENT_LISTENER.get(eventType);
            try {
                eventConsumer.accept(event);
            }catch (Exception e) {
                if (class_310.method_1551().field_1724 != null) {
                    class_310.method_1551().field_1724.method_7353(class_2561.method_30163("ERROR OCCURRED! please submit your log file to #bug-report in MCSR Ranked Discord!"), false);
                }
                e.printStackTrace();
            }
        }
        // Any received message refills the reconnect budget.
        tryReconnecting = 0;
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        MCSREloProject.LOGGER.info("Disconnected "+code+"("+remote+"). "+reason);
        // An ERROR set by onError is kept. CONNECTED becomes DISCONNECTED, and every other status,
        // SSL_VERIFY_ERROR included, becomes VERIFICATION_FAILED.
        if (EloWebSocket.SOCKET_STATUS != SocketStatus.ERROR)
            EloWebSocket.SOCKET_STATUS = EloWebSocket.SOCKET_STATUS == SocketStatus.CONNECTED ? SocketStatus.DISCONNECTED : SocketStatus.VERIFICATION_FAILED;
        MCSREloProject.LOGGER.error(reason);

        class_310 client = class_310.method_1551();
        // Example: on the first drop tryReconnecting is 0, so remainTries is 3 and a retry starts.
        // After three drops with no message in between, remainTries is 0 and the else branch
        // reports "fail". Retries happen only while a match is in play.
        int remainTries = 3 - tryReconnecting;
        if (remainTries > 0 && MCSREloProject.getMatchInfo().map(matchInfo -> matchInfo.getStatus().isInPlaying()).orElse(false)) {
            tryReconnecting++;
            // UI work is posted to the client thread with execute; the toast is shown only when
            // field_1724 is null.
            client.execute(() -> {
                ClientUtils.addMessage(new class_2588("projectelo.text.disconnected_server.reconnect", remainTries).method_27695(class_124.field_1061, class_124.field_1067));
                ClientUtils.playSound(class_3417.field_14785, 0.7f, SpeedRunOption.getOption(EloOptions.DISCONNECT_SOUND_VOLUME));
                if (client.field_1724 == null) {
                    client.method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.text.disconnected_server.reconnect", remainTries)));
                }
            });

            // reconnectBlocking blocks, so it runs on a new thread after a 5 second wait. If it
            // fails, the raised count carries over to the next onClose.
            new Thread(() -> {
                try {
                    Thread.sleep(5000);
                    boolean success = reconnectBlocking();
                    if (success) tryReconnecting = 0;
                }catch (InterruptedException ignored) {}
            }).start();
        }else {
            // Out of retries, or not in a playing match: the match state is cleared and the close
            // reason is kept in DISCONNECTED_SERVER_MESSAGE. The message key ends in "fail" only
            // when the retries ran out.
            client.execute(() -> {
                if (client.field_1687 == null) client.method_1507(EloMenuScreen.create());
                ClientUtils.addMessage(new class_2588("projectelo.text.disconnected_server."+(remainTries <= 0 ? "fail" : "normal")).method_27695(class_124.field_1061, class_124.field_1067));
                ClientUtils.playSound(class_3417.field_14665, 0.7f, SpeedRunOption.getOption(EloOptions.DISCONNECT_SOUND_VOLUME));
                if (client.field_1724 == null) {
                    client.method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.text.disconnected_server."+(remainTries <= 0 ? "fail" : "normal"))));
                }
            });
            MCSREloProject.clearMatchInfo();
            MCSREloProject.DISCONNECTED_SERVER_MESSAGE = reason;
        }
    }

    @Override
    public void onError(Exception ex) {
        ex.fillInStackTrace().printStackTrace();
        // An SSL handshake failure gets its own status so it can be told apart from other errors.
        if (ex instanceof SSLHandshakeException) SOCKET_STATUS = SocketStatus.SSL_VERIFY_ERROR;
        else SOCKET_STATUS = SocketStatus.ERROR;
    }

    public void sendSingle(String event) {
        // A status whose level is above 1, other than CONNECTED, drops the message without
        // queueing it.
        if (SOCKET_STATUS.getLevel() > 1 && SOCKET_STATUS != SocketStatus.CONNECTED) return;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("e", event);

        JsonArray objectData = new JsonArray();
        jsonObject.add("p", objectData);

        this.send(jsonObject.toString());
    }

    @Override
    public void onWebsocketPing(WebSocket conn, Framedata f) {
        super.onWebsocketPing(conn,f);
        // The library's default handling answers the ping with a pong, and a ping is then sent
        // back as well.
        conn.sendPing();
    }

    /**
     * Strings stay strings even when they look numeric. Other objects are encoded from toString:
     * numeric text becomes a JSON number, "true" or "false" becomes a boolean, anything else a
     * string, and null becomes JSON null. Example: send("match_complete", 123456L) sends
     * {"e":"match_complete","p":[123456]}.
     */
    public void send(String event, Object... objects) {
        if (SOCKET_STATUS.getLevel() > 1 && SOCKET_STATUS != SocketStatus.CONNECTED) return;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("e", event);

        JsonArray objectData = new JsonArray();
        for (Object object : objects) {
            if (object == null) objectData.add(JsonNull.INSTANCE);
            else {
                String string = object.toString();
                if (object instanceof String) objectData.add(string);
                else {
                    if (NumberUtils.isCreatable(string)) {
                        objectData.add(NumberUtils.createNumber(string));
                    } else if (Objects.equals(string, "true") || Objects.equals(string, "false")) {
                        objectData.add(string.equals("true"));
                    } else {
                        objectData.add(string);
                    }
                }
            }
        }
        jsonObject.add("p", objectData);

        try {
            this.send(jsonObject.toString());
        }catch (Exception e) {e.printStackTrace();}
    }

    @Override
    public void send(String text) {
        // When the socket is not open, or sending throws, the text goes to failedMessages.
        if (isOpen()){
            try {
                super.send(text);
            }catch (Exception e){
                failedMessages.add(text);
            }
        }else{
            failedMessages.add(text);
        }

    }

    public void tryResendFailedMessages() {
        // The list is copied and cleared first because send appends any text that fails again.
        // Iterating the live list while it grows would throw ConcurrentModificationException.
        List<String> messages = Lists.newArrayList(failedMessages);
        failedMessages.clear();
        for (String failedMessage : messages) {
            send(failedMessage);
        }
    }

    /**
     * Parsed incoming message: the event name comes from "e" and the arguments from "p", read
     * front to back through the count cursor.
     */
    public static class Event {
        private final String event;
        private final JsonArray payloads;
        private int count = 0;

        public Event(String message) {
            JsonObject jsonObject = new JsonParser().parse(message).getAsJsonObject();
            this.event = jsonObject.get("e").getAsString();
            this.payloads = jsonObject.getAsJsonArray("p");
        }

        public String getEventType() {
            return event;
        }

        /**
         * Advances the cursor, so reading past the last argument throws; check hasNext when the
         * argument count can vary. JSON null is returned as Java null.
         */
        public JsonElement next() {
            JsonElement jsonElement = payloads.get(count++);
            return jsonElement == JsonNull.INSTANCE ? null : jsonElement;
        }

        public boolean hasNext() {
            return payloads.size() > count;
        }

        /**
         * Each typed getter consumes one argument and passes a JSON null through as null instead
         * of converting it.
         */
        public Integer getNextInteger() {
            JsonElement element = next();
            return element == null ? null:element.getAsInt();
        }

        public String getNextString() {
            JsonElement element = next();
            return element == null ? null:element.getAsString();
        }

        public Double getNextDouble() {
            JsonElement element = next();
            return element == null ? null:element.getAsDouble();
        }

        public Long getNextLong() {
            JsonElement element = next();
            return element == null ? null:element.getAsLong();
        }

        public Boolean getNextBoolean() {
            JsonElement element = next();
            return element == null ? null:element.getAsBoolean();
        }
    }
}
