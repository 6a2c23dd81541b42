// Stand-in for Minecraft 1.16.1 net.minecraft.client.network.ClientPlayerEntity (intermediary class_746).
// The local player: moves by its input each tick and tells the server where it is; chat and commands go
// through the network handler; messages for the player land in the chat (or the action bar).
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_742 {
    public final class_634 field_3944;
    protected final class_310 field_3937;
    public class_744 field_3913;
    private int clientPermissionLevel;

    /** Joins world as the profile of networkHandler and is added to the world's entities. */
    public class_746(class_310 client, class_638 world, class_634 networkHandler) {
        super(world, networkHandler.method_2879());
        this.field_3937 = client;
        this.field_3944 = networkHandler;
        this.field_3913 = new class_743(client.field_1690);
        world.method_2942(this.method_5628(), this);
    }

    /** sendChatMessage: the line (or "/command") goes to the server. */
    public void method_3142(String message) {
        this.field_3944.method_2883(new class_2797(message));
    }

    /** setClientPermissionLevel */
    public void method_3147(int level) {
        this.clientPermissionLevel = level;
    }

    @Override
    public void method_5773() {
        this.followServerPlayer();
        super.method_5773();
        this.field_3913.method_3129(this.field_3913.field_3903);
        float forward = this.field_3913.field_3907 * 0.2F, sideways = this.field_3913.field_3905 * 0.2F;
        if (forward != 0.0F || sideways != 0.0F) {
            double yaw = Math.toRadians(this.field_6031);
            this.method_5814(this.method_23317() + sideways * Math.cos(yaw) - forward * Math.sin(yaw), this.method_23318(),
                    this.method_23321() + forward * Math.cos(yaw) + sideways * Math.sin(yaw));
        }
        this.field_3944.method_2883(new MoveToServer(this.method_23317(), this.method_23318(), this.method_23321(), this.field_6031, this.field_5965));
    }

    /** Mirrors the integrated server's player: its health, and its dimension when it changed worlds. */
    private void followServerPlayer() {
        net.minecraft.server.MinecraftServer server = this.field_3937.method_1576();
        class_3222 serverPlayer = server == null ? null : server.method_3760().method_14602(this.method_5667());
        if (serverPlayer == null) return;
        if (serverPlayer.method_6032() != this.method_6032()) this.method_6033(serverPlayer.method_6032());
        if (this.field_6002 instanceof class_638 world && serverPlayer.field_6002 != world.serverWorld()) {
            this.field_3944.changeDimension(this, serverPlayer);
        }
    }

    /** PlayerMoveC2SPacket: the client's position and look for its server player. */
    private record MoveToServer(double x, double y, double z, float yaw, float pitch) implements class_2596<class_3222> {
        @Override
        public void method_11054(class_3222 player) {
            player.method_5808(x, y, z, yaw, pitch);
        }
    }

    /** sendMessage(message, actionBar) */
    @Override
    public void method_7353(class_2561 message, boolean actionBar) {
        this.field_3937.field_1705.method_1755(actionBar ? class_2556.field_11733 : class_2556.field_11735, message, class_156.field_25140);
    }

    /** requestRespawn: the server respawns the player; the client player takes its place. */
    public void method_7331() {
        this.field_3944.method_2883(new RespawnRequest());
    }

    /** ClientStatusC2SPacket(PERFORM_RESPAWN) */
    private record RespawnRequest() implements class_2596<class_3222> {
        @Override
        public void method_11054(class_3222 player) {
            class_3222 respawned = player.field_13995.method_3760().method_14556(player, false);
            class_634.receiveFromServer(new class_2749(respawned.method_6032()));
            class_634.receiveFromServer(new class_2708(respawned.method_23317(), respawned.method_23318(), respawned.method_23321(), respawned.field_6031, respawned.field_5965));
            class_310 client = class_310.method_1551();
            client.execute(() -> { // the respawn reaching the client closes a death screen
                if (client.field_1755 instanceof class_418) client.method_1507(null);
            });
        }
    }
}
