// Stand-in for Minecraft 1.16.1 net.minecraft.network.packet.s2c.play.PlayerListS2CPacket (intermediary class_2703),
// with its Entry (class_2705): the profile, latency, game mode and display name of one listed player.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;

public class class_2703 implements class_2596<class_634> {
    final List<class_2705> entries = new ArrayList<>();

    public class_2703() {}

    @Override
    public void method_11054(class_634 listener) {
        listener.onPlayerList(this);
    }

    public static class class_2705 {
        final GameProfile profile;
        final int latency;
        final class_1934 gameMode;
        final class_2561 displayName;

        /** Entry(packet, profile, latency, gameMode, displayName): the entry belongs to packet's list. */
        public class_2705(class_2703 packet, GameProfile profile, int latency, class_1934 gameMode, class_2561 displayName) {
            this.profile = profile;
            this.latency = latency;
            this.gameMode = gameMode;
            this.displayName = displayName;
        }
    }
}
