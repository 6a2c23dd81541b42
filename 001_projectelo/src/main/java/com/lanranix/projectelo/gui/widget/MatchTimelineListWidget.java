/*
 * Shows match timeline events as a scrolling list in one of two modes, which setDisplayMode
 * selects before the next updateEntries. In the default mode each timeline is one row, latest time
 * first, and addEntry inserts new events at the top. In display mode there is one row per
 * non-spectator player showing that player's current status, and addEntry swaps the timeline
 * inside that player's row. Rows look up their player in the shared players list to get the name,
 * then draw a head, a time column and text. Text that overflows the row scrolls back and forth.
 * Right-clicking a row copies the player's name to the clipboard.
 */
package com.lanranix.projectelo.gui.widget;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.gui.MatchInfoHud;
import com.lanranix.projectelo.gui.MessageToast;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.utils.RenderUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_350;
import net.minecraft.class_3532;
import net.minecraft.class_3545;
import net.minecraft.class_364;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MatchTimelineListWidget extends class_350<MatchTimelineListWidget.Entry> {

    @NotNull
    private final class_437 currentScreen;
    private final class_327 textRenderer;
    /**
     * Shared by all rows and replaced as a whole by updateEntries; display-mode rows read it on
     * every frame to build their status text.
     */
    private CopyOnWriteArrayList<MatchInfo.Timeline> timelines = new CopyOnWriteArrayList<>();
    /**
     * Stays null until the first updateEntries, and rows draw nothing while it is null.
     */
    private List<PlayerInfo> players = null;
    private boolean availableCoords = false;
    /**
     * Only stored by setDisplayMode; rows are rebuilt on the next updateEntries, while addEntry
     * follows the flag at once.
     */
    private boolean displayMode = false;

    public MatchTimelineListWidget(class_310 minecraftClient, int width, int height) {
        // Rows sit between 40 and height - 40, and each row is the text renderer's field_2000 plus
        // 4 pixels tall.
        super(minecraftClient, width, height, 40, height - 40, minecraftClient.field_1772.field_2000 + 4);
        // The widget must be built while minecraftClient.field_1755 is set; that screen's
        // field_22789 drives the row width in method_25322.
        assert minecraftClient.field_1755 != null;
        this.currentScreen = minecraftClient.field_1755;
        this.textRenderer = minecraftClient.field_1772;
    }

    /**
     * The lists are kept by reference, not copied. players must be non-null whenever display mode
     * is on, because it is streamed right away.
     */
    public void updateEntries(CopyOnWriteArrayList<MatchInfo.Timeline> timelines, List<PlayerInfo> players, boolean availableCoords){
        this.timelines = timelines;
        this.players = players;
        this.availableCoords = availableCoords;

        if (this.displayMode) {
            this.method_25314(this.players.stream()
                    .filter(playerInfo -> !playerInfo.isSpectatorAccount())
                    .map(player -> {
                        // Each player row shows the player's first timeline whose advancement ID
                        // matches the player's status ID. If none matches, it shows a zero-time "reset"
                        // timeline.
                        MatchInfoHud.DisplayTimeline status = MatchInfoHud.getPlayerStatus(null, timelines, player);
                        MatchInfo.Timeline defaultTimeline = new MatchInfo.Timeline(player.getDisplayUuid(), "projectelo.timeline.reset", 0, 0, 0, 0L, 0, false);
                        return new class_3545<>(new MatchTimelineListWidget.Entry(this.timelines.stream()
                                .filter(tl -> tl.getAdvancementID().equals(status.getID()) && tl.getUuid().equals(player.getUuid()))
                                .findFirst().orElse(defaultTimeline)), status);
                    })
                    .sorted((pair1, pair2) -> {
                        if (pair1.method_15441() == pair2.method_15441()) {
                            return Math.toIntExact(pair1.method_15442().timeline.getTime() - pair2.method_15442().timeline.getTime());
                        }
                        return pair1.method_15441().ordinal() - pair2.method_15441().ordinal();
                    })
                    .map(class_3545::method_15442)
                    .collect(Collectors.toList()));
        } else {
            // Latest first: times 5000 and 12000 give the 12000 row on top.
            this.method_25314(timelines.stream()
                    .sorted((t1, t2) -> Math.toIntExact(t2.getTime() - t1.getTime()))
                    .map(timeline -> new MatchTimelineListWidget.Entry(timeline))
                    .collect(Collectors.toList()));
        }
    }

    /**
     * In default mode the event goes to index 0 whatever its time, without re-sorting. In display
     * mode every row with the same UUID takes the new timeline, and nothing is added when no row
     * matches.
     */
    public void addEntry(MatchInfo.Timeline timeline) {
        if (!this.displayMode) {
            this.method_25396().add(0, new Entry(timeline));
        } else {
            for (Entry child : this.method_25396()) {
                if (timeline.getUuid().equals(child.timeline.getUuid())) {
                    child.timeline = timeline;
                }
            }
        }
    }

    @Override
    public int method_25322() {
        // Rows span 60% of the screen width, so a 400-wide screen gives 240.
        return (int) (this.currentScreen.field_22789 * .6f);
    }

    protected int method_25329() {
        // Half the widget width plus half of (row width + 10); with field_22742 at 400 and a row
        // width of 240, this is 200 + 125 = 325.
        return this.field_22742 / 2 + (this.method_25322() + 10) / 2;
    }

    public void setDisplayMode(boolean displayMode) {
        this.displayMode = displayMode;
    }

    @Nullable
    public class_364 method_25399() {
        return super.method_25336();
    }

    protected class Entry extends class_350.class_351<Entry> {

        /**
         * Not final, so addEntry can replace it in display mode.
         */
        private MatchInfo.Timeline timeline;

        private Entry(MatchInfo.Timeline timeline) {
            this.timeline = timeline;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            if (players == null) return;

            // Falls back to LOCAL_PLAYER when no player has this timeline's UUID; the right-click
            // handler below uses the same lookup.
            PlayerInfo playerInfo = players.stream().filter(p -> p.getUuid().equals(timeline.getUuid())).findFirst().orElse(MCSREloProject.LOCAL_PLAYER);
            String nickname = playerInfo.getNickname();

            class_5250 originalText = displayMode
                    ? new class_2585(nickname + " - ").method_10852(MatchInfoHud.getPlayerStatus(null, timelines, playerInfo).getText())
                    : this.timeline.getCompactText(nickname, availableCoords, false);
            // Keeps the text's own style when method_10984 holds for it; otherwise it takes the
            // style of class_2585.field_24366.
            originalText = originalText.method_10862(originalText.method_10866().method_10984() ? originalText.method_10866() : class_2585.field_24366.method_10866());

            //Head
            RenderUtils.renderPlayerHead(this.timeline.getUuid().toString(), matrices, x, y + 1, 8, 8);

            //Time
            class_5250 timeText = new class_2585(InGameTimerUtils.timeToStringFormat(this.timeline.getTime())).method_27692(class_124.field_1075);
            MatchTimelineListWidget.this.method_27535(matrices, textRenderer, timeText, x + 11, y + 1, 0xFFFFFF);

            int textWidth = textRenderer.method_27525(originalText);
            int timeTextWidth = textRenderer.method_27525(timeText);
            // The time starts at x + 11, and the main text starts 5 pixels after the time's width;
            // remainWidth is the space left to the row's right edge.
            int textX = x + 16 + timeTextWidth;
            int remainWidth = entryWidth - 16 - timeTextWidth;

            if (textWidth - remainWidth > 0) {
                // Scroll the overflowing text back and forth inside a clipped area
                RenderSystem.pushMatrix();
                // Pixels outside the text area are clipped; disableScissor and popMatrix must
                // follow in this order, or later drawing stays clipped.
                RenderUtils.enableScissor(textX, y, remainWidth, entryHeight);
                int textLength = originalText.getString().length();
                // One cycle lasts textLength × 120 milliseconds, so a 50-character text repeats
                // every 6000 ms; time is the fraction of the cycle that has passed.
                double time = (System.currentTimeMillis() % (textLength * 120.0)) / (textLength * 120.0);
                // The offset holds at 0 for the first 20% of the cycle, moves evenly during the
                // middle 60%, and holds at the full overflow for the last 20%. With a 30-pixel
                // overflow at time 0.5, (0.5 − 0.2) / 0.6 = 0.5, which shifts the text left by 15.
                double amount = class_3532.method_16436(time < 0.2 ? 0 : time > 0.8 ? 1 : (time - 0.2) / 0.6, 0, textWidth - remainWidth);
                MatchTimelineListWidget.this.method_27535(matrices, textRenderer, originalText, (int) (textX - amount), y + 1, 0xFFFFFF);
                RenderUtils.disableScissor();
                RenderSystem.popMatrix();
            } else {
                MatchTimelineListWidget.this.method_27535(matrices, textRenderer, originalText, textX, y + 1, 0xFFFFFF);
            }
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Button 1 copies "nickname:twitchName", or just the nickname when there is no Twitch
            // name, and shows a toast. The click is still passed to the superclass afterwards.
            if (button == 1) {
                PlayerInfo playerInfo = players.stream().filter(p -> p.getUuid().equals(timeline.getUuid())).findFirst().orElse(MCSREloProject.LOCAL_PLAYER);
                class_310.method_1551().field_1774.method_1455(playerInfo.getNickname() + (playerInfo.getTwitchName() != null ? ":"+ playerInfo.getTwitchName() : ""));
                class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.copied")));
            }

            return super.method_25402(mouseX, mouseY, button);
        }
    }
}
