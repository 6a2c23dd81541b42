package com.lanranix.projectelo.vanillafix;

/**
 * Queues tasks that have to run on the render thread.
 */
public interface RenderTaskQueue {
	void ranked$addRenderTask(Runnable task);
}
