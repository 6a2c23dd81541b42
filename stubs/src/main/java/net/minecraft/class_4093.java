// Stand-in for Minecraft 1.16.1 net.minecraft.util.thread.ReentrantThreadExecutor (intermediary class_4093).
package net.minecraft;

public abstract class class_4093<R extends Runnable> extends class_1255<R> {
    protected class_4093(String name) { super(name); }
}
