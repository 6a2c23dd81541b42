/*
 * A replay menu entry for one player that makes that player the processor's active tracker when
 * clicked. It shows the player's nickname and draws the face from their skin. The face is dimmed
 * when the entry is disabled, which happens when that player is already the tracked one.
 */
package com.lanranix.projectelo.gui.widget.replay;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.ReplayProcessor;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.utils.TextureUtils;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_531;
import net.minecraft.class_537;
import net.minecraft.server.MinecraftServer;

public class SelectReplayCommandMenu implements class_537 {
    private final PlayerInfo playerInfo;

    public SelectReplayCommandMenu(PlayerInfo playerInfo) {
        this.playerInfo = playerInfo;
    }

    @Override
    public void method_2783(class_531 menu) {
        MCSREloProject.getReplayProcessor().ifPresent(replayProcessor -> {
            MinecraftServer server = class_310.method_1551().method_1576();
            // Switching the tracker needs the integrated server; without one, the click does
            // nothing.
            if (server == null) return;
            replayProcessor.setActiveTracker(playerInfo.getUuid(), server);
        });
    }

    @Override
    public class_2561 method_16892() {
        return new class_2585(playerInfo.getNickname());
    }

    @Override
    public void method_2784(class_4587 matrixStack, float brightness, int alpha) {
        class_310.method_1551().method_1531().method_22813(TextureUtils.getPlayerSkin(playerInfo.getUuid().toString()));
        // An alpha of 120/255 dims the head of the player who is already being tracked.
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, method_16893() ? 1.0F : 120 / 255F);
        class_332.method_25293(matrixStack, 2, 2, 12, 12, 8.0F, 8.0F, 8, 8, 64, 64);
        // The head is drawn twice at the same spot, from u 8 and then u 40 of the 64x64 skin, so
        // the second 8x8 layer sits over the first.
        class_332.method_25293(matrixStack, 2, 2, 12, 12, 40.0F, 8.0F, 8, 8, 64, 64);
    }

    @Override
    public boolean method_16893() {
        // With no processor or no active tracker, every player is selectable.
        return MCSREloProject.getReplayProcessor()
                .flatMap(ReplayProcessor::getActiveTracker)
                .map(tracker -> !tracker.getUuid().equals(playerInfo.getUuid()))
                .orElse(true);
    }
}
