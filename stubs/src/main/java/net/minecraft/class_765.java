// Stand-in for Minecraft 1.16.1 net.minecraft.client.render.LightmapTextureManager (intermediary class_765).
// Nothing is lit or drawn; the game renderer hands it to the world renderer.
package net.minecraft;

public class class_765 {
    private float flicker;

    public void method_3314() {
        flicker += (float) ((Math.random() - Math.random()) * Math.random() * Math.random() * 0.1);
        flicker *= 0.9F;
    }
}
