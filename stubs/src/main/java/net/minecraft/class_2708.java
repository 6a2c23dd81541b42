// Stand-in for Minecraft 1.16.1 net.minecraft.network.packet.s2c.play.PlayerPositionLookS2CPacket (intermediary class_2708).
// The server moves the local player (teleport, respawn): the client player takes this position and look.
package net.minecraft;

public class class_2708 implements class_2596<class_634> {
    private final double x, y, z;
    private final float yaw, pitch;

    public class_2708(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    @Override
    public void method_11054(class_634 listener) {
        class_746 player = class_310.method_1551().field_1724;
        if (player != null) {
            player.method_5808(x, y, z, yaw, pitch);
            player.field_6014 = x;
            player.field_6036 = y;
            player.field_5969 = z;
        }
    }
}
