// Stand-in for Minecraft 1.16.1 net.minecraft.network.packet.c2s.play.ChatMessageC2SPacket (intermediary class_2797).
// A chat line or command typed by the player (at most 256 characters).
package net.minecraft;

public class class_2797 implements class_2596<class_3222> {
    final String chatMessage;

    public class_2797(String chatMessage) {
        this.chatMessage = chatMessage.length() > 256 ? chatMessage.substring(0, 256) : chatMessage;
    }

    /** Runs on the server thread: "/..." is run as the player's command, anything else goes to every player's chat. */
    @Override
    public void method_11054(class_3222 player) {
        String message = chatMessage.trim();
        if (message.isEmpty()) return;
        if (message.startsWith("/")) {
            player.field_13995.method_3734().method_9249(player.method_5671(), message.substring(1));
        } else {
            class_2561 text = new class_2588("chat.type.text", player.method_7334().getName(), message);
            for (class_3222 p : player.field_13995.method_3760().method_14571()) {
                if (p.field_13987 != null) p.field_13987.method_14364(new class_2635(text, class_2556.field_11737, player.method_5667()));
            }
        }
    }
}
