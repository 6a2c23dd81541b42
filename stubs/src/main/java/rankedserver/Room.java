// Stand-in for the ranked game server: one room (a queued match or a private room) and its match flow:
// members, options, join requests, setup (time, seed, ready, countdown), timelines, chat, votes, completion,
// forfeit and the end with results and Elo changes, after which the match is recorded.
package rankedserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class Room {
    enum State { IDLE, SETUP, GENERATING, PLAYING, ENDED }

    class Member {
        final Room room = Room.this;
        final String uuid;
        final int queueFlags;
        Connection conn;
        boolean online = true, left, forfeited, ready;
        Long finalTime;

        Member(Connection conn, int queueFlags) {
            this.conn = conn;
            this.uuid = conn.uuid;
            this.queueFlags = queueFlags;
        }

        /** A spectator account (badge 11) is no player: it keeps no match going and counts in no share or vote. */
        boolean player() {
            return server.users.get(uuid).get("badge").getAsInt() != 11;
        }

        boolean active() {
            return player() && !left && !forfeited && finalTime == null;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int REDUCE_WAITING_TIME = 1 << 5;

    final RankedServer server;
    final int type;
    final String code, key;
    final List<Member> members = new ArrayList<>();
    Member host;
    State state = State.IDLE;
    // options (the 9-value block of match_info / match_update)
    String optSeed, category = "ANY", startCommand, roomName;
    int flags, maxPlayers, maxReset, completion;
    // join requests (private rooms in request mode), by lower-case nickname
    boolean requestMode;
    final Map<String, Connection> requests = new LinkedHashMap<>();
    final Map<Connection, Integer> requestFlags = new LinkedHashMap<>();
    // the match in play
    String seed;
    long startTime;
    int resets, generation, seedVoteId, drawVoteId;
    final Set<String> seedVotes = new HashSet<>(), drawVotes = new HashSet<>();
    JsonArray timelines = new JsonArray();
    /** Each player's replay batches of the match in play, by uuid. */
    JsonObject replay = new JsonObject();
    final List<Member> finishers = new ArrayList<>();

    Room(RankedServer server, int type) {
        this.server = server;
        this.type = type;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) sb.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(RANDOM.nextInt(32)));
        this.code = type == 3 ? sb.toString() : null;
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        this.key = Base64.getEncoder().encodeToString(bytes);
        this.flags = server.config.get("default_flags").getAsInt();
        this.maxPlayers = type == 3 ? server.config.get("private_max_players").getAsInt() : 2;
        this.maxReset = server.config.get("max_seed_resets").getAsInt();
    }

    boolean inPlay() {
        return state == State.SETUP || state == State.GENERATING || state == State.PLAYING;
    }

    boolean canStart() {
        return type == 3 && state == State.IDLE;
    }

    long now() {
        return System.currentTimeMillis();
    }

    void broadcast(String event, Object... args) {
        for (Member m : members) if (m.online && !m.left) m.conn.send(event, args);
    }

    void others(Member except, String event, Object... args) {
        for (Member m : members) if (m != except && m.online && !m.left) m.conn.send(event, args);
    }

    Member find(String uuid) {
        String u = uuid.replace("-", "").toLowerCase(Locale.ROOT);
        return members.stream().filter(m -> m.uuid.equals(u)).findFirst().orElse(null);
    }

    String playerText(Member m) {
        JsonObject json = server.playerJson(server.users.get(m.uuid));
        json.addProperty("hide_nickname", type == 2 && (m.queueFlags & 2) != 0);
        json.addProperty("chat_disabled", (m.queueFlags & 4) != 0);
        return RankedServer.GSON.toJson(json);
    }

    Object[] options() {
        return new Object[]{optSeed, optSeed != null, flags, category, startCommand, roomName, maxPlayers, maxReset, completion};
    }

    void sendMatchInfo(Member to) {
        JsonArray players = new JsonArray();
        for (Member m : members) if (!m.left) players.add(playerText(m));
        List<Object> payload = new ArrayList<>(List.of(type));
        payload.add(code);
        payload.add(RankedServer.GSON.toJson(players));
        payload.add(host == null ? null : playerText(host));
        payload.add(key);
        payload.addAll(java.util.Arrays.asList(options()));
        to.conn.send("match_info", payload.toArray());
    }

    // ------------------------------------------------------------------ members

    void add(Connection conn, int queueFlags) {
        Member m = new Member(conn, queueFlags);
        members.add(m);
        conn.member = m;
        if (type == 3 && host == null) host = m;
        sendMatchInfo(m);
        others(m, "match_info_join", playerText(m));
        if (type == 3) host.conn.send("match_can_start", canStart());
        StringBuilder twitch = new StringBuilder();
        for (Member member : members) {
            JsonElement name = server.users.get(member.uuid).getAsJsonObject("connections").get("twitch");
            if (!name.isJsonNull()) twitch.append(twitch.length() > 0 ? "," : "").append(server.users.get(member.uuid).get("nickname").getAsString()).append(':').append(name.getAsString());
        }
        if (twitch.length() > 0) broadcast("member_twitch_list", twitch.toString());
    }

    void request(Connection conn, int queueFlags) {
        requests.put(conn.nickname.toLowerCase(Locale.ROOT), conn);
        requestFlags.put(conn, queueFlags);
        conn.pendingRoom = this;
        conn.send("match_pending");
        host.conn.send("match_pending_request", conn.uuid, conn.user.get("nickname").getAsString());
    }

    /** Join-request removal reasons are sent as ordinals: 0 canceled, 1 accepted, 2 denied (3 expired is not used). */
    void cancelRequest(Connection conn) {
        requests.values().remove(conn);
        requestFlags.remove(conn);
        conn.pendingRoom = null;
        if (host != null && host.online) host.conn.send("match_pending_update", conn.user.get("nickname").getAsString(), 0);
    }

    void answerRequest(String nickname, boolean accept) {
        Connection conn = requests.remove(nickname.toLowerCase(Locale.ROOT));
        if (conn == null) return;
        int queueFlags = requestFlags.remove(conn);
        conn.pendingRoom = null;
        host.conn.send("match_pending_update", conn.user.get("nickname").getAsString(), accept ? 1 : 2);
        if (!accept) conn.send("match_fail", "rejected");
        else if (state != State.IDLE) conn.send("match_fail", "started");
        else if (members.size() >= maxPlayers) conn.send("match_fail", "full");
        else add(conn, queueFlags);
    }

    /** A member leaves (match_leave, match_cancel, disconnect timeout). */
    void leave(Member m, boolean cancel) {
        if (m.left) return;
        m.left = true;
        m.conn.member = null;
        if (inPlay()) {
            if (state == State.PLAYING) timeline(m, "projectelo.timeline.leave", 0, 0, 0, false);
            others(m, "match_info_leave", m.uuid, false);
            checkReady();
            checkEnd();
        } else if (state == State.IDLE) {
            if (cancel) m.conn.send("match_info_leave", m.uuid, false);
            members.remove(m);
            if (m == host && !members.isEmpty()) delete();
            else others(m, "match_info_leave", m.uuid, canStart());
        }
        if (members.stream().allMatch(x -> x.left)) delete();
        server.broadcastQueueCount();
    }

    void delete() {
        for (Member m : members) if (!m.left) {
            m.left = true;
            m.conn.member = null;
            if (m.online) m.conn.send("match_delete");
        }
        for (Connection c : new ArrayList<>(requests.values())) {
            c.pendingRoom = null;
            c.send("match_fail", "not_found");
        }
        requests.clear();
        members.clear();
        server.rooms.remove(this);
    }

    void disconnected(Member m) {
        m.online = false;
        if (!inPlay()) {
            leave(m, false);
            return;
        }
        others(m, "match_info_disconnect", m.uuid, false);
        int gen = generation;
        server.schedule(30_000, () -> {
            if (!m.online && gen == generation && inPlay()) leave(m, false);
        });
        checkReady();
    }

    void reconnect(Member m, Connection conn) {
        m.conn = conn;
        m.online = true;
        conn.member = m;
        others(m, "match_info_reconnect", m.uuid, canStart());
    }

    // ------------------------------------------------------------------ events of a member

    void onEvent(Member m, String e, JsonArray p) {
        boolean isHost = m == host;
        switch (e) {
            case "match_edit" -> {
                if (!isHost || state != State.IDLE) return;
                optSeed = str(p.get(0));
                flags = p.get(1).getAsInt();
                category = p.get(2).getAsString();
                startCommand = str(p.get(3));
                roomName = str(p.get(4));
                completion = Math.max(0, Math.min(100, p.get(5).getAsInt()));
                broadcast("match_update", options());
            }
            case "match_request_mode" -> {
                if (isHost) requestMode = p.get(0).getAsInt() == 1;
            }
            case "match_pending_result" -> {
                if (isHost) answerRequest(p.get(0).getAsString(), p.get(1).getAsInt() == 1);
            }
            case "match_member_kick" -> {
                Member target = find(p.get(0).getAsString());
                if (!isHost || state != State.IDLE || target == null || target == host) return;
                broadcast("match_info_kick", target.uuid, canStart());
                members.remove(target);
                target.left = true;
                target.conn.member = null;
            }
            case "match_start_private" -> {
                if (isHost && type == 3 && state == State.IDLE) startSetup();
            }
            case "match_restart_idle" -> {
                if (isHost) m.conn.send("match_can_start", canStart());
            }
            case "match_chat" -> chat(m, p.get(0).getAsString());
            case "update_progress" -> others(m, "update_progress", m.uuid, p.get(0).getAsInt());
            case "match_ready" -> {
                if (state == State.GENERATING) {
                    m.ready = true;
                    checkReady();
                }
            }
            case "match_timeline" -> {
                if (state == State.GENERATING || state == State.PLAYING)
                    timeline(m, p.get(0).getAsString(), p.get(1).getAsInt(), p.get(2).getAsInt(), p.get(3).getAsInt(), p.get(4).getAsBoolean(), p.get(5).getAsInt());
            }
            case "match_replay" -> { // also after match_end: the client sends its last batch then (kept in the recorded match)
                if (!replay.has(m.uuid)) replay.add(m.uuid, new JsonArray());
                replay.getAsJsonArray(m.uuid).add(p.get(0).getAsString());
                others(m, "match_replay", m.uuid, p.get(0).getAsString());
            }
            case "match_inventory" -> others(m, "match_inv_update", m.uuid, p.get(0).getAsString());
            case "match_afk_try" -> others(m, "match_afk_try");
            case "match_complete" -> {
                if (state != State.PLAYING || !m.active()) return;
                m.finalTime = p.get(0).getAsLong();
                finishers.add(m);
                timeline(m, "projectelo.timeline.complete", finishers.size(), m.finalTime.intValue(), 0, true);
                checkEnd();
            }
            case "match_forfeit" -> {
                if (state != State.PLAYING || !m.active()) return;
                m.forfeited = true;
                timeline(m, "projectelo.timeline.forfeit", 0, 0, 0, true);
                checkEnd();
            }
            case "match_force_end" -> {
                if (isHost && inPlay()) end(finishers.isEmpty() ? null : finishers.get(0).uuid, false);
            }
            case "match_change_seed" -> seedVote(m);
            case "match_draw" -> drawVote(m);
            case "seed_vote" -> { } // liked/disliked seed: nothing keeps it
            default -> System.out.println("[ranked-server] ignored event " + e + " " + p);
        }
    }

    static String str(JsonElement e) {
        return e == null || e.isJsonNull() || e.getAsString().isBlank() ? null : e.getAsString();
    }

    void chat(Member m, String message) {
        if (message.length() > 256) {
            m.conn.send("match_chat_limit", false);
            return;
        }
        long[] times = m.conn.chatTimes;
        if (now() - times[0] < 3000) {
            m.conn.send("match_chat_limit", true);
            return;
        }
        System.arraycopy(times, 1, times, 0, times.length - 1);
        times[times.length - 1] = now();
        others(m, "match_chat", m.uuid, message);
    }

    /** Milliseconds since the match start; 0 before it. */
    long playTime() {
        return state == State.PLAYING ? Math.max(0, now() - startTime) : 0;
    }

    /** A timeline the server makes itself (completion, forfeit, leave): stamped with the match tick of its time, 50 ms a tick. */
    void timeline(Member m, String id, int x, int y, int z, boolean shown) {
        timeline(m, id, x, y, z, shown, (int) Math.round(playTime() / 50.0));
    }

    void timeline(Member m, String id, int x, int y, int z, boolean shown, int tick) {
        long time = playTime();
        JsonObject json = new JsonObject();
        json.addProperty("uuid", m.uuid);
        json.addProperty("timeline", id);
        json.addProperty("time", time);
        json.addProperty("tick", tick);
        json.addProperty("shown", shown);
        json.add("values", RankedServer.GSON.toJsonTree(new int[]{x, y, z}));
        timelines.add(json);
        broadcast("match_timeline", m.uuid, id, x, y, z, shown, time, tick);
    }

    // ------------------------------------------------------------------ match flow

    void startSetup() {
        state = State.SETUP;
        int gen = ++generation;
        resets = 0;
        for (Member m : members) {
            m.forfeited = false;
            m.finalTime = null;
        }
        if (type == 3) host.conn.send("match_can_start", false);
        broadcast("match_setup_time", server.config.get("replay_level").getAsInt());
        server.schedule(type == 3 ? 3000 : 10_000, () -> {
            if (gen == generation && state == State.SETUP) sendSeed();
        });
        server.broadcastQueueCount();
    }

    void sendSeed() {
        seed = optSeed != null ? optSeed : String.valueOf(RANDOM.nextLong());
        state = State.GENERATING;
        startTime = 0;
        timelines = new JsonArray();
        replay = new JsonObject();
        finishers.clear();
        seedVotes.clear();
        drawVotes.clear();
        for (Member m : members) m.ready = false;
        broadcast("match_setup_seed", seed);
    }

    void checkReady() {
        if (state != State.GENERATING) return;
        List<Member> waiting = members.stream().filter(m -> m.online && !m.left).toList();
        if (waiting.isEmpty() || !waiting.stream().allMatch(m -> m.ready)) return;
        state = State.PLAYING;
        startTime = now() + ((flags & REDUCE_WAITING_TIME) != 0 ? 5000 : 10_000);
        broadcast("match_setup_done");
    }

    /** Queued matches change the seed when every active player voted; a private room when its host did. */
    void seedVote(Member m) {
        if (state != State.PLAYING || optSeed != null || resets >= maxReset || !m.active()) return;
        seedVotes.add(m.uuid);
        if (type == 3 ? m == host : seedVotes.containsAll(members.stream().filter(x -> x.active() && x.online).map(x -> x.uuid).toList())) {
            broadcast("match_change_seed", m.uuid, true);
            resets++;
            seedVoteId++;
            sendSeed();
        } else if (seedVotes.size() == 1) {
            broadcast("match_change_seed", m.uuid, false);
            int id = ++seedVoteId;
            server.schedule(30_000, () -> {
                if (id != seedVoteId) return;
                seedVotes.clear();
                broadcast("match_change_seed_cancel");
            });
        }
    }

    void drawVote(Member m) {
        if (state != State.PLAYING || type == 3 || !m.active()) return;
        drawVotes.add(m.uuid);
        if (drawVotes.containsAll(members.stream().filter(x -> x.active() && x.online).map(x -> x.uuid).toList())) {
            drawVoteId++;
            end(null, false);
        } else if (drawVotes.size() == 1) {
            broadcast("match_draw", m.uuid);
            int id = ++drawVoteId;
            server.schedule(30_000, () -> {
                if (id != drawVoteId) return;
                drawVotes.clear();
                broadcast("match_draw_cancel");
            });
        }
    }

    /** Queued matches end at the first completion or when one player is left; private rooms at the completion share. */
    void checkEnd() {
        if (!inPlay()) return;
        List<Member> active = members.stream().filter(Member::active).toList();
        if (type != 3) {
            if (!finishers.isEmpty()) end(finishers.get(0).uuid, false);
            else if (active.size() <= 1) end(active.isEmpty() ? null : active.get(0).uuid, true);
        } else {
            int needed = completion <= 0 ? 1 : (int) Math.max(1, Math.ceil(members.stream().filter(Member::player).count() * completion / 100.0));
            if (finishers.size() >= needed || active.isEmpty()) end(finishers.isEmpty() ? null : finishers.get(0).uuid, finishers.isEmpty());
        }
    }

    void end(String winner, boolean forfeit) {
        long endTime = playTime();
        generation++;
        seedVoteId++;
        drawVoteId++;
        JsonArray scoreChanges = type == 2 ? eloChanges(winner) : null;
        JsonArray finalTimes = new JsonArray();
        for (Member f : finishers) {
            JsonObject ft = new JsonObject();
            ft.addProperty("uuid", f.uuid);
            ft.addProperty("finalTime", f.finalTime);
            finalTimes.add(ft);
        }
        JsonObject result = new JsonObject();
        result.addProperty("winner", winner);
        result.addProperty("seed", seed == null ? "" : seed);
        result.addProperty("matchType", type);
        result.addProperty("forfeit", forfeit);
        result.add("scoreChanges", scoreChanges == null ? JsonNull.INSTANCE : scoreChanges);
        result.add("finalTimes", finalTimes);
        broadcast("match_end", RankedServer.GSON.toJson(result), endTime);

        JsonObject match = new JsonObject();
        match.addProperty("match_type", type);
        match.addProperty("match_date", now() / 1000);
        if (seed != null) match.addProperty("match_seed", seed);
        match.add("seed_type", JsonNull.INSTANCE);
        match.addProperty("category", category);
        JsonArray uuids = new JsonArray();
        for (Member m : members) uuids.add(m.uuid);
        match.add("members", uuids);
        match.addProperty("winner", winner);
        Member w = winner == null ? null : find(winner);
        match.addProperty("final_time", w != null && w.finalTime != null ? w.finalTime : endTime);
        match.addProperty("forfeit", forfeit);
        match.add("score_changes", scoreChanges == null ? JsonNull.INSTANCE : scoreChanges);
        match.add("timelines", timelines);
        match.add("replay", replay);
        match.addProperty("key", key);
        if (scoreChanges != null) for (JsonElement sc : scoreChanges) {
            JsonObject o = sc.getAsJsonObject();
            server.users.get(o.get("uuid").getAsString()).addProperty("elo_rate", o.get("score").getAsInt() + o.get("change").getAsInt());
        }
        int id = server.record(match);
        System.out.println("[ranked-server] match " + id + " ended, winner " + winner);

        if (type == 3) {
            state = State.IDLE;
            for (Member m : new ArrayList<>(members)) if (m.left || !m.online) {
                members.remove(m);
                m.left = true;
                if (m.conn.member == m) m.conn.member = null;
                others(m, "match_info_leave", m.uuid, true);
            }
            if (host != null && !members.contains(host)) {
                if (members.isEmpty()) server.rooms.remove(this);
                else delete();
            }
        } else {
            state = State.ENDED;
            for (Member m : members) if (!m.online) m.left = true;
            if (members.stream().allMatch(x -> x.left)) server.rooms.remove(this);
        }
        server.broadcastQueueCount();
    }

    /** The member's Elo; an unrated player (-1) counts as the starting Elo. */
    int rating(Member m) {
        int elo = server.users.get(m.uuid).get("elo_rate").getAsInt();
        return elo < 0 ? server.config.get("default_elo").getAsInt() : elo;
    }

    /** Elo (K from data.json): each pair of members is one game; 1 to the winner, 0.5 each in a draw. */
    JsonArray eloChanges(String winner) {
        double k = server.config.get("elo_k").getAsDouble();
        JsonArray array = new JsonArray();
        for (Member a : members) {
            int ra = rating(a);
            double delta = 0;
            for (Member b : members) {
                if (a == b) continue;
                int rb = rating(b);
                double expected = 1 / (1 + Math.pow(10, (rb - ra) / 400.0));
                double score = winner == null ? 0.5 : winner.equals(a.uuid) ? 1 : winner.equals(b.uuid) ? 0 : 0.5;
                delta += k * (score - expected) / (members.size() - 1);
            }
            JsonObject o = new JsonObject();
            o.addProperty("uuid", a.uuid);
            o.addProperty("score", ra);
            o.addProperty("change", members.size() > 1 ? (int) Math.round(delta) : 0);
            array.add(o);
        }
        return array;
    }
}
