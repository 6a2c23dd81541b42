// Stand-in for Minecraft 1.16.1 net.minecraft.client.util.DefaultSkinHelper (intermediary class_1068).
package net.minecraft;

public class class_1068 {
    /** TEXTURE (Steve) */
    private static final class_2960 field_5303 = new class_2960("textures/entity/steve.png");

    /** getTexture */
    public static class_2960 method_4649() {
        return field_5303;
    }
}
