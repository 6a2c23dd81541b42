// Stand-in for Minecraft 1.16.1 net.minecraft.world.storage.SerializingRegionBasedStorage (intermediary class_4180).
package net.minecraft;

import java.io.File;

public class class_4180 implements AutoCloseable {
    public final class_4698 field_21505;

    public class_4180(File directory, boolean dsync) {
        this.field_21505 = new class_4698(directory, dsync, directory.getName());
    }

    @Override
    public void close() throws java.io.IOException {
        field_21505.close();
    }
}
