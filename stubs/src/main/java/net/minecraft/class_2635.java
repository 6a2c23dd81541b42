// Stand-in for Minecraft 1.16.1 net.minecraft.network.packet.s2c.play.GameMessageS2CPacket (intermediary class_2635).
// A chat or system line for the client's chat (or action bar), with its sender.
package net.minecraft;

import java.util.UUID;

public class class_2635 implements class_2596<class_634> {
    private final class_2561 message;
    private final class_2556 location;
    private final UUID sender;

    public class_2635(class_2561 message, class_2556 location, UUID sender) {
        this.message = message;
        this.location = location;
        this.sender = sender;
    }

    @Override
    public void method_11054(class_634 listener) {
        listener.onGameMessage(location, message, sender);
    }
}
