/*
 * Draws a small top-left panel for the current match info. Before queueing it shows an idle line
 * and the match type; for 4000 ms after onExitRoom, a cancel notice replaces the match type. Once
 * queued, it shows the ready countdown and rotates through the other players each second with
 * head, nickname and score. cancelQueue sends one match_cancel message, and further calls do
 * nothing until onUpdate clears the guard and the exit timestamp.
 */
package com.lanranix.projectelo.gui;

import com.lanranix.projectelo.EloWebSocket;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.gui.screen.match.MatchRoomScreen;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.utils.RenderUtils;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;

public class QueueInfoHud extends class_332 {

    private static QueueInfoHud instance = null;
    public static QueueInfoHud getInstance() {
        if (instance == null) instance = new QueueInfoHud(class_310.method_1551());
        return instance;
    }

    private final class_310 client;

    private boolean hasCancelled = false;
    private long lastExitTime = 0;

    public QueueInfoHud(class_310 client) {
        this.client = client;
    }

    public void render(class_4587 matrices) {
        // Returns early when the client option flag field_1842 is set or no match info exists.
        if (this.client.field_1690.field_1842 || !MCSREloProject.getMatchInfo().isPresent()) return;
        MatchInfo matchInfo = MCSREloProject.getMatchInfo().get();

        int fontHeight = this.client.field_1772.field_2000;
        class_2561 idleText = new class_2588("projectelo.text.roommessage.idle").method_27692(class_124.field_1054);
        // lastExitTime starts at 0, so the match type shows until onExitRoom records a time.
        class_2561 matchTypeText = (System.currentTimeMillis() - lastExitTime > 4000) ? new class_2588(matchInfo.getMatchType().getKey()) : new class_2588("projectelo.text.queue_in_background_cancel");
        class_2561 readyText = new class_2588("projectelo.text.roommessage.ready", MatchRoomScreen.getRemainStartTime()).method_27695(class_124.field_1054, class_124.field_1067);

        RenderSystem.enableBlend();

        boolean queued = matchInfo.getStatus().hasQueued();
        // Using the same top and bottom color gives a flat fill starting at (4, 4). The width is
        // the widest line plus 12, leaving 4 pixels right of text drawn at x 8. The height ends 2
        // pixels below the second row, e.g. at 30 for a font height of 9.
        method_25296(matrices, 4, 4, (queued ? this.client.field_1772.method_27525(readyText) : Math.max(this.client.field_1772.method_27525(idleText), this.client.field_1772.method_27525(matchTypeText))) + 12, 12 + (fontHeight * 2), -2013265920, -2013265920);

        if (queued) {
            method_27535(matrices, this.client.field_1772, readyText, 8, 8, 16777215);

            List<PlayerInfo> playerList = matchInfo.getPlayers().stream().filter(p -> !p.getUuid().equals(MCSREloProject.LOCAL_UUID)).collect(Collectors.toList());
            // Players other than the local one take turns for 1000 ms each; e.g. two opponents at
            // 5300 ms give 5 % 2 = index 1.
            int index = (int) ((System.currentTimeMillis() / 1000L) % (playerList.size()));
            PlayerInfo player = playerList.get(index);
            RenderUtils.renderPlayerHead(player.getDisplayUuid().toString(), matrices, 8, 10 + fontHeight, 8, 8);
            player.renderNickname(matrices, 18, 10 + fontHeight, -10, -10);
            int width = player.getNicknameWidth(this.client.field_1772);
            // Score and tier start 2 pixels after the nickname, which itself starts at x 18.
            player.renderScoreAndTier(matrices, 20 + width, 10 + fontHeight, false);
        } else {
            method_27535(matrices, this.client.field_1772, idleText, 8, 8, 16777215);
            method_27535(matrices, this.client.field_1772, matchTypeText, 8, 10 + fontHeight, 16777215);
        }

        RenderSystem.disableBlend();
    }

    /**
     * Clearing both fields lets cancelQueue send again and brings back the match type text.
     */
    public void onUpdate() {
        this.hasCancelled = false;
        this.lastExitTime = 0;
    }

    public void onExitRoom() {
        this.lastExitTime = System.currentTimeMillis();
    }

    public void cancelQueue() {
        if (this.hasCancelled) return;
        this.hasCancelled = true;

        // Sends nothing when no match info is present, though the guard is already set.
        MCSREloProject.getMatchInfo().ifPresent(matchInfo -> EloWebSocket.getInstance().sendSingle("match_cancel"));
    }
}
