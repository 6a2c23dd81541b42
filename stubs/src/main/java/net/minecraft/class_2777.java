// Stand-in for Minecraft 1.16.1 net.minecraft.network.packet.s2c.play.EntityPositionS2CPacket (intermediary class_2777).
// The absolute position and rotation of one entity.
package net.minecraft;

public class class_2777 implements class_2596<class_634> {
    private final int id;
    private final double x, y, z;
    private final float yaw, pitch;

    public class_2777(class_1297 entity) {
        this.id = entity.method_5628();
        this.x = entity.method_23317();
        this.y = entity.method_23318();
        this.z = entity.method_23321();
        this.yaw = entity.field_6031;
        this.pitch = entity.field_5965;
    }

    @Override
    public void method_11054(class_634 listener) {
        class_1297 entity = listener.entity(id);
        // The entity moves at once and an unknown id is ignored; Minecraft's handler interpolates
        // the move over ticks.
        if (entity != null) entity.method_5808(x, y, z, yaw, pitch);
    }
}
