// Stand-in for Minecraft 1.16.1 net.minecraft.network.packet.s2c.play.EntityS2CPacket (intermediary class_2684).
// A relative move (and look) of one entity.
package net.minecraft;

public class class_2684 implements class_2596<class_634> {
    private final int id;
    private final double deltaX, deltaY, deltaZ;
    private final float yaw, pitch;

    public class_2684(int id, double deltaX, double deltaY, double deltaZ, float yaw, float pitch) {
        this.id = id;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.deltaZ = deltaZ;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    @Override
    public void method_11054(class_634 listener) {
        class_1297 entity = listener.entity(id);
        if (entity != null) {
            // This always sets yaw and pitch; Minecraft keeps the old angles for move-only
            // packets.
            entity.method_5808(entity.method_23317() + deltaX, entity.method_23318() + deltaY, entity.method_23321() + deltaZ, yaw, pitch);
        }
    }
}
