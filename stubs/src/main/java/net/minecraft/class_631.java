// Stand-in for Minecraft 1.16.1 net.minecraft.client.world.ClientChunkManager (intermediary class_631).
// Counts the chunks the client can see: the loaded chunks of its world within the view distance of the player.
package net.minecraft;

public class class_631 {
    private final class_638 world;
    private final int loadDistance;

    public class_631(class_638 world, int loadDistance) {
        this.world = world;
        this.loadDistance = Math.max(2, loadDistance);
    }

    int loadDistance() { return loadDistance; }

    /** getLoadedChunkCount */
    public int method_20182() {
        class_746 player = class_310.method_1551().field_1724;
        int cx = player != null && player.field_6002 == world ? player.field_6024 : 0;
        int cz = player != null && player.field_6002 == world ? player.field_5980 : 0;
        int count = 0;
        for (int x = cx - loadDistance; x <= cx + loadDistance; x++) {
            for (int z = cz - loadDistance; z <= cz + loadDistance; z++) {
                if (world.method_8393(x, z)) count++;
            }
        }
        return count;
    }
}
