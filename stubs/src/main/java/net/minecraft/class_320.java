// Stand-in for Minecraft 1.16.1 net.minecraft.client.util.Session (intermediary class_320).
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.UUID;

public class class_320 {
    private final String username;
    private final String uuid;
    private final String accessToken;

    /** uuid: 32 hex digits without dashes, as the game keeps it */
    public class_320(String username, String uuid, String accessToken) {
        this.username = username;
        this.uuid = uuid;
        this.accessToken = accessToken;
    }

    /** getUuid */
    public String method_1673() { return uuid; }

    /** getAccessToken */
    public String method_1674() { return accessToken; }

    /** getUsername */
    public String method_1676() { return username; }

    /** getProfile */
    public GameProfile method_1677() {
        String dashed = uuid.replaceFirst("(\\p{XDigit}{8})(\\p{XDigit}{4})(\\p{XDigit}{4})(\\p{XDigit}{4})(\\p{XDigit}+)", "$1-$2-$3-$4-$5");
        UUID id;
        try {
            id = UUID.fromString(dashed);
        } catch (IllegalArgumentException e) {
            id = null;
        }
        return new GameProfile(id, username);
    }
}
