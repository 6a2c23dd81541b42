// Stand-in for Minecraft 1.16.1 net.minecraft.util.thread.TaskExecutor (intermediary class_3846).
package net.minecraft;

import java.util.concurrent.ConcurrentLinkedQueue;

public class class_3846<T> implements AutoCloseable {
    private final String name;
    private final ConcurrentLinkedQueue<T> queue = new ConcurrentLinkedQueue<>();
    private volatile boolean closed;

    public class_3846(String name) { this.name = name; }

    /**
     * Only queues; Minecraft's executor also schedules the queued messages to be processed.
     */
    public void method_16901(T message) {
        if (!closed) queue.add(message);
    }

    public boolean isClosed() { return closed; }

    @Override
    public void close() {
        closed = true;
        queue.clear();
    }

    @Override public String toString() { return name; }
}
