// Stand-in for Minecraft 1.16.1 com.mojang.blaze3d.systems.RenderCall (work queued for the render thread).
package com.mojang.blaze3d.systems;

@FunctionalInterface
public interface RenderCall {
    void execute();
}
