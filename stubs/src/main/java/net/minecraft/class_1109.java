// Stand-in for Minecraft 1.16.1 net.minecraft.client.sound.PositionedSoundInstance (intermediary class_1109).
package net.minecraft;

public class class_1109 implements class_1113 {
    private final class_3414 sound;
    private final float volume;
    private final float pitch;

    public class_1109(class_3414 sound, float volume, float pitch) {
        this.sound = sound;
        this.volume = volume;
        this.pitch = pitch;
    }

    /** master(sound, pitch) */
    public static class_1109 method_4758(class_3414 sound, float pitch) {
        return method_4757(sound, pitch, 0.25F);
    }

    /** master(sound, pitch, volume) */
    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
        // Unlike Minecraft, no master sound category is set here.
        return new class_1109(sound, volume, pitch);
    }
}
