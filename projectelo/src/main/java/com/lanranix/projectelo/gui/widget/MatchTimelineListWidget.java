/*
 * Lists a match's timeline events as scrolling rows, newest first, each showing a player head, the
 * event time and a compact description. updateEntries stores the player list and coordinate flag
 * that every row reads while rendering, then rebuilds all rows sorted by time, and addEntry puts a
 * single row on top. Rows look up their player by UUID in that shared list and fall back to the
 * local player when none matches. Text wider than the row slides back and forth. Right-clicking a
 * row copies the player's name to the clipboard and shows a toast.
 */
package com.lanranix.projectelo.gui.widget;

import com.lanranix.projectelo.MCSREloProject;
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
import net.minecraft.class_364;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MatchTimelineListWidget extends class_350<MatchTimelineListWidget.Entry> {

    private final @NotNull class_437 currentScreen;
    private final class_327 textRenderer;

    public MatchTimelineListWidget(class_310 minecraftClient, int width, int height) {
        // The list starts 40 pixels down and ends 40 pixels above the bottom, and each row is 13
        // (9 + 4) pixels tall.
        super(minecraftClient, width, height, 40, height - 40, 9 + 4);
        assert minecraftClient.field_1755 != null;
        // The screen that is open at construction time is kept only to size the rows against its
        // width.
        this.currentScreen = minecraftClient.field_1755;
        this.textRenderer = minecraftClient.field_1772;
    }

    /**
     * Shared by all rows; until updateEntries runs it stays null and rows render nothing.
     */
    private List<PlayerInfo> players = null;
    private boolean availableCoords = false;

    public void updateEntries(CopyOnWriteArrayList<MatchInfo.Timeline> timelines, List<PlayerInfo> players, boolean availableCoords) {
        this.players = players;
        this.availableCoords = availableCoords;
        // Comparing t2 against t1 puts the largest time first, so 12000 comes before 5000;
        // toIntExact throws if two times differ by more than the int range.
        method_25314(timelines.stream().sorted((t1, t2) -> Math.toIntExact(t2.getTime() - t1.getTime()))
                    .map(Entry::new).collect(Collectors.toList()));
    }

    public void addEntry(MatchInfo.Timeline timeline) {
        // Inserting at index 0 keeps newest-first order only if the added timeline is not older
        // than the current top row.
        this.method_25396().add(0, new Entry(timeline));
    }

    @Override
    public int method_25322() {
        // Rows take 60% of the screen width, for example 240 pixels on a 400-pixel screen.
        return (int) (this.currentScreen.field_22789 * 0.6f);
    }

    @Override
    protected int method_25329() {
        // The scrollbar sits 5 pixels past the right edge of the centred rows: with a widget width
        // of 400 and a row width of 240 it lands at 200 + 125 = 325.
        return this.field_22742 / 2 + (this.method_25322() + 10) / 2;
    }

    @Nullable
    public class_364 method_25399() {
        return super.method_25336();
    }

    protected class Entry extends class_350.class_351<Entry> {
        private final MatchInfo.Timeline timeline;

        private Entry(MatchInfo.Timeline timeline) {
            this.timeline = timeline;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            if (players == null) return;

            PlayerInfo playerInfo = players.stream()
                    .filter(p -> p.getUuid().equals(timeline.getUuid())).findFirst()
                    .orElse(MCSREloProject.LOCAL_PLAYER);

            String nickname = playerInfo.getNickname();

            class_5250 originalText = timeline.getCompactText(nickname, availableCoords, false);
            originalText = originalText.method_10862(originalText.method_10866().method_10984() ? originalText.method_10866() : class_2585.field_24366.method_10866());

            // The 8 by 8 head is drawn at x, and the time text starts at x + 11, just past it.
            RenderUtils.renderPlayerHead(timeline.getUuid().toString(), matrices, x, y + 1, 8, 8);

            class_5250 timeText = new class_2585(InGameTimerUtils.timeToStringFormat(timeline.getTime())).method_27692(class_124.field_1075);

            method_27535(matrices, textRenderer, timeText, x+11, y + 1, 0xFFFFFF);

            // Scroll Render
            int textWidth = textRenderer.method_27525(originalText);
            int timeTextWidth = textRenderer.method_27525(timeText);

            // The description starts 5 pixels after the end of the time text, and remainWidth is
            // the space it has to fit in up to the row's right edge.
            int textX = x + 16 + timeTextWidth;
            int remainWidth = (entryWidth - 16 - timeTextWidth);

            // Only text that overflows scrolls, and the scissor clips it to the remaining area so
            // it cannot cover the time or the head.
            if (textWidth - remainWidth > 0) {
                RenderSystem.pushMatrix();
                RenderUtils.enableScissor(textX, y, remainWidth, entryHeight);

                int textLength = originalText.getString().length();
                // One cycle lasts 120 ms per character, so a 25-character text loops every 3000
                // ms; time is the fraction of the current cycle that has passed.
                double time = (System.currentTimeMillis() % (textLength * 120.0)) / (textLength * 120.0);
                // The text holds at its start for the first 20% of the cycle, slides linearly
                // through the middle 60% and holds at its end for the last 20%; with 50 pixels of
                // overflow, time 0.5 gives (0.3 / 0.6) = 0.5 and a shift of 25 pixels.
                double amount = class_3532.method_16436(time < 0.2 ? 0 : (time > 0.8 ? 1 : ((time - 0.2) / 0.6)), 0, textWidth - remainWidth);
                method_27535(matrices, textRenderer, originalText, (int) (textX - amount), y + 1, 0xFFFFFF);

                RenderUtils.disableScissor();
                RenderSystem.popMatrix();
            } else {
                method_27535(matrices, textRenderer, originalText, textX, y + 1, 0xFFFFFF);
            }
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Button 1 is the right mouse button. The copied text is the nickname, plus a colon
            // and the Twitch name when one is set, so nickname A with Twitch name b gives A:b.
            if (button == 1) {
                PlayerInfo playerInfo = players.stream().filter(p -> p.getUuid().equals(timeline.getUuid())).findFirst().orElse(MCSREloProject.LOCAL_PLAYER);
                class_310.method_1551().field_1774.method_1455(playerInfo.getNickname() + (playerInfo.getTwitchName() != null ? ":"+ playerInfo.getTwitchName() : ""));
                class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.copied")));
            }

            // The default click handling still runs for every button, including after a copy.
            return super.method_25402(mouseX, mouseY, button);
        }
    }

}
