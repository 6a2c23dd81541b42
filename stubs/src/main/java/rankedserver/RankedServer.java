// Stand-in for the ranked game server the mod talks to (a game's server, not rebuilt here).
// One process serves `GET /api/...` (JSON answers in a {"data": ...} envelope) and the match websocket
// ({"e": event, "p": [...]} frames) on the same port, from rankedserver/data.json plus what is played through it.
// Users and matches are kept in memory. Start: java rankedserver.RankedServer [port] (or -Drankedserver.port=N).
package rankedserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import org.eclipse.jetty.http.HttpHeader;
import org.eclipse.jetty.io.Content;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.Callback;
import org.eclipse.jetty.websocket.server.WebSocketUpgradeHandler;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RankedServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final JsonObject config;
    /** Users by undashed uuid; each is a JsonObject in the data file's form. */
    final Map<String, JsonObject> users = new HashMap<>();
    /** Recorded matches, oldest first. */
    final List<JsonObject> matches = new ArrayList<>();
    final Map<String, Connection> online = new HashMap<>();
    final List<Room> rooms = new ArrayList<>();
    final Map<String, String[]> oauthKeys = new HashMap<>();
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "ranked-server-timer");
        t.setDaemon(true);
        return t;
    });
    private Server jetty;
    private int[] lastQueueCount = new int[2];

    RankedServer(JsonObject data) {
        this.config = data;
        for (JsonElement u : data.getAsJsonArray("users")) users.put(u.getAsJsonObject().get("uuid").getAsString(), u.getAsJsonObject());
        for (JsonElement m : data.getAsJsonArray("matches")) matches.add(m.getAsJsonObject());
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("rankedserver.port", 4561);
        start(port);
        System.out.println("Ranked server stand-in listening on localhost:" + port);
    }

    public static RankedServer start(int port) throws Exception {
        String file = System.getProperty("rankedserver.data");
        JsonObject data;
        try (InputStream in = file != null ? Files.newInputStream(Path.of(file)) : RankedServer.class.getResourceAsStream("/rankedserver/data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        RankedServer server = new RankedServer(data);
        server.jetty = new Server();
        ServerConnector connector = new ServerConnector(server.jetty);
        connector.setHost(System.getProperty("rankedserver.host", "localhost"));
        connector.setPort(port);
        server.jetty.addConnector(connector);
        WebSocketUpgradeHandler ws = WebSocketUpgradeHandler.from(server.jetty, container -> {
            container.setIdleTimeout(Duration.ofDays(1)); // the client never pings
            container.addMapping("/", (request, response, callback) -> new Connection(server, request.getHeaders().get("elo-nickname"), request.getHeaders().get("elo-server-id")));
        });
        ws.setHandler(new Handler.Abstract() {
            @Override
            public boolean handle(Request request, Response response, Callback callback) {
                String path = request.getHttpURI().getPath(), query = request.getHttpURI().getQuery();
                String[] reply;
                synchronized (server) {
                    reply = server.http(path, parseQuery(query));
                }
                response.setStatus(Integer.parseInt(reply[0]));
                response.getHeaders().put(HttpHeader.CONTENT_TYPE, reply[1]);
                Content.Sink.write(response, true, reply[2], callback);
                return true;
            }
        });
        server.jetty.setHandler(ws);
        server.jetty.start();
        return server;
    }

    public int getPort() {
        return ((ServerConnector) jetty.getConnectors()[0]).getLocalPort();
    }

    public void stop() throws Exception {
        jetty.stop();
        timer.shutdownNow();
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<>();
        if (query != null) for (String part : query.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            map.put(URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    // ------------------------------------------------------------------ HTTP

    /** Answers one GET: {status, content type, body}. */
    String[] http(String path, Map<String, String> q) {
        String[] parts = path.substring(1).split("/");
        if (parts.length == 2 && parts[0].equals("oauth")) return oauthCallback(parts[1], q.get("key"));
        if (parts.length == 2 && parts[0].equals("replay")) {
            JsonObject file = matches.stream().filter(m -> parts[1].equals(m.get("match_id").getAsString()) && hasReplay(m)).findFirst().map(this::replayFile).orElse(null);
            return file == null ? new String[]{"404", "text/plain; charset=utf-8", "No replay.\n"} : new String[]{"200", "application/json; charset=utf-8", GSON.toJson(file)};
        }
        JsonElement data = null;
        if (parts.length >= 2 && parts[0].equals("api")) {
            String target = parts[1];
            if (target.equals("users") && parts.length == 3) {
                JsonObject user = findUser(URLDecoder.decode(parts[2], StandardCharsets.UTF_8));
                data = user == null ? null : userJson(user);
            } else if (target.equals("users") && parts.length == 4 && parts[3].equals("matches")) {
                JsonObject user = findUser(URLDecoder.decode(parts[2], StandardCharsets.UTF_8));
                data = user == null ? null : userMatches(user, q);
            } else if (target.equals("matches") && parts.length == 3) {
                data = matches.stream().filter(m -> parts[2].equals(m.get("match_id").getAsString())).findFirst().map(this::matchDetailJson).orElse(null);
            } else if (target.equals("leaderboard") && parts.length == 2) {
                data = leaderboard(q);
            } else if (target.equals("record-leaderboard") && parts.length == 2) {
                data = recordLeaderboard(q.containsKey("distinct"), q.containsKey("alltime"));
            } else if (target.equals("allowed-resourcepacks") && parts.length == 2) {
                data = config.get("allowed_resourcepacks");
            }
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        return new String[]{data == null ? "404" : "200", "application/json; charset=utf-8", GSON.toJson(body)};
    }

    /** The page the browser opens after `create_oauth`: links the account under the user's nickname. */
    String[] oauthCallback(String type, String key) {
        String[] pending = key == null ? null : oauthKeys.remove(key);
        if (pending == null || !pending[1].equals(type)) return new String[]{"404", "text/plain; charset=utf-8", "Unknown or used link key.\n"};
        JsonObject user = users.get(pending[0]);
        String name = user.get("nickname").getAsString();
        user.getAsJsonObject("connections").addProperty(type, name);
        if (type.equals("patreon")) user.addProperty("badge", 1);
        Connection conn = online.get(pending[0]);
        if (conn != null) {
            if (type.equals("patreon")) conn.send("complete_oauth", type, name, 1);
            else conn.send("complete_oauth", type, name);
        }
        return new String[]{"200", "text/plain; charset=utf-8", "Linked " + type + " as " + name + ". You can close this page.\n"};
    }

    JsonObject findUser(String key) {
        String k = key.replace("-", "").toLowerCase(Locale.ROOT);
        if (users.containsKey(k)) return users.get(k);
        return users.values().stream().filter(u -> u.get("nickname").getAsString().equalsIgnoreCase(key)).findFirst().orElse(null);
    }

    /** The user of a nickname, created (unrated data, offline-style uuid) on first sight. */
    JsonObject userFor(String nickname) {
        JsonObject user = findUser(nickname);
        if (user != null) return user;
        user = new JsonObject();
        user.addProperty("nickname", nickname);
        user.addProperty("uuid", UUID.nameUUIDFromBytes(("OfflinePlayer:" + nickname).getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
        user.addProperty("badge", 0);
        user.addProperty("elo_rate", config.get("default_elo").getAsInt());
        user.addProperty("created_time", System.currentTimeMillis() / 1000);
        user.addProperty("latest_time", System.currentTimeMillis() / 1000);
        JsonObject connections = new JsonObject();
        for (String type : new String[]{"patreon", "discord", "twitch"}) connections.add(type, JsonNull.INSTANCE);
        connections.addProperty("flags", 3); // both hidden until made public
        user.add("connections", connections);
        user.add("achievements", new JsonArray());
        users.put(user.get("uuid").getAsString(), user);
        return user;
    }

    Integer eloRank(JsonObject user) {
        if (user.get("elo_rate").getAsInt() < 0) return null;
        List<JsonObject> ranked = rankedUsers();
        return ranked.indexOf(user) + 1;
    }

    List<JsonObject> rankedUsers() {
        return users.values().stream().filter(u -> u.get("elo_rate").getAsInt() >= 0)
                .sorted(Comparator.<JsonObject>comparingInt(u -> -u.get("elo_rate").getAsInt()).thenComparing(u -> u.get("nickname").getAsString()))
                .toList();
    }

    /** PlayerJSON: the short player form used in every list and event. */
    JsonObject playerJson(JsonObject user) {
        JsonObject json = new JsonObject();
        for (String key : new String[]{"nickname", "uuid", "badge", "elo_rate"}) json.add(key, user.get(key));
        Integer rank = eloRank(user);
        json.add("elo_rank", rank == null ? JsonNull.INSTANCE : new JsonPrimitive(rank));
        return json;
    }

    JsonObject userJson(JsonObject user) {
        JsonObject json = playerJson(user);
        String uuid = user.get("uuid").getAsString();
        json.add("created_time", user.get("created_time"));
        json.add("latest_time", user.get("latest_time"));
        int[][] records = new int[5][2];
        int total = 0, season = 0, streak = 0, bestStreak = 0, bestElo = user.get("elo_rate").getAsInt();
        long bestTime = 0;
        for (JsonObject m : matches) {
            if (!memberUuids(m).contains(uuid)) continue;
            total++;
            if (m.get("match_season").getAsInt() == config.get("season").getAsInt()) season++;
            int type = m.get("match_type").getAsInt();
            String winner = m.get("winner").isJsonNull() ? null : m.get("winner").getAsString();
            if (winner != null) records[type][winner.equals(uuid) ? 0 : 1]++;
            if (type != 2) continue;
            streak = uuid.equals(winner) ? streak + 1 : 0;
            bestStreak = Math.max(bestStreak, streak);
            if (m.get("score_changes").isJsonArray()) for (JsonElement sc : m.getAsJsonArray("score_changes")) {
                JsonObject o = sc.getAsJsonObject();
                if (o.get("uuid").getAsString().equals(uuid)) bestElo = Math.max(bestElo, o.get("score").getAsInt() + o.get("change").getAsInt());
            }
            if (uuid.equals(winner) && !m.get("forfeit").getAsBoolean() && (bestTime == 0 || m.get("final_time").getAsLong() < bestTime)) bestTime = m.get("final_time").getAsLong();
        }
        JsonObject recordsJson = new JsonObject();
        for (int type = 1; type <= 2; type++) {
            JsonObject r = new JsonObject();
            r.addProperty("win", records[type][0]);
            r.addProperty("lose", records[type][1]);
            recordsJson.add(String.valueOf(type), r);
        }
        json.add("records", recordsJson);
        json.addProperty("total_played", total);
        json.addProperty("season_played", season);
        json.addProperty("highest_winstreak", bestStreak);
        json.addProperty("current_winstreak", streak);
        json.addProperty("prev_elo_rate", user.has("prev_elo_rate") ? user.get("prev_elo_rate").getAsInt() : 0);
        json.addProperty("best_elo_rate", bestElo);
        json.addProperty("best_record_time", bestTime);
        JsonObject stored = user.getAsJsonObject("connections"), connections = new JsonObject();
        int flags = stored.get("flags").getAsInt();
        for (String type : new String[]{"patreon", "discord", "twitch"}) {
            boolean shown = !stored.get(type).isJsonNull() && (type.equals("patreon") || (flags & (type.equals("discord") ? 1 : 2)) == 0); // a set bit hides
            JsonObject c = new JsonObject();
            if (shown) {
                c.add("id", stored.get(type));
                c.add("name", stored.get(type));
            }
            connections.add(type, shown ? c : JsonNull.INSTANCE);
        }
        json.add("connections", connections);
        json.add("achievements", user.get("achievements"));
        return json;
    }

    static List<String> memberUuids(JsonObject match) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : match.getAsJsonArray("members")) list.add(e.getAsString());
        return list;
    }

    /** MatchResultJSON of a recorded match (members expanded to PlayerJSON). */
    JsonObject matchJson(JsonObject match) {
        JsonObject json = new JsonObject();
        for (String key : new String[]{"match_id", "match_type", "match_date", "match_season", "match_seed", "seed_type", "winner", "final_time", "forfeit", "is_decay", "score_changes"})
            json.add(key, match.get(key));
        JsonArray members = new JsonArray();
        for (String uuid : memberUuids(match)) members.add(playerJson(users.get(uuid)));
        json.add("members", members);
        return json;
    }

    JsonObject matchDetailJson(JsonObject match) {
        JsonObject json = matchJson(match);
        json.add("category", match.get("category"));
        json.add("timelines", match.get("timelines"));
        json.addProperty("is_replay_exist", hasReplay(match));
        return json;
    }

    static boolean hasReplay(JsonObject match) {
        return match.has("replay") && match.getAsJsonObject("replay").size() > 0;
    }

    /** The replay file of a match (the form the client's ReplayManager reads): header, status timelines and each player's batches. */
    JsonObject replayFile(JsonObject match) {
        JsonObject json = new JsonObject();
        json.add("match_id", match.get("match_id"));
        json.addProperty("time", match.get("match_date").getAsLong() * 1000);
        json.addProperty("match_type", new String[]{"", "CASUAL", "RANKED", "PRIVATE", "EVENT"}[match.get("match_type").getAsInt()]);
        json.addProperty("seed", match.has("match_seed") ? match.get("match_seed").getAsString() : "");
        json.add("key", match.get("key"));
        JsonArray players = new JsonArray(), finalTimes = new JsonArray(), timelines = new JsonArray();
        for (String uuid : memberUuids(match)) players.add(playerJson(users.get(uuid)));
        if (!match.get("winner").isJsonNull()) {
            JsonObject ft = new JsonObject();
            ft.add("uuid", match.get("winner"));
            ft.add("time", match.get("final_time"));
            finalTimes.add(ft);
        }
        for (JsonElement e : match.getAsJsonArray("timelines")) {
            JsonObject t = e.getAsJsonObject(), o = new JsonObject();
            o.add("player", t.get("uuid"));
            o.add("advancementID", t.get("timeline"));
            o.add("time", t.get("time"));
            o.add("tick", t.get("tick"));
            o.add("shown", t.get("shown"));
            o.add("values", t.has("values") ? t.get("values") : GSON.toJsonTree(new int[3]));
            timelines.add(o);
        }
        json.add("players", players);
        json.add("final_times", finalTimes);
        json.add("timelines", timelines);
        json.add("data", match.get("replay"));
        return json;
    }

    JsonArray userMatches(JsonObject user, Map<String, String> q) {
        int filter = Integer.parseInt(q.getOrDefault("filter", "0"));
        int count = Integer.parseInt(q.getOrDefault("count", "20")), page = Integer.parseInt(q.getOrDefault("page", "0"));
        String uuid = user.get("uuid").getAsString();
        List<JsonObject> list = new ArrayList<>();
        for (int i = matches.size() - 1; i >= 0; i--) {
            JsonObject m = matches.get(i);
            if (memberUuids(m).contains(uuid) && (filter == 0 || m.get("match_type").getAsInt() == filter)) list.add(m);
        }
        JsonArray array = new JsonArray();
        for (int i = page * count; i < Math.min(list.size(), (page + 1) * count); i++) array.add(matchJson(list.get(i)));
        return array;
    }

    JsonObject leaderboard(Map<String, String> q) {
        int current = config.get("season").getAsInt();
        int season = q.containsKey("season") ? Integer.parseInt(q.get("season")) : "1".equals(q.get("type")) ? current - 1 : current; // type 1: the previous season
        JsonObject json = new JsonObject();
        json.addProperty("season_number", season);
        json.addProperty("seasonNumber", season);
        long end = config.get("season_end_time").getAsLong();
        json.add("season_end_time", season == current ? new JsonPrimitive(end) : JsonNull.INSTANCE);
        json.addProperty("seasonEndTime", end * 1000);
        JsonArray list = new JsonArray();
        if (season == current) rankedUsers().stream().limit(100).forEach(u -> list.add(playerJson(u)));
        json.add("users", list);
        return json;
    }

    /** Completed ranked wins by final time; distinct keeps each player's best; alltime ignores the season. */
    JsonArray recordLeaderboard(boolean distinct, boolean allTime) {
        List<JsonObject> records = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        matches.stream().filter(m -> m.get("match_type").getAsInt() == 2 && !m.get("winner").isJsonNull() && !m.get("forfeit").getAsBoolean())
                .filter(m -> allTime || m.get("match_season").getAsInt() == config.get("season").getAsInt())
                .sorted(Comparator.comparingLong(m -> m.get("final_time").getAsLong()))
                .forEach(m -> {
                    String winner = m.get("winner").getAsString();
                    if (distinct && seen.contains(winner)) return;
                    seen.add(winner);
                    records.add(m);
                });
        JsonArray array = new JsonArray();
        for (int i = 0; i < Math.min(100, records.size()); i++) {
            JsonObject m = records.get(i), r = new JsonObject();
            r.add("match_id", m.get("match_id"));
            r.addProperty("final_time_rank", i + 1);
            r.add("final_time", m.get("final_time"));
            r.add("match_seed", m.get("match_seed"));
            r.add("match_date", m.get("match_date"));
            r.add("user", playerJson(users.get(m.get("winner").getAsString())));
            array.add(r);
        }
        return array;
    }

    // ------------------------------------------------------------------ websocket: connection level

    /** The `hello` push that completes the handshake. */
    void login(Connection conn) {
        // elo-server-id: the id the client joined through the session service; no session service here, so a well-formed id is accepted.
        String refused = conn.nickname == null || conn.nickname.isBlank() ? "missing elo-nickname header"
                : conn.serverId == null || !conn.serverId.matches("[0-9a-f]{40}") ? "missing or malformed elo-server-id header" : null;
        if (refused != null) {
            conn.session.close(1008, refused, org.eclipse.jetty.websocket.api.Callback.NOOP);
            return;
        }
        conn.user = userFor(conn.nickname);
        conn.uuid = conn.user.get("uuid").getAsString();
        conn.user.addProperty("latest_time", System.currentTimeMillis() / 1000);
        Connection old = online.get(conn.uuid);
        if (old != null) {
            logout(old);
            old.replaced = true;
            old.session.close(1000, "logged in from another place", org.eclipse.jetty.websocket.api.Callback.NOOP);
        }
        online.put(conn.uuid, conn);
        // A player whose match is still in play gets it back.
        Room.Member member = null;
        for (Room room : rooms) for (Room.Member m : room.members) if (m.uuid.equals(conn.uuid) && !m.left && room.inPlay()) member = m;
        JsonObject event = config.has("event") && !config.get("event").isJsonNull() ? config.getAsJsonObject("event") : null;
        JsonObject card = new JsonObject();
        if (event == null) card.addProperty("none", true);
        else {
            card.add("banner_url", JsonNull.INSTANCE);
            card.add("event_name", event.get("name"));
            card.add("event_url", JsonNull.INSTANCE);
            card.addProperty("start_date", event.get("start").getAsLong() * 1000);
            card.addProperty("end_date", event.get("end").getAsLong() * 1000);
        }
        conn.send("hello", config.get("latest_version").getAsString(), conn.uuid, 0, config.get("banner_url").getAsString(),
                config.get("download_url").getAsString(), GSON.toJson(playerJson(conn.user)), member != null,
                GSON.toJson(conn.user.get("connections")), GSON.toJson(card), config.get("queue_info").getAsString());
        if (member != null) member.room.reconnect(member, conn);
        sendQueueCount(conn);
    }

    void logout(Connection conn) {
        if (conn.user == null || conn.replaced) return;
        online.remove(conn.uuid);
        if (conn.pendingRoom != null) conn.pendingRoom.cancelRequest(conn);
        if (conn.member != null) conn.member.room.disconnected(conn.member);
    }

    void onEvent(Connection conn, String e, JsonArray p) {
        if (conn.user == null) return;
        Room.Member m = conn.member;
        switch (e) {
            case "custom_mode" -> {
                if (config.has("event") && !config.get("event").isJsonNull()) conn.send("custom_mode", GSON.toJson(config.get("event")));
            }
            case "match_join" -> join(conn, p.get(0).getAsInt(), p.get(1).isJsonNull() ? null : p.get(1).getAsString(), p.get(2).getAsInt());
            case "match_cancel" -> {
                if (conn.pendingRoom != null) {
                    conn.pendingRoom.cancelRequest(conn);
                    conn.send("match_delete");
                } else if (m == null) conn.send("match_delete");
                else if (m.room.state == Room.State.IDLE) m.room.leave(m, true); // a match out of the queue (setup or later) is not cancelled
            }
            case "match_leave" -> {
                if (m != null) m.room.leave(m, false);
                conn.send("ready_to_match");
            }
            case "create_oauth" -> {
                String key = UUID.randomUUID().toString().replace("-", "");
                oauthKeys.put(key, new String[]{conn.uuid, p.get(0).getAsString()});
                conn.send("create_oauth", p.get(0).getAsString(), key);
            }
            case "unlink_oauth" -> {
                String type = p.get(0).getAsString();
                conn.user.getAsJsonObject("connections").add(type, JsonNull.INSTANCE);
                if (type.equals("patreon")) conn.user.addProperty("badge", 0);
                conn.send("unlink_oauth", type);
            }
            case "toggle_public" -> conn.user.getAsJsonObject("connections").addProperty("flags", p.get(0).getAsInt());
            case "player_report" -> System.out.println("[ranked-server] report from " + conn.nickname + " on " + p);
            default -> {
                if (m != null) m.room.onEvent(m, e, p);
            }
        }
    }

    void join(Connection conn, int type, String code, int flags) {
        // A game that holds no match (ended, or restarted during the match) leaves the old one first.
        if (conn.member != null && conn.member.room.state != Room.State.IDLE) conn.member.room.leave(conn.member, false);
        if (conn.member != null || conn.pendingRoom != null) return;
        if (type < 1 || type > 4) {
            conn.send("match_fail", "unknown_type");
            return;
        }
        if (type == 3 && code != null) {
            Room room = rooms.stream().filter(r -> r.type == 3 && code.equalsIgnoreCase(r.code)).findFirst().orElse(null);
            if (room == null) conn.send("match_fail", "not_found");
            else if (room.state != Room.State.IDLE) conn.send("match_fail", "started");
            else if (room.members.size() >= room.maxPlayers) conn.send("match_fail", "full");
            else if (room.requestMode) room.request(conn, flags);
            else room.add(conn, flags);
            return;
        }
        Room room = null;
        if (type != 3) room = rooms.stream().filter(r -> r.type == type && r.state == Room.State.IDLE && r.members.size() < 2).findFirst().orElse(null);
        if (room == null) {
            room = new Room(this, type);
            rooms.add(room);
        }
        room.add(conn, flags);
        if (type != 3 && room.members.size() == 2) { // a moment for the clients to open their room screens first
            Room found = room;
            schedule(1000, () -> {
                if (found.state == Room.State.IDLE && found.members.size() == 2) found.startSetup();
            });
        }
        broadcastQueueCount();
    }

    /** [players in queued matches in play, players waiting in a queue]. */
    int[] queueCount() {
        int[] count = new int[2];
        for (Room room : rooms) {
            if (room.type == 3) continue;
            if (room.state == Room.State.IDLE) count[1] += room.members.size();
            else if (room.inPlay()) count[0] += room.members.size();
        }
        return count;
    }

    void sendQueueCount(Connection conn) {
        conn.send("queue_players", lastQueueCount[0], lastQueueCount[1]);
    }

    /** Pushes queue_players to everyone when the counts changed. */
    void broadcastQueueCount() {
        int[] count = queueCount();
        if (java.util.Arrays.equals(count, lastQueueCount)) return;
        lastQueueCount = count;
        for (Connection conn : online.values()) sendQueueCount(conn);
    }

    /** Stores a finished match so profiles, match lists and leaderboards show it; returns its id. */
    int record(JsonObject match) {
        int id = matches.stream().mapToInt(m -> m.get("match_id").getAsInt()).max().orElse(0) + 1;
        match.addProperty("match_id", id);
        match.addProperty("match_season", config.get("season").getAsInt());
        match.addProperty("is_decay", false);
        matches.add(match);
        return id;
    }

    void schedule(long millis, Runnable task) {
        timer.schedule(() -> {
            synchronized (this) {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }, millis, TimeUnit.MILLISECONDS);
    }
}
