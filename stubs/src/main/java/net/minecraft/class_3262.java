// Stand-in for Minecraft 1.16.1 net.minecraft.resource.ResourcePack (intermediary class_3262).
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;

public interface class_3262 extends AutoCloseable {
    /** openRoot(fileName): a file at the pack's root. */
    InputStream method_14410(String fileName) throws IOException;

    /** getName */
    String method_14409();

    @Override
    default void close() {}
}
