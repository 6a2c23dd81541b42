// Stand-in for Minecraft 1.16.1 net.minecraft.client.texture.PlayerSkinProvider (intermediary class_1071).
// Profiles carry no texture properties in the stand-in (there is no skin server), so a profile has no textures;
// a texture handed in directly gets its identifier and is reported available (nothing is downloaded).
package net.minecraft;

import com.google.common.hash.Hashing;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;

public class class_1071 {
    /** getTextures */
    public Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> method_4654(GameProfile profile) {
        return new EnumMap<>(MinecraftProfileTexture.Type.class);
    }

    /** loadSkin(texture, type, callback) */
    public class_2960 method_4651(MinecraftProfileTexture texture, MinecraftProfileTexture.Type type, class_1072 callback) {
        String hash = Hashing.sha1().hashString(texture.getUrl(), StandardCharsets.UTF_8).toString();
        class_2960 id = new class_2960("skins/" + hash);
        if (callback != null) callback.method_4652(type, id, texture);
        return id;
    }

    /** PlayerSkinProvider.SkinTextureAvailableCallback */
    public interface class_1072 {
        void method_4652(MinecraftProfileTexture.Type type, class_2960 id, MinecraftProfileTexture texture);
    }
}
