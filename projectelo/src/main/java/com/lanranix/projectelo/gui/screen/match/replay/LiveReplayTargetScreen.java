/*
 * Lets a live-replay viewer choose which player to follow. Players and timeline events come either
 * from a running ReplayProcessor, keeping only events at or before its current tick, or from a
 * MatchInfo, using players without spectators and all its timelines. PlayersWidget turns each
 * player's status from MatchInfoHud.getPlayerStatus into a row and leaves out players whose status
 * is COMPLETE_MATCH. Each row's sun button makes that player's tracker active and is relabelled on
 * every draw from the tracker's state. When the game camera is a CinematicCamera, an extra button
 * toggles cinematic mode.
 */
package com.lanranix.projectelo.gui.screen.match.replay;

import com.google.common.collect.Lists;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.ReplayProcessor;
import com.lanranix.projectelo.anticheat.replay.tracking.OpponentPlayerTracker;
import com.lanranix.projectelo.anticheat.replay.tracking.cinematic.CinematicCamera;
import com.lanranix.projectelo.gui.MatchInfoHud;
import com.lanranix.projectelo.gui.screen.EloScreen;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.utils.RenderUtils;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4184;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public class LiveReplayTargetScreen extends EloScreen {

    private PlayersWidget playersWidget;

    /**
     * Both collections are captured once at construction. Events the replay reaches later do not
     * appear until a new screen is built.
     */
    private final Collection<PlayerInfo> players;
    private final Collection<MatchInfo.Timeline> timelines;

    public LiveReplayTargetScreen(class_437 parent, ReplayProcessor replayProcessor) {
        super(parent, new class_2588("projectelo.title.live_replay_settings"));

        this.players = replayProcessor.getPlayers();
        // For example, with the current tick at 1,200 and events at ticks 600 and 1,800, only the
        // 600 event is kept.
        this.timelines = replayProcessor.getTimelines().stream().filter(timeline -> timeline.getTick() <= replayProcessor.getCurrentTicks()).collect(Collectors.toList());
    }

    public LiveReplayTargetScreen(class_437 parent, MatchInfo matchInfo) {
        super(parent, new class_2588("projectelo.title.live_replay_settings"));

        this.players = matchInfo.getPlayersWithoutSpectators();
        this.timelines = matchInfo.getTimelines();
    }

    @Override
    protected void method_25426() {
        // The list spans the whole screen height, from 0 to height, with 22 px rows.
        this.playersWidget = new PlayersWidget(this.field_22787, this.field_22789, this.field_22790, 0, this.field_22790, 22);
        // updateTimeline clears existing rows first, so re-running init does not duplicate
        // players.
        this.playersWidget.updateTimeline(this.timelines, this.players);

        class_4184 camera = class_310.method_1551().field_1773.method_19418();
        if (camera instanceof CinematicCamera) {
            CinematicCamera cinematicCamera = (CinematicCamera) camera;

            // A supplier rebuilds the label on each call, so after a toggle the button shows the
            // camera's new on or off state.
            Supplier<class_5250> cameraText = () -> new class_2588("projectelo.text.cinematic_camera").method_27693(": ").method_10852(cinematicCamera.isCinematicActivated() ? class_5244.field_24332 : class_5244.field_24333);

            this.method_25411(new class_4185(this.field_22789 - 170, this.field_22790 - 30, 150, 20, cameraText.get(), button -> {
                cinematicCamera.setCinematicActive(!cinematicCamera.isCinematicActivated());
                button.method_25355(cameraText.get());
            }));
        }

        this.method_25429(this.playersWidget);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // The live row list is re-sorted every frame by ascending timeline priority, so rows move
        // as statuses change.
        this.playersWidget.method_25396().sort(Comparator.comparingInt(entry -> entry.displayTimeline.getPriority()));
        this.playersWidget.method_25394(matrices, mouseX, mouseY, delta);

        super.method_25394(matrices, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean shouldRenderMatchHud() {
        return false;
    }

    public static class PlayersWidget extends class_4265<PlayersWidget.Entry> {

        public PlayersWidget(class_310 client, int width, int height, int top, int bottom, int entryHeight) {
            super(client, width, height, top, bottom, entryHeight);
        }

        @Override
        public int method_25342() {
            return 10;
        }

        @Override
        protected int method_25329() {
            // The scrollbar sits 10 px right of the rows: left offset 10 + row width + 10.
            return this.method_25342() + this.method_25322() + 10;
        }

        @Override
        public int method_25322() {
            // Row width fits the content: 46 px plus the widest nickname and the widest status.
            // The name starts at x + 11 and the status ends 26 px before the right edge, using 37
            // px, and the remaining 9 px separate the two texts. For example, a 60 px name and a
            // 40 px status give a width of 146.
            int maxNicknameWidth = 0;
            int maxTimelineWidth = 0;
            for (Entry child : this.method_25396()) {
                maxNicknameWidth = Math.max(maxNicknameWidth, this.field_22740.field_1772.method_1727(child.playerInfo.getNickname()));
                maxTimelineWidth = Math.max(maxTimelineWidth, this.field_22740.field_1772.method_27525(child.displayTimeline.getText()));
            }

            return 46 + maxNicknameWidth + maxTimelineWidth;
        }

        public void updateTimeline(Collection<MatchInfo.Timeline> timelines, Collection<PlayerInfo> players) {
            this.method_25339();

            for (PlayerInfo player : players) {
                MatchInfoHud.DisplayTimeline target = MatchInfoHud.getPlayerStatus(true, timelines, player);
                this.addTimeline(player, target);
            }
        }

        @Override
        public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
            int rowLeft = this.method_25342();
            // Rows start 4 px below the list top, shifted up by the scroll amount.
            int rowTop = this.field_19085 + 4 - (int)this.method_25341();

            // Paints a translucent dark background (alpha 0x66) from the list's left to the
            // scrollbar position, then draws the rows directly.
            class_332.method_25294(matrices, this.field_19088, this.field_19085, this.method_25329(), this.field_19086, 0x66000000);
            this.field_22742 = this.method_25329();

            this.method_25311(matrices, rowLeft, rowTop, mouseX, mouseY, delta);
        }

        public void addTimeline(PlayerInfo playerInfo, MatchInfoHud.DisplayTimeline target) {
            // Players whose status is COMPLETE_MATCH get no row.
            if (target == MatchInfoHud.DisplayTimeline.COMPLETE_MATCH) {
                return;
            }

            this.method_25321(new Entry(playerInfo, target));
        }

        @Nullable
        @Override
        public class_364 method_25399() {
            return super.method_25336();
        }

        public class Entry extends class_4265.class_4266<Entry> {
            private final PlayerInfo playerInfo;
            private final MatchInfoHud.DisplayTimeline displayTimeline;
            /**
             * This list owns the toggle button and is returned by method_25396, which is how the
             * button receives input through the row.
             */
            private final List<class_4185> buttonWidgets;
            private final class_4185 toggleButton;

            public Entry(PlayerInfo playerInfo, MatchInfoHud.DisplayTimeline displayTimeline) {
                this.buttonWidgets = Lists.newArrayList();

                this.playerInfo = playerInfo;
                this.displayTimeline = displayTimeline;
                // The label starts empty, and updateToggleButton sets it on the first draw. A
                // click does nothing unless the client has a server and a replay processor exists.
                this.toggleButton = new class_4185(0, 0, 20, 20, class_2561.method_30163(""), button -> {
                    MinecraftServer server = null;
                    if (field_22740 != null) {
                        server = field_22740.method_1576();
                    }

                    if (server != null && MCSREloProject.getReplayProcessor().isPresent()) {
                        MCSREloProject.getReplayProcessor().get().setActiveTracker(playerInfo.getUuid(), server);
                    }
                });
                this.method_25396().add(this.toggleButton);
            }

            public void updateToggleButton() {
                // Counts as inactive when there is no processor, no tracker for this UUID or an
                // inactive tracker. Only inactive players get the extra formatting on the symbol.
                boolean active = MCSREloProject.getReplayProcessor().flatMap(processor -> processor.getTracker(this.playerInfo.getUuid()).map(OpponentPlayerTracker::isActive)).orElse(false);
                class_5250 text = new class_2585("☀");

                if (!active) {
                    text = text.method_27695(class_124.field_1061, class_124.field_1055);
                }

                this.toggleButton.method_25355(text);
            }

            @Override
            public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
                // A row with no player draws nothing, including its button.
                if (this.playerInfo == null) {
                    return;
                }

                class_327 textRenderer = class_310.method_1551().field_1772;
                // Centres the text vertically. With a 22 px row and a 9 px font, the text is (22 -
                // 9) / 2 = 6 px down.
                int textY = y + (entryHeight - textRenderer.field_2000) / 2;

                RenderUtils.renderPlayerHead(this.playerInfo.getUuid().toString(), matrices, x, textY, 8, 8);
                textRenderer.method_27517(matrices, new class_2585(this.playerInfo.getNickname()), x + 11, textY, 16777215);

                class_5250 splitText = this.displayTimeline.getText().method_27692(class_124.field_1075);

                // Right-aligned 26 px before the row's edge, leaving room for the 20 px button
                // placed at entryWidth - 20 plus a 6 px gap.
                textRenderer.method_27517(matrices, splitText, x + entryWidth - textRenderer.method_27525(splitText) - 26, textY, 16777215);

                this.toggleButton.field_22760 = x + entryWidth - 20;
                this.toggleButton.field_22761 = y + (entryHeight - this.toggleButton.method_25364()) / 2;

                // Refreshed every frame, so tracker changes made elsewhere show without rebuilding
                // the list.
                this.updateToggleButton();

                this.toggleButton.method_25394(matrices, mouseX, mouseY, tickDelta);
            }

            @Override
            public List<class_4185> method_25396() {
                return this.buttonWidgets;
            }

        }

    }

}
