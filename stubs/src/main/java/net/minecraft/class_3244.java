// Stand-in for Minecraft 1.16.1 net.minecraft.server.network.ServerPlayNetworkHandler (intermediary class_3244).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 {
    private final MinecraftServer server;
    /** connection: the client's link, closed when the client leaves */
    public final class_2535 field_14127;
    public class_3222 field_14140;
    private boolean disconnected;

    public class_3244(MinecraftServer server, class_2535 connection, class_3222 player) {
        this.server = server;
        this.field_14127 = connection;
        this.field_14140 = player;
        player.field_13987 = this;
    }

    public void method_18784() {
        if (!disconnected) field_14140.method_14226();
    }

    public void method_14364(class_2596<?> packet) {
        if (!disconnected) {
            class_634.receiveFromServer(packet);
        }
    }

    public void method_14363(double x, double y, double z, float yaw, float pitch) {
        field_14140.method_5808(x, y, z, yaw, pitch);
        method_14364(new class_2708(x, y, z, yaw, pitch));
    }

    /** disconnect(reason): closes the player's connection; the player then leaves */
    public void method_14367(class_2561 reason) {
        field_14127.method_10747(reason);
        method_10839(reason);
    }

    /** onDisconnected(reason): the player leaves the server once its connection is closed */
    public void method_10839(class_2561 reason) {
        if (disconnected) return;
        disconnected = true;
        server.method_3760().method_14611(field_14140);
    }
}
