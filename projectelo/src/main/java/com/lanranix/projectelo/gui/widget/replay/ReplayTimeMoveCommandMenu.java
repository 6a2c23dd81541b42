/*
 * A replay menu entry that seeks the active tracker forward or backward by a fixed number of
 * seconds, converted at 20 ticks per second and kept within the recorded range. It is disabled
 * while no tracker is active or while the processor reports that it is already moving.
 */
package com.lanranix.projectelo.gui.widget.replay;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.ReplayProcessor;
import com.lanranix.projectelo.anticheat.replay.tracking.OpponentPlayerTracker;

import net.minecraft.class_1132;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_365;
import net.minecraft.class_4587;
import net.minecraft.class_531;
import net.minecraft.class_537;

public class ReplayTimeMoveCommandMenu implements class_537 {
    /**
     * When true, the offset is negative, making this a rewind entry.
     */
    private final boolean invert;
    private final int seconds;

    public ReplayTimeMoveCommandMenu(boolean invert, int seconds) {
        this.invert = invert;
        this.seconds = seconds;
    }

    @Override
    public void method_2783(class_531 menu) {
        MCSREloProject.getReplayProcessor().ifPresent(processor -> {
            if (!processor.getActiveTracker().isPresent()) return;

            OpponentPlayerTracker tracker = processor.getActiveTracker().get();
            class_1132 server = class_310.method_1551().method_1576();
            // Example: 10 seconds backward from tick 150 gives 150 - 200 = -50, clamped to 0; 10
            // seconds forward from tick 950 with a last tick of 1000 gives 1150, clamped to 1000.
            int targetTick = class_3532.method_15340(tracker.getCurrentTicks() + (seconds * (invert ? -20 : 20)), 0, tracker.getLastTicks());

            // Outside file playback, landing exactly on the last tick puts the processor back in
            // live mode, and any earlier tick takes it out of live mode.
            if (!processor.isFromReplayFile()) processor.setLive(targetTick == tracker.getLastTicks());
            if (server != null) processor.moveToTick(server, targetTick);
        });
    }

    @Override
    public class_2561 method_16892() {
        return new class_2588("projectelo.text." + (invert ? "move_back_replay" : "move_forward_replay"), seconds);
    }

    @Override
    public void method_2784(class_4587 matrixStack, float brightness, int alpha) {
        class_310.method_1551().method_1531().method_22813(class_365.field_2199);
        class_332.method_25290(matrixStack, 0, 0, invert ? 144 : 160, 0, 16, 16, 256, 256);
    }

    @Override
    public boolean method_16893() {
        return MCSREloProject.getReplayProcessor().flatMap(ReplayProcessor::getActiveTracker).isPresent()
                && !MCSREloProject.getReplayProcessor().map(ReplayProcessor::isMoving).orElse(false);
    }
}
