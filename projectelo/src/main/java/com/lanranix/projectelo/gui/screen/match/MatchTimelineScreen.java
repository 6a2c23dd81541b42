/*
 * Lists a match's timelines and lets the user filter them to one player picked from a second list
 * widget. The screen keeps its own copy of all timelines, and onAddNewTimeline appends to it and
 * adds an entry to the list when it passes the current filter. Only one of the two list widgets is
 * shown at a time. Each render draws the visible list, makes it a child, removes the hidden one
 * and hides the buttons while player selection is open.
 */
package com.lanranix.projectelo.gui.screen.match;

import com.lanranix.projectelo.gui.screen.EloScreen;
import com.lanranix.projectelo.gui.widget.MatchPlayerListSelectWidget;
import com.lanranix.projectelo.gui.widget.MatchTimelineListWidget;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.info.player.PlayerInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_339;
import net.minecraft.class_350;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

public class MatchTimelineScreen extends EloScreen implements TimelineUpdateListener {
    /**
     * A copy-on-write list, so new timelines can be added while onSelectPlayer is streaming over
     * it.
     */
    private final CopyOnWriteArrayList<MatchInfo.Timeline> timelines = new CopyOnWriteArrayList<>();
    private final List<PlayerInfo> players;
    private final boolean availableCoords;

    private MatchTimelineListWidget timelineListWidget = null;
    private MatchPlayerListSelectWidget playerListSelectWidget = null;
    /**
     * Whichever list is currently shown; render keeps it among the children so it gets input.
     */
    private class_350<?> selectedListWidget = null;
    /**
     * Null means no filter, and every timeline is listed.
     */
    private PlayerInfo filterPlayer = null;
    private class_4185 filterButton;

    public MatchTimelineScreen(class_437 parent, CopyOnWriteArrayList<MatchInfo.Timeline> initTimelines, List<PlayerInfo> players, boolean availableCoords) {
        super(parent, new class_2588("projectelo.title.match_timelines"));
        this.players = players;
        this.availableCoords = availableCoords;
        this.timelines.addAll(initTimelines);
    }

    /**
     * Passed to the player select widget as its callback; a null player clears the filter. Entries
     * are rebuilt from the stored timelines, keeping only those whose UUID matches.
     */
    public void onSelectPlayer(PlayerInfo playerInfo) {
        this.filterPlayer = playerInfo;
        this.playerListSelectWidget.setVisible(false);
        this.selectedListWidget = this.timelineListWidget;

        if (this.filterPlayer == null) {
            this.timelineListWidget.updateEntries(this.timelines, this.players, this.availableCoords);
        } else {
            this.timelineListWidget.updateEntries(this.timelines.stream().filter(t -> t.getUuid().equals(playerInfo.getUuid()))
                    .collect(Collectors.toCollection(CopyOnWriteArrayList::new)), this.players, this.availableCoords);
        }

        this.filterButton.method_25355(this.getFilterMessage());
    }

    public void openPlayerSelect() {
        this.playerListSelectWidget.setVisible(true);
        this.selectedListWidget = this.playerListSelectWidget;
    }

    private class_2561 getFilterMessage() {
        // Builds the label as "filter: " followed by the player's nickname, or the gui.none key
        // when no filter is set.
        return new class_2588("projectelo.button.filter").method_27693(": ")
                .method_10852(this.filterPlayer == null ? new class_2588("gui.none") : class_2561.method_30163(this.filterPlayer.getNickname()));
    }

    @Override
    protected void method_25426() {
        this.timelineListWidget = new MatchTimelineListWidget(this.field_22787, this.field_22789, this.field_22790);
        this.timelineListWidget.updateEntries(this.timelines, this.players, this.availableCoords);
        this.selectedListWidget = this.timelineListWidget;
        // The selection list starts hidden, so the timeline list is shown first.
        this.playerListSelectWidget = new MatchPlayerListSelectWidget(this.field_22787, this.field_22789, this.field_22790, this.players, this::onSelectPlayer, true);
        this.playerListSelectWidget.setVisible(false);

        // The two buttons sit side by side around the center with a 4 px gap; on a 400 px wide
        // screen they start at x 48 and x 202.
        this.filterButton = this.method_25411(new class_4185(this.field_22789 / 2 - 152, this.field_22790 - 30, 150, 20,
                this.getFilterMessage(), button -> this.openPlayerSelect()));
        this.method_25411(new class_4185(this.field_22789 / 2 + 2, this.field_22790 - 30, 150, 20, class_5244.field_24335, button -> this.method_25419()));
    }

    @Override
    public void onAddNewTimeline(MatchInfo.Timeline timeline) {
        this.timelines.add(timeline);

        // Timelines can arrive before init has created the widget. They are still stored, so init
        // picks them up. While a player filter is set, only that player's timelines are listed.
        if (this.timelineListWidget != null && (this.filterPlayer == null || this.filterPlayer.getUuid().equals(timeline.getUuid()))) {
            this.timelineListWidget.addEntry(timeline);
        }
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // The background is drawn first so the list and title appear over it.
        this.method_25420(matrices);

        if (this.playerListSelectWidget.isVisible()) {
            this.playerListSelectWidget.method_25394(matrices, mouseX, mouseY, delta);
        } else {
            this.timelineListWidget.method_25394(matrices, mouseX, mouseY, delta);
        }

        // The title is centered horizontally at y 16.
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 16, 16777215);
        super.method_25394(matrices, mouseX, mouseY, delta);

        // Only the currently shown list widget receives input
        if (!this.field_22786.contains(this.selectedListWidget)) {
            this.method_25429(this.selectedListWidget);
        }

        // The hidden list is taken out of the children, so after a switch it stops receiving input
        // from the next frame on.
        this.field_22786.remove(this.playerListSelectWidget.isVisible() ? this.timelineListWidget : this.playerListSelectWidget);

        // Buttons are hidden while player selection is open, so they cannot be clicked through the
        // list.
        for (class_339 button : this.field_22791) {
            button.field_22764 = !this.playerListSelectWidget.isVisible();
        }
    }

    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean shouldRenderMatchHud() {
        return false;
    }
}
