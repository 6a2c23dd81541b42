// Stand-in for Minecraft 1.16.1 net.minecraft.client.texture.TextureManager (intermediary class_1060).
// Keeps the registered textures by identifier; binding only remembers the last bound identifier.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1044> textures = new HashMap<>();
    private class_2960 bound;

    /** bindTexture */
    public void method_22813(class_2960 id) {
        this.bound = id;
    }

    /** registerTexture: replaces (and closes) a texture already under that identifier */
    public void method_4616(class_2960 id, class_1044 texture) {
        class_1044 old = textures.put(id, texture);
        if (old != null && old != texture) old.close();
    }

    /** getTexture */
    public class_1044 method_4619(class_2960 id) {
        return textures.get(id);
    }
}
