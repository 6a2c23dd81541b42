/*
 * Shows the match's timelines for the given players in a MatchTimelineListWidget, with one button
 * at the bottom that calls method_25419. The screen keeps its own copy-on-write list, seeded from
 * the constructor. onAddNewTimeline appends to that list and also to the widget once the widget
 * exists. Timelines that arrive before method_25426 builds the widget are therefore still shown,
 * because the widget is filled from the list at that point. Drawing goes in this order:
 * background, list, centered title, then the base class.
 */
package com.lanranix.projectelo.gui.screen.match;

import com.lanranix.projectelo.gui.screen.EloScreen;
import com.lanranix.projectelo.gui.widget.MatchTimelineListWidget;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.info.player.PlayerInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

public class MatchPlayersScreen extends EloScreen implements TimelineUpdateListener {
    /**
     * A copy-on-write list can be appended to by onAddNewTimeline while another pass iterates it,
     * without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<MatchInfo.Timeline> timelines = new CopyOnWriteArrayList<>();
    private final List<PlayerInfo> players;

    private MatchTimelineListWidget timelineListWidget = null;

    public MatchPlayersScreen(class_437 parent, CopyOnWriteArrayList<MatchInfo.Timeline> initTimelines, List<PlayerInfo> players) {
        super(parent, new class_2588("projectelo.text.match.match_players"));
        this.players = players;
        this.timelines.addAll(initTimelines);
    }

    @Override
    protected void method_25426() {
        this.timelineListWidget = new MatchTimelineListWidget(this.field_22787, this.field_22789, this.field_22790);
        this.timelineListWidget.setDisplayMode(true);
        this.timelineListWidget.updateEntries(this.timelines, this.players, false);
        this.method_25429(this.timelineListWidget);

        // The button is 200 wide and centered: on a 400-wide screen it spans x 100 to 300, and it
        // sits 30 px above the bottom edge.
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24335, button -> this.method_25419()));
    }

    @Override
    public void onAddNewTimeline(MatchInfo.Timeline timeline) {
        this.timelines.add(timeline);
        // Before method_25426 runs there is no widget. The timeline is then only stored in the
        // list and gets picked up when the widget is built from it.
        if (this.timelineListWidget != null) {
            this.timelineListWidget.addEntry(timeline);
        }
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        // The widget is dereferenced without a check, so drawing requires method_25426 to have run
        // first.
        this.timelineListWidget.method_25394(matrices, mouseX, mouseY, delta);
        drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 16, 0xFFFFFF);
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
}
