// Stand-in for Minecraft 1.16.1 net.minecraft.client.network.ClientPlayNetworkHandler (intermediary class_634).
// The client's end of the play connection to the integrated server: sends the player's packets to the
// server thread, applies the server's packets on the client thread, and holds the player list.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.server.MinecraftServer;

public class class_634 {
    private final class_310 client;
    private final class_2535 connection;
    private final GameProfile profile;
    private final Map<UUID, class_640> playerListEntries = new ConcurrentHashMap<>();
    private class_638 world;

    public class_634(class_310 client, class_2535 connection, GameProfile profile) {
        this.client = client;
        this.connection = connection;
        this.profile = profile;
    }

    /** getConnection */
    public class_2535 method_2872() { return connection; }

    /** getProfile */
    public GameProfile method_2879() { return profile; }

    /** getPlayerList */
    public Collection<class_640> method_2880() { return playerListEntries.values(); }

    /** getPlayerListEntry(uuid) */
    public class_640 method_2871(UUID uuid) { return playerListEntries.get(uuid); }

    /** sendPacket: the packet runs on the server thread for this client's server player. */
    @SuppressWarnings("unchecked")
    public void method_2883(class_2596<?> packet) {
        MinecraftServer server = client.method_1576();
        if (!connection.method_10758() || server == null) return;
        UUID id = profile.getId();
        server.execute(() -> {
            class_3222 player = server.method_3760().method_14602(id);
            if (player != null) ((class_2596<class_3222>) packet).method_11054(player);
        });
    }

    /** Called when the client joins world: lists the local player with its game mode on the server. */
    void setWorld(class_638 world) {
        this.world = world;
        MinecraftServer server = client.method_1576();
        class_3222 serverPlayer = server == null ? null : server.method_3760().method_14602(profile.getId());
        class_1934 gameMode = serverPlayer == null ? class_1934.field_9215 : serverPlayer.field_13974.method_14257();
        class_2703 packet = new class_2703();
        packet.entries.add(new class_2703.class_2705(packet, profile, 0, gameMode, null));
        onPlayerList(packet);
    }

    /**
     * Hands a packet the integrated server sent to the joined client's handler; it is applied on the
     * client thread. Packets that are not for the client are ignored.
     */
    @SuppressWarnings("unchecked")
    public static void receiveFromServer(class_2596<?> packet) {
        if (!isClientBound(packet.getClass())) return;
        class_310 client = class_310.method_1551();
        client.execute(() -> {
            class_634 handler = client.method_1562();
            if (handler != null && handler.connection.method_10758()) ((class_2596<class_634>) packet).method_11054(handler);
        });
    }

    private static boolean isClientBound(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType p && p.getRawType() == class_2596.class) return p.getActualTypeArguments()[0] == class_634.class;
            }
        }
        return false;
    }

    /** The server moved the player to another world: the client joins that world's view, keeping its renderer and view distance. */
    void changeDimension(class_746 player, class_3222 serverPlayer) {
        class_638 old = this.world;
        old.detach(player.method_5628());
        class_638 next = new class_638(this, serverPlayer.field_6002, client.field_1769, old.method_2935().loadDistance());
        client.field_1769.method_3244(next);
        client.field_1687 = next;
        player.field_6002 = next;
        next.method_2942(player.method_5628(), player);
        player.method_5808(serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321(), serverPlayer.field_6031, serverPlayer.field_5965);
        player.field_6014 = player.method_23317();
        player.field_6036 = player.method_23318();
        player.field_5969 = player.method_23321();
    }

    class_1297 entity(int id) { return world == null ? null : world.method_8469(id); }

    void onPlayerList(class_2703 packet) {
        for (class_2703.class_2705 entry : packet.entries) {
            playerListEntries.put(entry.profile.getId(), new class_640(entry));
        }
    }

    void onBlockBreakingProgress(int entityId, class_2338 pos, int progress) {
        if (world != null) world.method_8517(entityId, pos, progress);
    }

    void onGameMessage(class_2556 location, class_2561 message, UUID sender) {
        client.field_1705.method_1755(location, message, sender);
    }

    void onPlayerActionResponse(class_2338 pos, class_2680 state, class_2846.class_2847 action, boolean approved) {
        if (world != null && client.field_1761 != null) client.field_1761.method_21705(world, pos, state, action, approved);
    }
}
