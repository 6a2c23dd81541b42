// Stand-in for Minecraft 1.16.1 net.minecraft.network.packet.s2c.play.HealthUpdateS2CPacket (intermediary class_2749).
// The local player's health as the server has it.
package net.minecraft;

public class class_2749 implements class_2596<class_634> {
    private final float health;

    public class_2749(float health) {
        this.health = health;
    }

    @Override
    public void method_11054(class_634 listener) {
        class_746 player = class_310.method_1551().field_1724;
        if (player != null) player.method_6033(health);
    }
}
