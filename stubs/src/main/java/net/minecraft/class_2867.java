// Stand-in for Minecraft 1.16.1 net.minecraft.world.storage.RegionBasedStorage (intermediary class_2867).
package net.minecraft;

import java.io.File;
import java.io.IOException;

public final class class_2867 implements AutoCloseable {
    private final File directory;
    private final boolean dsync;
    private boolean closed;

    class_2867(File directory, boolean dsync) {
        this.directory = directory;
        this.dsync = dsync;
    }

    @Override
    public void close() throws IOException {
        // Only sets the flag; Minecraft closes its cached region files here.
        closed = true;
    }
}
