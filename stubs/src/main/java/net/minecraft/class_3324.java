// Stand-in for Minecraft 1.16.1 net.minecraft.server.PlayerManager (intermediary class_3324).
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private final List<class_2561> messages = new ArrayList<>();
    private boolean cheatsAllowed;

    public class_3324(MinecraftServer server) { this.server = server; }

    public List<class_3222> method_14571() { return players; }

    public class_3222 method_14602(java.util.UUID uuid) {
        for (class_3222 player : players) if (player.method_5667().equals(uuid)) return player;
        return null;
    }
    public void method_14607(boolean cheatsAllowed) { this.cheatsAllowed = cheatsAllowed; }

    /** Makes the player of a profile in the overworld, with the server's game mode. */
    public class_3222 method_14613(GameProfile profile) {
        class_3218 world = server.method_30002();
        class_3222 player = new class_3222(server, world, profile, new class_3225(world));
        player.method_7336(server.method_3790());
        return player;
    }

    /** Joins the player: it gets a network handler, enters its world and receives the command tree. */
    public void method_14570(class_2535 connection, class_3222 player) {
        new class_3244(server, connection, player);
        players.add(player);
        player.method_14220().method_18771(player);
        server.method_3734().method_9241(player);
    }

    /** Makes a new player for the profile at its spawn point (or the world spawn) in place of the old one. */
    public class_3222 method_14556(class_3222 player, boolean alive) {
        player.method_14220().method_18770(player);
        players.remove(player);
        class_3218 world = player.method_26282() && server.method_3847(player.method_26281()) != null ? server.method_3847(player.method_26281()) : server.method_30002();
        class_3222 respawned = new class_3222(server, world, player.method_7334(), new class_3225(world));
        respawned.method_7336(player.field_13974.method_14257());
        respawned.method_26284(player.method_26281(), player.method_26280());
        class_2338 spawn = player.method_26282() ? player.method_26280() : world.method_27911();
        respawned.method_5814(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5);
        if (player.field_13987 != null) {
            respawned.field_13987 = player.field_13987;
            player.field_13987.field_14140 = respawned;
        }
        players.add(respawned);
        world.method_18771(respawned);
        return respawned;
    }

    public void method_14611(class_3222 player) {
        player.method_14220().method_18770(player);
        players.remove(player);
    }

    /** disconnectAllPlayers: each player's network handler disconnects it as the server shuts down */
    public void method_14617() {
        for (class_3222 player : new ArrayList<>(players)) player.field_13987.method_14367(new class_2588("multiplayer.disconnect.server_shutdown"));
    }

    public void method_14594(class_2561 message) {
        messages.add(message);
        System.out.println("[Server] " + message.getString());
    }
}
