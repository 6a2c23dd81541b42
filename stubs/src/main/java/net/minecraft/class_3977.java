// Stand-in for Minecraft 1.16.1 net.minecraft.world.storage.VersionedChunkStorage (intermediary class_3977).
package net.minecraft;

import com.mojang.datafixers.DataFixer;
import java.io.File;

public class class_3977 implements AutoCloseable {
    protected final DataFixer field_17707;
    protected final class_4698 field_21494;

    public class_3977(File directory, DataFixer dataFixer, boolean dsync) {
        this.field_17707 = dataFixer;
        this.field_21494 = new class_4698(directory, dsync, "chunk");
    }

    @Override
    public void close() throws java.io.IOException {
        field_21494.close();
    }
}
