/*
 * Gives the client a queue of tasks that any thread may add to and that the client drains on the
 * render thread at the start of each frame.
 */
package com.lanranix.projectelo.vanillafix.mixin;

import com.lanranix.projectelo.vanillafix.RenderTaskQueue;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public class MixinMinecraftClient implements RenderTaskQueue {
    /**
     * A concurrent queue, so other threads can add tasks without a lock while the render thread
     * polls.
     */
    @Unique private final Queue<Runnable> renderTasks = new ConcurrentLinkedQueue<>();

    /**
     * Any thread may queue; the tasks run in order at the start of the next frame.
     */
    @Override
    public void ranked$addRenderTask(Runnable task) {
        this.renderTasks.add(task);
    }

    @Inject(method = "method_1523", remap = false, at = @At("HEAD"))
    public void onRender(boolean tick, CallbackInfo ci) {
        // Polling until the queue is empty also runs, in the same frame, any task added while the
        // loop is running.
        Runnable task;
        while ((task = this.renderTasks.poll()) != null) task.run();
    }
}
