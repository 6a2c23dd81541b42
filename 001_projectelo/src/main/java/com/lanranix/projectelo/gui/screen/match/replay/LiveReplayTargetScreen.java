/*
 * Shows each match player's current status during a live replay and lets the user choose which
 * player's tracker is active. Init builds a PlayersWidget from the replay processor's timelines
 * and players, and adds a cinematic camera toggle when the game uses a CinematicCamera.
 * onAddNewTimeline stores each new timeline in the processor's tick map, then updates, removes or
 * adds that player's row. Render re-sorts the rows every frame, and each row's button asks the
 * processor to switch trackers through the client's server.
 */
package com.lanranix.projectelo.gui.screen.match.replay;

import com.google.common.collect.Lists;
import com.lanranix.projectelo.anticheat.replay.ReplayProcessor;
import com.lanranix.projectelo.anticheat.replay.tracking.OpponentPlayerTracker;
import com.lanranix.projectelo.anticheat.replay.tracking.cinematic.CinematicCamera;
import com.lanranix.projectelo.gui.MatchInfoHud;
import com.lanranix.projectelo.gui.screen.EloScreen;
import com.lanranix.projectelo.gui.screen.TimelineUpdateReceiver;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.utils.RenderUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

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

public class LiveReplayTargetScreen extends EloScreen implements TimelineUpdateReceiver {
    private final ReplayProcessor replayProcessor;
    /**
     * Created in init and rebuilt each time init runs, so rows always start from the processor's
     * current state.
     */
    private PlayersWidget playersWidget;

    public LiveReplayTargetScreen(class_437 parent, ReplayProcessor replayProcessor) {
        super(parent, new class_2588("projectelo.title.live_replay_settings"));
        this.replayProcessor = replayProcessor;
    }

    @Override
    protected void method_25426() {
        // The list spans the full screen height, from top 0 to the bottom, with 22 px rows.
        this.playersWidget = new PlayersWidget(this.field_22787, this.field_22789, this.field_22790, 0, this.field_22790, 22);
        // Players whose status is already COMPLETE_MATCH get no row, because addTimeline skips
        // them.
        this.playersWidget.updateTimeline(this.replayProcessor.getTimelines(), this.replayProcessor.getPlayers());
        class_310 client = class_310.method_1551();
        class_4184 camera = client.field_1773.method_19418();

        // The cinematic toggle only exists when the game renderer's camera is a CinematicCamera.
        if (camera instanceof CinematicCamera) {
            CinematicCamera cinematicCamera = (CinematicCamera) camera;
            // A supplier, so the label can be rebuilt after every toggle and show one of two
            // shared texts for the current state.
            Supplier<class_5250> cameraText = () -> new class_2588("projectelo.text.cinematic_camera")
                    .method_27693(": ").method_10852(cinematicCamera.isCinematicActivated() ? class_5244.field_24332 : class_5244.field_24333);

            // Placed at the bottom right: 170 px in from the right edge and 30 px up from the
            // bottom, 150 by 20 px.
            this.method_25411(new class_4185(this.field_22789 - 170, this.field_22790 - 30, 150, 20, cameraText.get(), (button) -> {
                cinematicCamera.setCinematicActive(!cinematicCamera.isCinematicActivated());
                button.method_25355(cameraText.get());
            }));
        }

        // Added as a child so it receives input; render draws it itself.
        this.method_25429(this.playersWidget);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Sorted ascending by status priority every frame, because rows change status in place and
        // new rows are appended at the end.
        this.playersWidget.method_25396().sort(Comparator.comparingInt(entry -> entry.displayTimeline.getPriority()));
        // The list is drawn before super, so the screen's buttons appear on top of it.
        this.playersWidget.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }

    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean shouldRenderMatchHud() {
        return false;
    }

    @Override
    public void onAddNewTimeline(MatchInfo.Timeline timeline) {
        // Timelines are grouped by tick, and the list for a tick is created on its first timeline.
        this.replayProcessor.getTimelineMap().putIfAbsent(timeline.getTick(), new ArrayList<>());
        this.replayProcessor.getTimelineMap().get(timeline.getTick()).add(timeline);
        // Timelines for a UUID that matches no player are stored but change no row.
        PlayerInfo playerInfo = this.replayProcessor.getPlayers().stream().filter(player -> player.getUuid().equals(timeline.getUuid()))
                .findFirst().orElse(null);

        if (playerInfo == null) {
            return;
        }

        // The status is recomputed with the same call and null first argument that updateTimeline
        // uses.
        MatchInfoHud.DisplayTimeline target = MatchInfoHud.getPlayerStatus(null, this.replayProcessor.getTimelines(), playerInfo);

        // An existing row is updated in place, and only the first match; a completed player's row
        // is removed.
        for (PlayersWidget.Entry child : this.playersWidget.method_25396()) {
            if (child.playerInfo.equals(playerInfo)) {
                // Removing inside the for-each is followed at once by return, so iteration never
                // continues over the changed list.
                if (target == MatchInfoHud.DisplayTimeline.COMPLETE_MATCH) this.playersWidget.method_25396().remove(child);
                else child.displayTimeline = target;
                return;
            }
        }

        // The player had no row yet; addTimeline still drops it if the match is complete.
        this.playersWidget.addTimeline(playerInfo, target);
    }

    public class PlayersWidget extends class_4265<PlayersWidget.Entry> {
        public PlayersWidget(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
            super(client, width, height, top, bottom, itemHeight);
        }

        @Override
        public int method_25342() {
            // The list's left edge is fixed at 10 px.
            return 10;
        }

        @Override
        protected int method_25329() {
            // The right edge is the left offset plus the row width plus a 10 px gap; render also
            // uses it as the background's right edge.
            return this.method_25342() + this.method_25322() + 10;
        }

        @Override
        public int method_25322() {
            // The width fits the widest nickname plus the widest status text, plus a fixed 46 px
            // for the head, spacing and 20 px button. For example, widths of 40 and 60 give 146,
            // and an empty list gives 46.
            int maxNicknameWidth = 0;
            int maxTimelineWidth = 0;

            for (Entry child : this.method_25396()) {
                maxNicknameWidth = Math.max(maxNicknameWidth, this.field_22740.field_1772.method_1727(child.playerInfo.getNickname()));
                maxTimelineWidth = Math.max(maxTimelineWidth, this.field_22740.field_1772.method_27525(child.displayTimeline.getText()));
            }

            return 46 + maxNicknameWidth + maxTimelineWidth;
        }

        public void updateTimeline(Collection<MatchInfo.Timeline> timelines, List<PlayerInfo> players) {
            // Existing rows are cleared first, so calling this again does not duplicate rows.
            this.method_25339();

            for (PlayerInfo player : players) {
                MatchInfoHud.DisplayTimeline target = MatchInfoHud.getPlayerStatus(null, timelines, player);
                this.addTimeline(player, target);
            }
        }

        @Override
        public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
            int x = this.method_25342();
            // Rows start 4 px below the top and move up by the current scroll amount.
            int y = this.field_19085 + 4 - (int) this.method_25341();
            // Draws a translucent black background (alpha 0x66) behind the list, sized to the
            // current row width.
            class_332.method_25294(matrices, this.field_19088, this.field_19085, this.method_25329(), this.field_19086, 0x66000000);
            // Updated every frame, because the width depends on the current nicknames and status
            // texts.
            this.field_22742 = this.method_25329();
            this.method_25311(matrices, x, y, mouseX, mouseY, delta);
        }

        public void addTimeline(PlayerInfo playerInfo, MatchInfoHud.DisplayTimeline target) {
            // Players who have completed the match never get a row.
            if (target == MatchInfoHud.DisplayTimeline.COMPLETE_MATCH) {
                return;
            }

            this.method_25321(new Entry(playerInfo, target));
        }

        @Nullable
        public class_364 method_25399() {
            return super.method_25336();
        }

        /**
         * One row: player head, nickname, the status right-aligned, and the tracker button at the
         * far right.
         */
        public class Entry extends class_4265.class_4266<Entry> {
            private final PlayerInfo playerInfo;
            private MatchInfoHud.DisplayTimeline displayTimeline;
            private final List<class_4185> buttonWidgets = Lists.newArrayList();
            private final class_4185 toggleButton;

            public Entry(PlayerInfo playerInfo, MatchInfoHud.DisplayTimeline displayTimeline) {
                this.playerInfo = playerInfo;
                this.displayTimeline = displayTimeline;
                // A click makes this player's tracker active, but only when the client returns a
                // server; otherwise nothing happens.
                this.toggleButton = new class_4185(0, 0, 20, 20, class_2561.method_30163(""), button -> {
                    MinecraftServer server = null;
                    if (PlayersWidget.this.field_22740 != null) {
                        server = PlayersWidget.this.field_22740.method_1576();
                    }

                    if (server != null) {
                        LiveReplayTargetScreen.this.replayProcessor.setActiveTracker(this.playerInfo.getUuid(), server);
                    }
                });
                // The button is registered in the row's child list so the row forwards input to
                // it.
                this.method_25396().add(this.toggleButton);
            }

            public void updateToggleButton() {
                // A player with no tracker counts as inactive.
                boolean active = LiveReplayTargetScreen.this.replayProcessor.getTracker(this.playerInfo.getUuid()).map(OpponentPlayerTracker::isActive).orElse(false);
                class_5250 text = new class_2585("☀");

                // Inactive trackers show the symbol with two formatting codes applied; an active
                // one stays plain.
                if (!active) {
                    text = text.method_27695(class_124.field_1061, class_124.field_1055);
                }

                this.toggleButton.method_25355(text);
            }

            public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
                if (this.playerInfo == null) {
                    return;
                }

                class_327 textRenderer = class_310.method_1551().field_1772;
                // Centers the text vertically: a 22 px row with a 9 px font gives an offset of (22
                // - 9) / 2 = 6.
                int textY = y + (entryHeight - textRenderer.field_2000) / 2;
                // The 8 px head sits at x, and the nickname starts 11 px in.
                RenderUtils.renderPlayerHead(this.playerInfo.getUuid().toString(), matrices, x, textY, 8, 8);
                textRenderer.method_27517(matrices, new class_2585(this.playerInfo.getNickname()), x + 11, textY, 16777215);
                class_5250 splitText = this.displayTimeline.getText().method_27692(class_124.field_1075);
                // The status ends 26 px before the row's right edge, which leaves room for the 20
                // px button at entryWidth - 20.
                textRenderer.method_27517(matrices, splitText, x + entryWidth - textRenderer.method_27525(splitText) - 26, textY, 16777215);
                // The button is moved every frame because rows scroll and re-sort; with a 20 px
                // button in a 22 px row it sits 1 px down.
                this.toggleButton.field_22760 = x + entryWidth - 20;
                this.toggleButton.field_22761 = y + (entryHeight - this.toggleButton.method_25364()) / 2;
                // The label is refreshed every frame, so tracker changes made elsewhere show up.
                this.updateToggleButton();
                this.toggleButton.method_25394(matrices, mouseX, mouseY, tickDelta);
            }

            public List<class_4185> method_25396() {
                return this.buttonWidgets;
            }
        }
    }
}
