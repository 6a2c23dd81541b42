// Stand-in for Minecraft 1.16.1 net.minecraft.network.packet.s2c.play.GameStateChangeS2CPacket (intermediary class_2668).
// Only the reason the stand-in server sends: 4, the game is won (the player left the End), which shows the end credits the first time (value 1).
package net.minecraft;

public class class_2668 implements class_2596<class_634> {
    private final int reason;
    private final float value;

    public class_2668(int reason, float value) {
        this.reason = reason;
        this.value = value;
    }

    @Override
    public void method_11054(class_634 listener) {
        if (reason == 4 && value == 1) class_310.method_1551().method_1507(new class_445(true, () -> { }));
    }
}
