// Stand-in for Minecraft 1.16.1 net.minecraft.server.world.ChunkTaskPrioritySystem (intermediary class_3900).
package net.minecraft;

public class class_3900 implements AutoCloseable {
    private volatile boolean closed;

    public boolean isClosed() { return closed; }

    @Override
    public void close() { closed = true; }
}
