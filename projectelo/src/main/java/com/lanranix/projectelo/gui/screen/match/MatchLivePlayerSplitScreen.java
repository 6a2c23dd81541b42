/*
 * Lists each player's current match status, as given by MatchInfoHud.getPlayerStatus, next to the
 * time of the timeline that reached it, and keeps those rows current as timelines arrive. The
 * screen holds its timelines newest first: the constructor sorts them by descending getTime, and
 * onAddNewTimeline inserts at index 0. SplitWidget.updateTimeline builds one row per player from
 * that list in method_25426. After that, onAddNewTimeline updates a single row in place or appends
 * one. Each draw re-sorts the rows by status priority, then by time, before rendering them.
 */
package com.lanranix.projectelo.gui.screen.match;

import com.google.common.collect.Lists;
import com.lanranix.projectelo.gui.MatchInfoHud;
import com.lanranix.projectelo.gui.screen.EloScreen;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.utils.RenderUtils;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

public class MatchLivePlayerSplitScreen extends EloScreen implements TimelineUpdateListener {
    private final CopyOnWriteArrayList<MatchInfo.Timeline> timelines = new CopyOnWriteArrayList<>();
    private final List<PlayerInfo> players;

    protected SplitWidget splitWidget;

    public MatchLivePlayerSplitScreen(class_437 parent, CopyOnWriteArrayList<MatchInfo.Timeline> initTimelines, List<PlayerInfo> players) {
        super(parent, new class_2588("projectelo.title.match_splits"));
        // The comparator is t2 minus t1, so the order is descending. For times 5000 and 3000, 3000
        // - 5000 = -2000 puts 5000 first. Math.toIntExact throws if a difference does not fit in
        // an int.
        this.timelines.addAll(initTimelines.stream().sorted((t1, t2) -> Math.toIntExact(t2.getTime() - t1.getTime())).collect(Collectors.toList()));
        this.players = players;
    }

    @Override
    protected void method_25426() {
        // Rows occupy the band from y 40 to 40 px above the bottom edge. Each row is the font's
        // field_2000 plus 4 pixels tall.
        this.splitWidget = new SplitWidget(this.field_22787, this.field_22789, this.field_22790, 40, this.field_22790 - 40, class_310.method_1551().field_1772.field_2000 + 4);
        this.splitWidget.updateTimeline(this.timelines, this.players);
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24335, button -> this.method_25419()));
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean shouldRenderMatchHud() {
        return false;
    }

    @Override
    public void onAddNewTimeline(MatchInfo.Timeline timeline) {
        // Inserting at the front keeps the list newest first, the same order the constructor set
        // up.
        this.timelines.add(0, timeline);

        // This is null when no listed player has the timeline's UUID, and such a timeline gets
        // no row.
        PlayerInfo playerInfo = this.players.stream().filter(player -> player.getUuid().equals(timeline.getUuid())).findFirst().orElse(null);
        if (playerInfo == null) return;
        // The status is computed from the list that already holds the new timeline.
        MatchInfoHud.DisplayTimeline target = MatchInfoHud.getPlayerStatus(true, this.timelines, playerInfo);
        // This loop reads splitWidget, so the call needs method_25426 to have run first.
        for (SplitWidget.Entry child : this.splitWidget.method_25396()) {
            if (child.playerInfo.equals(playerInfo)) {
                // An existing row gets its status and, with it, the timeline that reached it.
                if (child.displayTimeline == target)
                    return;

                child.displayTimeline = target;
                child.timeline = timeline;
                return;
            }
        }

        // No row for this player exists yet, so a new one is appended with the new timeline and
        // its status.
        this.splitWidget.method_25321(new SplitWidget.Entry(playerInfo, timeline, target));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        // Rows are re-sorted on every draw because onAddNewTimeline changes statuses in place.
        // Different statuses sort by ascending getPriority, so priority 1 comes before 3. The same
        // status, compared by identity, sorts by ascending time, with a missing timeline counted
        // as 0: times 4000 and 2500 give 1500, so 2500 comes first. Each time goes through
        // Math.toIntExact and throws beyond the int range.
        this.splitWidget.method_25396().sort((entry1, entry2) -> {
            if (entry1.displayTimeline == entry2.displayTimeline)
                return Math.toIntExact(Optional.ofNullable(entry1.timeline).map(MatchInfo.Timeline::getTime).orElse(0L)) - Math.toIntExact(Optional.ofNullable(entry2.timeline).map(MatchInfo.Timeline::getTime).orElse(0L));
            return entry1.displayTimeline.getPriority() - entry2.displayTimeline.getPriority();
        });
        this.splitWidget.method_25394(matrices, mouseX, mouseY, delta);
        drawCenteredTextWithShadow(matrices, this.field_22793, this.method_25440(), this.getTitleCenter(), 16, 0xFFFFFF);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }

    /**
     * A row list where each row shows one player's head, nickname, status text and time.
     */
    public static class SplitWidget extends class_4265<SplitWidget.Entry> {
        public SplitWidget(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
            super(client, width, height, top, bottom, itemHeight);
        }

        @Override
        public int method_25321(Entry entry) {
            return super.method_25321(entry);
        }

        @Override
        public int method_25322() {
            // The width is 22 plus the widest nickname plus the widest status-and-time text. For
            // example, 60 and 90 give 172, and with no rows the result is 22. The 22 px leaves
            // room for the 8 px head, since the nickname starts at x + 11.
            int maxNicknameWidth = 0, maxTimelineWidth = 0;

            for (Entry child : this.method_25396()) {
                maxNicknameWidth = Math.max(maxNicknameWidth, this.field_22740.field_1772.method_1727(child.getPlayerInfo().getNickname()));
                maxTimelineWidth = Math.max(maxTimelineWidth, this.field_22740.field_1772.method_27525(child.getDisplayTimeline().getText().method_27693("  " + InGameTimerUtils.timeToStringFormat(child.getTimeline() == null ? 0L : child.getTimeline().getTime()))));
            }

            return 22 + maxNicknameWidth + maxTimelineWidth;
        }

        public void updateTimeline(List<MatchInfo.Timeline> timelines, List<PlayerInfo> players) {
            this.method_25339();
            for (PlayerInfo player : players) {
                MatchInfoHud.DisplayTimeline target = MatchInfoHud.getPlayerStatus(true, timelines, player);
                // This picks the first timeline that matches both the status's ID and the player's
                // UUID. In the screen's newest-first list, that is the newest such timeline. If
                // there is none, it is null and the row shows a time of 0.
                MatchInfo.Timeline timeline = timelines.stream().filter(tl -> tl.getAdvancementID().equals(target.getID()) && tl.getUuid().equals(player.getUuid())).findFirst().orElse(null);
                this.method_25321(new Entry(player, timeline, target));
            }
        }

        @Nullable
        public class_364 method_25399() {
            return super.method_25336();
        }

        /**
         * The timeline and status fields are not final, so onAddNewTimeline can update a row in
         * place. The player is final and is used to find the row with equals.
         */
        public static class Entry extends class_4265.class_4266<Entry> {
            private final PlayerInfo playerInfo;
            private MatchInfo.Timeline timeline;
            private MatchInfoHud.DisplayTimeline displayTimeline;

            private final List<class_4185> buttonWidgets = Lists.newArrayList();

            public Entry(PlayerInfo playerInfo, MatchInfo.Timeline timeline, MatchInfoHud.DisplayTimeline displayTimeline) {
                this.playerInfo = playerInfo;
                this.timeline = timeline;
                this.displayTimeline = displayTimeline;
            }

            @Override
            public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
                // A row without a player draws nothing.
                if (this.getPlayerInfo() == null) return;

                // The head is drawn as an 8 by 8 image at the row's left edge, 1 px down, before
                // the nickname at x + 11.
                RenderUtils.renderPlayerHead(this.getPlayerInfo().getUuid().toString(), matrices, x, y + 1, 8, 8);

                class_327 textRenderer = class_310.method_1551().field_1772;
                textRenderer.method_27517(matrices, new class_2585(this.getPlayerInfo().getNickname()), x + 11, y + 1, 0xFFFFFF);
                // The status text is followed by two spaces and the formatted time, in a second
                // colour. A null timeline shows as time 0.
                class_5250 splitText = this.getDisplayTimeline().getText().method_27692(class_124.field_1075).method_10852(new class_2585("  " + InGameTimerUtils.timeToStringFormat(this.getTimeline() == null ? 0L : this.getTimeline().getTime())).method_27692(class_124.field_1054));
                // Subtracting the text's width from the row's right edge right-aligns the status
                // and time.
                textRenderer.method_27517(matrices, splitText, x + entryWidth - textRenderer.method_27525(splitText), y + 1, 0xFFFFFF);

                for (class_4185 buttonWidget : this.buttonWidgets)
                    buttonWidget.method_25394(matrices, mouseX, mouseY, tickDelta);
            }

            public PlayerInfo getPlayerInfo() {
                return playerInfo;
            }

            public MatchInfoHud.DisplayTimeline getDisplayTimeline() {
                return displayTimeline;
            }

            public MatchInfo.Timeline getTimeline() {
                return timeline;
            }

            public List<class_4185> method_25396() {
                return this.buttonWidgets;
            }
        }
    }
}
