// Stand-in for Minecraft 1.16.1 net.minecraft.util.thread.TaskQueue (intermediary class_3847).
package net.minecraft;

public interface class_3847<T, F> {
    final class class_3907 implements Runnable {
        private final int priority;
        private final Runnable runnable;

        public class_3907(int priority, Runnable runnable) {
            this.priority = priority;
            this.runnable = runnable;
        }


        @Override public void run() { runnable.run(); }
    }
}
