/*
 * Builds a menu group that lists the players of the current replay, with one
 * SelectReplayCommandMenu entry per player, ordered by each player's status at the replay's
 * current tick. The constructor reads the replay processor only once, so the list shows the
 * players and timeline state as they stood when the group was made. method_2784 reads the
 * processor's active tracker on every call and draws that player's skin, or a compass if no
 * tracker is active. The group reports itself enabled only while a replay processor exists.
 */
package com.lanranix.projectelo.gui.widget.replay;

import com.google.common.collect.Lists;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.ReplayProcessor;
import com.lanranix.projectelo.anticheat.replay.tracking.OpponentPlayerTracker;
import com.lanranix.projectelo.gui.MatchInfoHud;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.utils.TextureUtils;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_531;
import net.minecraft.class_535;
import net.minecraft.class_537;

public class SelectReplayCommandGroup implements class_537, class_535 {
    private static final class_2960 COMPASS = new class_2960("textures/item/compass_26.png");
    private final List<class_537> elements = Lists.newArrayList();

    public SelectReplayCommandGroup() {
        // With no replay processor present, nothing is added and the group keeps an empty element
        // list.
        MCSREloProject.getReplayProcessor().ifPresent(replayProcessor -> {
            List<PlayerInfo> players = Lists.newArrayList(replayProcessor.getPlayers());
            // Only events at or before the current tick are kept, so the sort below uses each
            // player's status so far in the replay, not the status at the end of the match.
            List<MatchInfo.Timeline> timelines = replayProcessor.getTimelines().stream().filter(e -> e.getTick() <= replayProcessor.getCurrentTicks()).collect(Collectors.toList());
            // The sort is ascending by priority number, and List.sort is stable, so players with
            // equal priority keep the order the processor gave them.
            players.sort(Comparator.comparing((player) -> MatchInfoHud.getPlayerStatus(true, timelines, player).getPriority()));
            for (PlayerInfo player : players) {
                elements.add(new SelectReplayCommandMenu(player));
            }
        });
    }

    @Override
    public void method_2783(class_531 parent) {
        parent.method_2778(this);
    }

    @Override
    public class_2561 method_16892() {
        return new class_2588("projectelo.text.change_replay_target");
    }

    @Override
    public void method_2784(class_4587 matrices, float brightness, int alpha) {
        Optional<OpponentPlayerTracker> tracker = MCSREloProject.getReplayProcessor().flatMap(ReplayProcessor::getActiveTracker);
        if (tracker.isPresent()) {
            // The skin texture is looked up by the tracked player's UUID string, so the icon
            // follows whichever tracker is active when this call runs.
            class_310.method_1551().method_1531().method_22813(TextureUtils.getPlayerSkin(tracker.get().getUuid().toString()));
            // alpha runs 0–255 and becomes 0–1; 128 gives about 0.5.
            RenderSystem.color4f(1f, 1f, 1f, alpha / 255f);
            // Copies an 8x8 region at (8, 8) of the 64x64 skin into a 12x12 square at (2, 2); the
            // next call draws the region at (40, 8) over the same square.
            class_332.method_25293(matrices, 2, 2, 12, 12, 8.0F, 8.0F, 8, 8, 64, 64);
            class_332.method_25293(matrices, 2, 2, 12, 12, 40.0F, 8.0F, 8, 8, 64, 64);
        } else {
            class_310.method_1551().method_1531().method_22813(COMPASS);
            RenderSystem.color4f(1f, 1f, 1f, alpha / 255f);
            // The compass texture is drawn whole, 16x16 at the origin, in place of a skin.
            class_332.method_25290(matrices, 0, 0, 0, 0, 16, 16, 16, 16);
        }
    }

    @Override
    public boolean method_16893() {
        // Matches the constructor: without a processor, the element list is empty.
        return MCSREloProject.getReplayProcessor().isPresent();
    }

    @Override
    public List<class_537> method_2780() {
        // Returns the live list filled in the constructor, not a copy.
        return this.elements;
    }

    @Override
    public class_2561 method_2781() {
        return method_16892();
    }
}
