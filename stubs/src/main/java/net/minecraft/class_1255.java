// Stand-in for Minecraft 1.16.1 net.minecraft.util.thread.ThreadExecutor (intermediary class_1255).
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public abstract class class_1255<R extends Runnable> implements Executor {
    private final String name;
    private final Queue<R> tasks = new ConcurrentLinkedQueue<>();

    protected class_1255(String name) { this.name = name; }

    protected abstract Runnable method_16211(Runnable runnable);
    protected abstract boolean method_18856(Runnable task);
    protected abstract Thread method_3777();


    @SuppressWarnings("unchecked")
    public void method_18858(Runnable task) {
        tasks.add((R) task);
    }

    /** Queues the runnable; queued tasks run on the next tick of their owner. */
    @Override
    public void execute(Runnable runnable) {
        method_18858(method_16211(runnable));
    }

    protected void method_18859(Runnable task) {
        task.run();
    }

    /** Runs every queued task that may run now. */
    public void method_5383() {
        R task;
        while ((task = tasks.peek()) != null && method_18856(task)) {
            tasks.poll();
            method_18859(task);
        }
    }

}
