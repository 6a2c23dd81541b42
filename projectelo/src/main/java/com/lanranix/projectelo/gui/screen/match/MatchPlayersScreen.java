/*
 * Shows every match player in a scrolling row list, together with their current split and its
 * time, and keeps the list live as timelines arrive. The constructor stores a time-sorted copy of
 * the initial timelines. method_25426 builds SplitWidget, fills it with one Entry per player
 * through updateTimeline and adds a close control. onAddNewTimeline appends to that shared list,
 * recomputes the player's status with MatchInfoHud.getPlayerStatus, and then either updates the
 * player's row or adds one. Each frame re-sorts the rows by status priority and then by time
 * before drawing them.
 */
package com.lanranix.projectelo.gui.screen.match;

import com.google.common.collect.Lists;
import com.lanranix.projectelo.gui.MatchInfoHud;
import com.lanranix.projectelo.gui.MessageToast;
import com.lanranix.projectelo.gui.screen.EloScreen;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.utils.RenderUtils;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import net.minecraft.class_1074;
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

public class MatchPlayersScreen extends EloScreen implements TimelineUpdateListener {
    /**
     * A CopyOnWriteArrayList lets onAddNewTimeline append while another pass iterates the list,
     * without a ConcurrentModificationException; this same list is handed to getPlayerStatus.
     */
    private final CopyOnWriteArrayList<MatchInfo.Timeline> timelines = new CopyOnWriteArrayList<>();
    private final List<PlayerInfo> players;

    protected SplitWidget splitWidget;

    /**
     * The initial timelines are copied in ascending getTime order rather than kept, whereas
     * players is kept by reference.
     */
    public MatchPlayersScreen(class_437 parent, CopyOnWriteArrayList<MatchInfo.Timeline> initTimeline, List<PlayerInfo> players) {
        super(parent, new class_2588("projectelo.text.match.match_players"));
        this.timelines.addAll(initTimeline.stream()
                .sorted(Comparator.comparingLong(MatchInfo.Timeline::getTime))
                .collect(Collectors.toList()));
        this.players = players;
    }

    @Override
    protected void method_25426() {
        // The list spans y 40 to 40 above the bottom, with rows 13 high (the 9-pixel font line
        // plus 4). A new widget is built on each init, so its rows reflect every timeline
        // collected up to that point.
        this.splitWidget = new SplitWidget(this.field_22787, this.field_22789, this.field_22790, 40, this.field_22790 - 40, 9 + 4);
        this.splitWidget.updateTimeline(timelines, players);
        this.method_25429(splitWidget);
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
        // The timeline is stored before the player lookup, so later status computations include
        // it.
        this.timelines.add(timeline);
        // A timeline whose UUID matches no listed player is stored but gets no row.
        PlayerInfo playerInfo = players.stream().filter(player -> player.getUuid().equals(timeline.getUuid())).findFirst().orElse(null);
        if (playerInfo == null) return;
        // The whole list is passed, so the status reflects every event so far and not just this
        // one.
        MatchInfoHud.DisplayTimeline displayTimeline = MatchInfoHud.getPlayerStatus(true, timelines, playerInfo);
        for (SplitWidget.Entry child : this.splitWidget.method_25396()) {
            if (child.playerInfo.equals(playerInfo)) {
                // This is an identity check, so a row's time changes only when its status object
                // changes; a repeat event for the same status keeps the earlier time.
                if (child.displayTimeline != displayTimeline) {
                    child.displayTimeline = displayTimeline;
                    child.time = timeline.getTime();
                }
                return;
            }
        }
        // The player has no row yet, so one is appended; the sort in method_25394 then places it.
        this.splitWidget.method_25321(new SplitWidget.Entry(playerInfo, timeline.getTime(), displayTimeline));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        // The rows are re-sorted every frame. Rows with the same status object go by ascending
        // time (times 90000 and 75000 put the 75000 row first), and other rows go by ascending
        // getPriority. Math.toIntExact throws ArithmeticException for a time outside the int
        // range.
        this.splitWidget.method_25396().sort((e1, e2) -> {
            if (e1.displayTimeline == e2.displayTimeline) {
                return Math.toIntExact(e1.time) - Math.toIntExact(e2.time);
            }
            return e1.displayTimeline.getPriority() - e2.displayTimeline.getPriority();
        });
        this.splitWidget.method_25394(matrices, mouseX, mouseY, delta);
        // The title is centred at getTitleCenter(), y 16, above the list's top edge at 40.
        drawCenteredTextWithShadow(matrices, this.field_22793, this.method_25440(), this.getTitleCenter(), 16, 0xFFFFFF);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }

    public static class SplitWidget extends class_4265<SplitWidget.Entry> {

        public SplitWidget(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
            super(client, width, height, top, bottom, itemHeight);
        }

        @Override
        public int method_25321(Entry entry) {
            return super.method_25321(entry);
        }

        /**
         * The width is computed from the current rows: the widest nickname, plus the widest
         * status-and-time text, plus 22 pixels that cover the 8-pixel head, the 11-pixel nickname
         * offset and spacing. With no rows the result is 22.
         */
        @Override
        public int method_25322() {
            int maxNicknameWidth = 0;
            int maxTimelineWidth = 0;
            for (Entry child : this.method_25396()) {
                maxNicknameWidth = Math.max(maxNicknameWidth, field_22740.field_1772.method_1727(child.getPlayerInfo().getNickname()));
                // This measures the same string that Entry right-aligns (status text, two spaces,
                // formatted time), so the widest split fits.
                maxTimelineWidth = Math.max(maxTimelineWidth, field_22740.field_1772.method_27525(child.getDisplayTimeline().getText().method_27693("  " + InGameTimerUtils.timeToStringFormat(child.time))));
            }
            return 22 + maxNicknameWidth + maxTimelineWidth;
        }

        /**
         * Clears all rows and then adds one per player in list order, including players with no
         * events. The time is taken from the last timeline whose UUID and advancement ID both
         * match the player's status, because reduce((x, y) -> y) keeps the later element; it is 0
         * when nothing matches.
         */
        public void updateTimeline(List<MatchInfo.Timeline> timelines, List<PlayerInfo> players) {
            this.method_25339();
            for (PlayerInfo player : players) {
                MatchInfoHud.DisplayTimeline displayTimeline = MatchInfoHud.getPlayerStatus(true, timelines, player);
                MatchInfo.Timeline timeline = timelines.stream()
                        .filter(tl -> tl.getAdvancementID().equals(displayTimeline.getID()) && tl.getUuid().equals(player.getUuid()))
                        .reduce((x, y) -> y)
                        .orElse(null);
                this.method_25321(new Entry(player, timeline == null ? 0L : timeline.getTime(), displayTimeline));
            }
        }

        @Nullable
        @Override
        public class_364 method_25399() {
            return super.method_25336();
        }

        public static class Entry extends class_4265.class_4266<Entry> {

            private final PlayerInfo playerInfo;
            private long time;
            private MatchInfoHud.DisplayTimeline displayTimeline;
            private final List<class_4185> buttonWidgets = Lists.newArrayList();

            public Entry(PlayerInfo playerInfo, long time, MatchInfoHud.DisplayTimeline displayTimeline) {
                this.playerInfo = playerInfo;
                this.time = time;
                this.displayTimeline = displayTimeline;
            }

            @Override
            public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
                // A row without PlayerInfo draws nothing.
                if (this.getPlayerInfo() == null) return;

                // The head is drawn 8 by 8 at the left edge and the nickname 11 pixels in, while
                // the split text is right-aligned by taking its width away from x + entryWidth.
                RenderUtils.renderPlayerHead(this.getPlayerInfo().getUuid().toString(), matrices, x, y + 1, 8, 8);
                class_327 textRenderer = class_310.method_1551().field_1772;
                textRenderer.method_27517(matrices, new class_2585(this.getPlayerInfo().getNickname()), x + 11, y + 1, 0xFFFFFF);
                class_5250 splitText = this.getDisplayTimeline().getText()
                        .method_27692(class_124.field_1075)
                        .method_10852(new class_2585("  " + InGameTimerUtils.timeToStringFormat(this.time)).method_27692(class_124.field_1054));
                textRenderer.method_27517(matrices, splitText, x + entryWidth - textRenderer.method_27525(splitText), y + 1, 0xFFFFFF);

                for (class_4185 buttonWidget : this.buttonWidgets) {
                    buttonWidget.method_25394(matrices, mouseX, mouseY, tickDelta);
                }
            }

            @Override
            public boolean method_25402(double mouseX, double mouseY, int button) {
                // Right click copies the nickname (and Twitch name, if any) to the clipboard
                if (button == 1) {
                    // The Twitch name is added after a colon only when it is non-null, so nickname
                    // Foo with Twitch name bar copies as Foo:bar; a toast then confirms the copy.
                    class_310.method_1551().field_1774.method_1455(this.playerInfo.getNickname() + (this.playerInfo.getTwitchName() != null ? ":" + this.playerInfo.getTwitchName() : ""));
                    class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.copied")));
                }
                // This runs for every button, including after a right-click copy, so the default
                // handling still happens.
                return super.method_25402(mouseX, mouseY, button);
            }

            public PlayerInfo getPlayerInfo() {
                return playerInfo;
            }

            public MatchInfoHud.DisplayTimeline getDisplayTimeline() {
                return displayTimeline;
            }

            /**
             * Returns the row's own list rather than a copy, so callers see and can change its
             * children.
             */
            @Override
            public List<class_4185> method_25396() {
                return buttonWidgets;
            }
        }
    }
}
