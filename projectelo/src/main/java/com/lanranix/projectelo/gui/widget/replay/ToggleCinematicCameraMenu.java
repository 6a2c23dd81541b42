/*
 * A replay menu entry that flips cinematic mode on the client's current camera, but only when that
 * camera is a CinematicCamera; otherwise clicking does nothing. It is usable only while a replay
 * processor with an active tracker exists.
 */
package com.lanranix.projectelo.gui.widget.replay;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.tracking.cinematic.CinematicCamera;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_365;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_531;
import net.minecraft.class_537;

public class ToggleCinematicCameraMenu implements class_537 {
    @Override
    public void method_2783(class_531 menu) {
        class_4184 camera = class_310.method_1551().field_1773.method_19418();
        if (camera instanceof CinematicCamera) {
            CinematicCamera cinematicCamera = ((CinematicCamera) camera);
            // Reads the current state and writes its opposite, so each click alternates the mode.
            cinematicCamera.setCinematicActive(!cinematicCamera.isCinematicActivated());
        }
    }

    @Override
    public class_2561 method_16892() {
        return new class_2588("projectelo.text.toggle_cinematic_camera");
    }

    @Override
    public void method_2784(class_4587 matrixStack, float brightness, int alpha) {
        class_310.method_1551().method_1531().method_22813(class_365.field_2199);
        class_332.method_25290(matrixStack, 0, 0, 0, 0, 16, 16, 256, 256);
    }

    @Override
    public boolean method_16893() {
        // Returns false when no processor exists, whereas the player selection entries return true
        // in that case.
        return MCSREloProject.getReplayProcessor()
                .map(processor -> processor.getActiveTracker().isPresent())
                .orElse(false);
    }
}
