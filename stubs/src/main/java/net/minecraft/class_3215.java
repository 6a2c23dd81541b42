// Stand-in for Minecraft 1.16.1 net.minecraft.server.world.ServerChunkManager (intermediary class_3215).
package net.minecraft;

import java.io.File;

public class class_3215 {
    private final class_3218 world;
    public final class_3898 field_17254;

    public class_3215(class_3218 world, File worldDirectory, class_3949 progressListener) {
        this.world = world;
        this.field_17254 = new class_3898(world, worldDirectory, progressListener);
    }

}
