/*
 * A replay menu entry that jumps playback to the newest recorded tick of the tracked opponent and
 * marks the processor live. Its icon follows the processor's live flag, and the entry is usable
 * only while the processor has an active tracker.
 */
package com.lanranix.projectelo.gui.widget.replay;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.ReplayProcessor;
import com.lanranix.projectelo.anticheat.replay.tracking.OpponentPlayerTracker;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Optional;

import net.minecraft.class_1132;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_531;
import net.minecraft.class_537;

public class ReplayLiveCommandMenu implements class_537 {
    public static final class_2960 GUI_WIDGET_TEXTURE = new class_2960("textures/gui/widgets.png");

    @Override
    public void method_2783(class_531 menu) {
        MCSREloProject.getReplayProcessor().ifPresent(processor -> {
            Optional<OpponentPlayerTracker> tracker = processor.getActiveTracker();
            // Without a tracked opponent there is no last tick to jump to, so the live flag is
            // left untouched.
            if (!tracker.isPresent()) return;

            processor.setLive(true);
            // The integrated server is null when no local world is running; live is still set in
            // that case, but no seek happens.
            class_1132 server = class_310.method_1551().method_1576();
            if (server != null) processor.moveToTick(server, tracker.get().getLastTicks());
        });
    }

    @Override
    public class_2561 method_16892() {
        return new class_2588("projectelo.text.back_live_replay");
    }

    @Override
    public void method_2784(class_4587 matrixStack, float brightness, int alpha) {
        // With no replay processor, the icon falls back to its live variant.
        boolean isLive = MCSREloProject.getReplayProcessor()
                .map(ReplayProcessor::isLive)
                .orElse(true);

        class_310.method_1551().method_1531().method_22813(GUI_WIDGET_TEXTURE);
        RenderSystem.pushMatrix();
        RenderSystem.translatef(0.5F, 0.5F, 0.0F);
        class_332.method_25290(matrixStack, 0, 0, isLive ? 192 : 224, 0, 15, 15, 256, 256);
        RenderSystem.popMatrix();
    }

    @Override
    public boolean method_16893() {
        return MCSREloProject.getReplayProcessor()
                .flatMap(ReplayProcessor::getActiveTracker)
                .isPresent();
    }
}
