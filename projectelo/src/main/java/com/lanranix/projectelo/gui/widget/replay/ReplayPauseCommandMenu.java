/*
 * A replay menu entry that toggles the processor's paused flag. Its label and icon both read that
 * flag each time they are asked, so they switch between pause and resume forms as soon as it
 * flips. It is usable only while a tracker is active.
 */
package com.lanranix.projectelo.gui.widget.replay;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.ReplayProcessor;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_531;
import net.minecraft.class_537;

public class ReplayPauseCommandMenu implements class_537 {
    public static final class_2960 GUI_WIDGET_TEXTURE = new class_2960("textures/gui/widgets.png");

    @Override
    public void method_2783(class_531 menu) {
        // Reads and inverts the flag in one step, so two clicks return the processor to its
        // original state; nothing happens when no processor exists.
        MCSREloProject.getReplayProcessor().ifPresent(replayProcessor -> replayProcessor.setPaused(!replayProcessor.isPaused()));
    }

    @Override
    public class_2561 method_16892() {
        // An absent processor counts as paused, giving the resume label; the icon below uses the
        // same default.
        boolean isPaused = MCSREloProject.getReplayProcessor()
                .map(ReplayProcessor::isPaused)
                .orElse(true);

        return new class_2588("projectelo.text." + (isPaused ? "resume_replay" : "pause_replay"));
    }

    @Override
    public void method_2784(class_4587 matrixStack, float brightness, int alpha) {
        boolean isPaused = MCSREloProject.getReplayProcessor()
                .map(ReplayProcessor::isPaused)
                .orElse(true);

        class_310.method_1551().method_1531().method_22813(GUI_WIDGET_TEXTURE);
        RenderSystem.pushMatrix();
        RenderSystem.translatef(0.5F, 0.5F, 0.0F);
        class_332.method_25290(matrixStack, 0, 0, isPaused ? 224 : 208, 0, 15, 15, 256, 256);
        RenderSystem.popMatrix();
    }

    @Override
    public boolean method_16893() {
        return MCSREloProject.getReplayProcessor().flatMap(ReplayProcessor::getActiveTracker).isPresent();
    }
}
