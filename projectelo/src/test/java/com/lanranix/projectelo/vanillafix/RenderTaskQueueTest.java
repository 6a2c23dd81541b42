/*
 * Queues two render tasks from another thread and checks that neither runs at once. Both must run
 * in order on the next frame, on the frame's own thread.
 */
package com.lanranix.projectelo.vanillafix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

import com.lanranix.projectelo.GameHarness;

import net.minecraft.class_310;
import standin.host.Main;

class RenderTaskQueueTest {

    /** Tasks queued on the client from another thread: how many ran before the next frame, then on which thread. */
    public static class QueuedTasks implements Callable<List<String>> {
        @Override
        public List<String> call() throws Exception {
            List<String> ran = new ArrayList<>();
            Thread other = new Thread(() -> {
                ((RenderTaskQueue) class_310.method_1551()).ranked$addRenderTask(() -> ran.add("1 " + Thread.currentThread().getName()));
                ((RenderTaskQueue) class_310.method_1551()).ranked$addRenderTask(() -> ran.add("2 " + Thread.currentThread().getName()));
            });
            other.start();
            // Joined so that both tasks are queued before the count is taken.
            other.join();
            List<String> out = new ArrayList<>(List.of(String.valueOf(ran.size())));
            // One tick stands for the next frame, where the queued tasks run.
            Main.command("tick 1");
            out.addAll(ran);
            return out;
        }
    }

    @Test
    void tasksRunInOrderOnTheRenderThreadAtTheNextFrame() throws Exception {
        String self = Thread.currentThread().getName();
        // The expected thread name is the test's own, so tasks queued on another thread ran on the
        // thread that drives the frames.
        assertEquals(List.of("0", "1 " + self, "2 " + self), GameHarness.inGame(QueuedTasks.class));
    }
}
