// Stand-in for Minecraft 1.16.1 net.minecraft.sound.BlockSoundGroup (intermediary class_2498).
package net.minecraft;

/**
 * Holds only a place sound; Minecraft's group also has break, step, hit and fall sounds.
 */
public class class_2498 {
    /** STONE */
    public static final class_2498 field_11544 = new class_2498(1.0F, 1.0F, new class_3414(new class_2960("block.stone.place")));

    private final float volume;
    private final float pitch;
    private final class_3414 placeSound;

    public class_2498(float volume, float pitch, class_3414 placeSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.placeSound = placeSound;
    }

    /** getVolume */
    public float method_10597() { return volume; }

    /** getPitch */
    public float method_10599() { return pitch; }

    /** getPlaceSound */
    public class_3414 method_10598() { return placeSound; }
}
