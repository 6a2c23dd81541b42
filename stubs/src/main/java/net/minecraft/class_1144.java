// Stand-in for Minecraft 1.16.1 net.minecraft.client.sound.SoundManager (intermediary class_1144).
// Plays nothing: there is no sound device.
package net.minecraft;

public class class_1144 {
    /** play */
    public void method_4873(class_1113 sound) {}

    /** stopAll */
    public void method_4881() {}
}
