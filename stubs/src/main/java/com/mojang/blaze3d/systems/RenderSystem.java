// Stand-in for Minecraft 1.16.1 com.mojang.blaze3d.systems.RenderSystem: nothing is drawn, so state changes do nothing; queued render calls run when the frame is rendered.
package com.mojang.blaze3d.systems;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class RenderSystem {
    private static final ConcurrentLinkedQueue<RenderCall> RECORDING = new ConcurrentLinkedQueue<>();

    private RenderSystem() {
    }

    public static void recordRenderCall(RenderCall call) {
        RECORDING.add(call);
    }

    /** Runs the queued render calls, in order; the game calls it once a frame. */
    public static void replayQueue() {
        RenderCall call;
        while ((call = RECORDING.poll()) != null) call.execute();
    }

    public static void pushMatrix() {
    }

    public static void popMatrix() {
    }

    public static void scalef(float x, float y, float z) {
    }

    public static void translatef(float x, float y, float z) {
    }

    public static void translated(double x, double y, double z) {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void color4f(float red, float green, float blue, float alpha) {
    }

    public static void color3f(float red, float green, float blue) {
    }

    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }

    public static void enableScissor(int x, int y, int width, int height) {
    }

    public static void disableScissor() {
    }
}
