/*
 * Shows a leaderboard as rows of rank, nickname and score, with a blinking marker beside the local
 * player. updatePlayerList rebuilds all rows from the given players. It then either restores a
 * scroll offset supplied by the caller or scrolls so the local player's row sits a few rows below
 * the top. Each row renders through its PlayerInfo, draws any nickname tooltip over the owning
 * screen, and opens that player's profile screen when clicked.
 */
package com.lanranix.projectelo.gui.widget;

import com.google.common.collect.Lists;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.gui.screen.info.UserProfileScreen;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.utils.ClientUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_156;
import net.minecraft.class_2561;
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

public class UserLeaderboardWidget extends class_4265<UserLeaderboardWidget.UserEntry> {

    private static final class_2960 TRIAL_ICON = new class_2960("realms", "textures/gui/realms/trial_icon.png");
    private final class_437 currentScreen;

    public UserLeaderboardWidget(class_310 minecraftClient, class_437 currentScreen) {
        // Rows fill the screen width between 36 pixels from the top and 40 pixels from the bottom,
        // and each row is 11 pixels tall.
        super(minecraftClient, currentScreen.field_22789, currentScreen.field_22790, 36, currentScreen.field_22790 - 40, 11);
        this.currentScreen = currentScreen;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // Each wheel step scrolls 2.5 times the default amount.
        return super.method_25401(mouseX, mouseY, amount * 2.5);
    }

    public void updatePlayerList(CopyOnWriteArrayList<PlayerInfo> players, Double prevScroll) {
        CopyOnWriteArrayList<UserEntry> newEntries = new CopyOnWriteArrayList<>();
        for (PlayerInfo player : players) {
            newEntries.add(new UserEntry(player));
        }
        this.method_25314(newEntries);
        // A non-null prevScroll, such as an offset saved before a refresh, takes precedence over
        // jumping to the local player.
        if (prevScroll != null) {
            this.method_25307(prevScroll);
        } else {
            for (int i = 0; i < this.method_25396().size(); i++) {
                UserLeaderboardWidget.UserEntry entry = this.method_25326(i);
                if (MCSREloProject.LOCAL_UUID.equals(entry.playerInfo.getUuid())) {
                    // The target row is shown with six rows above it, clamped to 0 to 138 rows:
                    // index 20 scrolls to 14 * 11 = 154 pixels, while index 3 scrolls to 0.
                    this.method_25307(field_22741 * class_3532.method_15340(i - 6, 0, 138));
                    return;
                }
            }
            // When the local player is not listed, the list goes back to the top.
            this.method_25307(0);
        }
    }

    @Nullable
    public class_364 method_25399() {
        return super.method_25336();
    }

    public class UserEntry extends class_4265.class_4266<UserEntry> {

        /**
         * Rows never add child elements, so the list returned below is always empty.
         */
        private final ArrayList<? extends class_364> children = Lists.newArrayList();
        private final PlayerInfo playerInfo;

        public UserEntry(PlayerInfo playerInfo) {
            this.playerInfo = playerInfo;
        }

        public List<? extends class_364> method_25396() {
            return this.children;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            class_327 textRenderer = class_310.method_1551().field_1772;
            textRenderer.method_27517(matrices, playerInfo.getRankText(), x, y, 16777215);

            // renderNickname is told whether the mouse is over this row and may return a tooltip;
            // a non-null tooltip is drawn after the score, so it appears on top of the row.
            class_2561 tooltip = playerInfo.renderNickname(matrices, x + 32, y, mouseX, mouseY, method_25405(mouseX, mouseY));

            class_5250 scoreText = playerInfo.getScoreText();

            textRenderer.method_27517(matrices, scoreText, x + entryWidth - textRenderer.method_27525(scoreText), y, 16777215);

            if (tooltip != null) {
                currentScreen.method_25424(matrices, tooltip, x + 42, y + 12);
            }

            if (MCSREloProject.LOCAL_UUID.equals(playerInfo.getUuid())) {
                class_310.method_1551().method_1531().method_22813(TRIAL_ICON);
                // The texture is 8 by 16 and holds two 8-pixel frames. The v offset flips between
                // 0 and 8 every 800 ms, so the marker at x - 12, left of the rank, blinks.
                int textureV = (class_156.method_658() / 800L & 1L) == 1L ? 8 : 0;
                class_332.method_25293(matrices, x - 12, y, 8, 8, 0, textureV, 8, 8, 8, 16);
            }
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            boolean isClicked = super.method_25402(mouseX, mouseY, button);
            // Any mouse button plays the click sound and opens the profile screen, which is given
            // the current screen; the parent's click result is still returned.
            ClientUtils.playSound(class_3417.field_15015, 1.0F, 0.25f);
            class_310.method_1551().method_1507(new UserProfileScreen(playerInfo.getUuid().toString(), currentScreen));

            return isClicked;
        }
    }

}
