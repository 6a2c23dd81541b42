// Stand-in for Minecraft 1.16.1 net.minecraft.client.network.PlayerListEntry (intermediary class_640).
// One line of the tab list: profile, game mode, latency, display name; the skin is the default skin for the profile's id.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {
    private final GameProfile profile;
    private class_1934 gameMode;
    private int latency;
    private class_2561 displayName;

    public class_640(class_2703.class_2705 entry) {
        this.profile = entry.profile;
        this.gameMode = entry.gameMode;
        this.latency = entry.latency;
        this.displayName = entry.displayName;
    }

    /** getProfile */
    public GameProfile method_2966() { return profile; }

    /** getGameMode */
    public class_1934 method_2958() { return gameMode; }

    /** getLatency */
    public int method_2959() { return latency; }

    /** getDisplayName */
    public class_2561 method_2971() { return displayName; }

    /** getSkinTexture: no skins are downloaded, so the default skin that the profile id picks (Steve or Alex). */
    public class_2960 method_2968() {
        boolean alex = profile.getId() != null && (profile.getId().hashCode() & 1) == 1;
        return new class_2960(alex ? "textures/entity/alex.png" : "textures/entity/steve.png");
    }
}
