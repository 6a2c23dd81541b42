/*
 * Shows a leaderboard of user records: each row has the rank, the nickname and the time
 * right-aligned, and the local player's row has a blinking marker. updatePlayerList rebuilds the
 * rows and either restores a given scroll or scrolls so the local player's row sits about six rows
 * below the top. Clicking a row plays a sound and opens UserMatchInfoScreen for that record's id,
 * with this widget's screen as the parent.
 */
package com.lanranix.projectelo.gui.widget;

import com.google.common.collect.Lists;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.gui.screen.info.UserMatchInfoScreen;
import com.lanranix.projectelo.info.user.UserRecord;
import com.lanranix.projectelo.utils.ClientUtils;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

public class RecordLeaderboardWidget extends class_4265<RecordLeaderboardWidget.UserEntry> {

    /**
     * Drawn as a 8×16 texture holding two 8×8 frames stacked vertically.
     */
    private final static class_2960 TRIAL_ICON = new class_2960("realms", "textures/gui/realms/trial_icon.png");
    private final class_437 currentScreen;

    public RecordLeaderboardWidget(class_310 minecraftClient, class_437 currentScreen) {
        // The list spans from y 36 to 40 pixels above the screen bottom, with rows 11 pixels tall.
        super(minecraftClient, currentScreen.field_22789, currentScreen.field_22790, 36, currentScreen.field_22790 - 40, 11);
        this.currentScreen = currentScreen;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // Scales each scroll input by 2.5, so one wheel step moves 2.5 times as far.
        return super.method_25401(mouseX, mouseY, amount*2.5);
    }

    public void updatePlayerList(CopyOnWriteArrayList<UserRecord> records, Double prevScroll){
        this.method_25314(records.stream().map(record -> new UserEntry(record)).collect(Collectors.toList()));
        if (prevScroll == null) {
            for (int i = 0; i < this.method_25396().size(); i++) {
                UserEntry entry = this.method_25326(i);
                if (MCSREloProject.LOCAL_UUID.equals(entry.userRecord.getPlayerInfo().getUuid())) {
                    // Scrolls to (row index − 6), bounded to 0..88, times the row height
                    // field_22741. At index 10 this leaves 4 rows above; index 3 gives 0. If the
                    // local player has no record, the scroll is left as it is.
                    this.method_25307(this.field_22741 * class_3532.method_15340(i-6, 0, 88));
                    break;
                }
            }
        } else {
            this.method_25307(prevScroll);
        }
    }

    @Nullable
    public class_364 method_25399() {
        return super.method_25336();
    }

    public class UserEntry extends class_4265.class_4266<UserEntry> {

        /**
         * Stays empty; rows have no nested widgets.
         */
        private final ArrayList<? extends class_364> children = Lists.newArrayList();
        private final UserRecord userRecord;

        public UserEntry(UserRecord userRecord) {
            this.userRecord = userRecord;
        }

        @Override
        public List<? extends class_364> method_25396() {
            return this.children;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            final class_327 textRenderer = class_310.method_1551().field_1772;
            textRenderer.method_1720(matrices, "#"+userRecord.getRank(), x, y, 0xFFFFFF);

            // Draws the nickname at x + 32 and returns a tooltip when it should show. The tooltip
            // is drawn after the time text so it lies on top.
            class_2561 tooltip = userRecord.getPlayerInfo().renderNickname(matrices, x +32, y, mouseX, mouseY, this.method_25405(mouseX, mouseY));

            class_5250 timeText = new class_2585(InGameTimerUtils.timeToStringFormat(userRecord.getTime()));
            textRenderer.method_27517(matrices, timeText, x + entryWidth - textRenderer.method_27525(timeText), y,0xFFFFFF);

            if (tooltip != null) {
                currentScreen.method_25424(matrices, tooltip, x+42, y+12);
            }

            if (MCSREloProject.LOCAL_UUID.equals(userRecord.getPlayerInfo().getUuid())) {
                class_310.method_1551().method_1531().method_22813(TRIAL_ICON);
                // Integer-dividing method_658 by 800 and taking the lowest bit switches the
                // texture offset between 0 and 8, which alternates the two frames; the icon is
                // drawn 12 pixels left of the row.
                int iconOffset = (class_156.method_658() / 800L & 1L) == 1L ? 8 : 0;
                class_332.method_25293(matrices, x-12, y, 8, 8, 0.0F, iconOffset, 8, 8, 8, 16);
            }
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // The superclass handles the click first; the sound and the screen change then happen
            // for any mouse button, and the superclass result is returned.
            final boolean isClicked = super.method_25402(mouseX, mouseY, button);

            ClientUtils.playSound(class_3417.field_15015, 1f, 0.25f);
            class_310.method_1551().method_1507(new UserMatchInfoScreen(currentScreen, userRecord.getId()));
            return isClicked;
        }
    }
}
