// Stand-in for Minecraft 1.16.1 net.minecraft.world.storage.StorageIoWorker (intermediary class_4698).
package net.minecraft;

import java.io.File;
import java.io.IOException;

public class class_4698 implements AutoCloseable {
    private final class_3846<class_3847.class_3907> field_24468;
    private final class_2867 field_21499;

    public class_4698(File directory, boolean dsync, String name) {
        this.field_21499 = new class_2867(directory, dsync);
        this.field_24468 = new class_3846<>(name + "-IoWorker");
    }

    /**
     * Unlike the game's, no double-close guard or pending-write flush.
     */
    @Override
    public void close() throws IOException {
        field_24468.close();
        field_21499.close();
    }
}
