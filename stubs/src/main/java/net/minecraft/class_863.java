// Stand-in for Minecraft 1.16.1 net.minecraft.client.render.debug.DebugRenderer (intermediary class_863).
// Holds the F3+G chunk-border toggle; nothing is drawn.
package net.minecraft;

public class class_863 {
    private boolean showChunkBorder;

    public class_863(class_310 client) {}

    /** toggleShowChunkBorder: flips the chunk borders and returns the new state. */
    public boolean method_3713() {
        this.showChunkBorder = !this.showChunkBorder;
        return this.showChunkBorder;
    }
}
