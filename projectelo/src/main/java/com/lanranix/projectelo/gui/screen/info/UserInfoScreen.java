/*
 * Shows one player's profile fetched from the server: header, tab strip, statistics or record
 * panel, achievements, and buttons to link outside accounts. The constructor starts an API request
 * on a worker thread that fills userInfo or sets errorOccurred, and registers socket handlers for
 * the account-link flow. Until userInfo arrives, render shows only a loading or error message. On
 * the first tick after it arrives, initWidgets builds the tab and link buttons. Init clears the
 * initialized flag, so those buttons are built again after each re-init. The tabNumber field picks
 * which panel render draws.
 */
package com.lanranix.projectelo.gui.screen.info;

import com.google.common.collect.Maps;
import com.google.gson.JsonElement;
import com.lanranix.projectelo.EloWebSocket;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.gui.MessageToast;
import com.lanranix.projectelo.gui.screen.EloScreen;
import com.lanranix.projectelo.info.match.MatchType;
import com.lanranix.projectelo.info.user.UserAchievement;
import com.lanranix.projectelo.info.user.UserInfo;
import com.lanranix.projectelo.utils.ClientUtils;
import com.lanranix.projectelo.utils.RenderUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_2960;
import net.minecraft.class_3545;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5250;
import net.minecraft.class_5253;

import org.lwjgl.glfw.GLFW;

public class UserInfoScreen extends EloScreen {
    /**
     * Texture drawn as the icon on the tab 0 button; its 16x16 region is taken from a 256x256
     * sheet.
     */
    private static final class_2960 PROFILE_TEX_ID = new class_2960("mcsrranked", "gui/profile_icon.png");
    private final UUID targetUuid;
    private boolean errorOccurred = false;
    private boolean initialized = false;

    private UserInfo userInfo = null;
    /**
     * Maps tab index 0 to 2 to a pair of that tab's button and its hover tooltip. It stays empty
     * until initWidgets runs, so render uses its size as the sign that the buttons exist.
     */
    private final HashMap<Integer, class_3545<class_4185, class_2561>> pageButton = Maps.newHashMap();
    /**
     * Kept across re-inits so a rebuilt tab strip reselects the same tab.
     */
    private int tabNumber = 0;

    public UserInfoScreen(UUID userUuid, class_437 parentScreen) {
        super(parentScreen, class_2585.field_24366);

        this.targetUuid = userUuid;

        MCSREloProject.THREAD_EXECUTOR.submit(() -> {
            // Hyphens are stripped from the UUID, so its 36-character text becomes 32 characters
            // appended to "users/".
            JsonElement result = ClientUtils.getApiResponse("users/" + targetUuid.toString().replaceAll("-", ""));
            // A null response sets the error flag and leaves userInfo null, so render shows the
            // error title instead of the loading text.
            if (result == null) {
                errorOccurred = true;
                return;
            }
            userInfo = UserInfo.of(result.getAsJsonObject());
        });

        EloWebSocket.on("create_oauth", payload -> {
            // The payload is read in sequence, so the type must be read before the key.
            String oauthType = payload.getNextString();
            String oauthKey = payload.getNextString();
            // Builds the link as the HTTP server URL plus "/oauth/<type>?key=<key>" and hands it
            // to the platform opener.
            class_156.method_668().method_670(MCSREloProject.getServerUrl("http") + "/oauth/" + oauthType + "?key=" + oauthKey);
        });

        EloWebSocket.on("complete_oauth", payload -> {
            String authType = payload.getNextString();

            // Only the patreon reply carries a further integer, read next and stored as the local
            // player's badge. The other types only show a toast naming the service.
            if (Objects.equals(authType, "patreon")) {
                MCSREloProject.LOCAL_PLAYER.setBadge(payload.getNextInteger());
                class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.linked_third_party", "Patreon")));
            }

            if (Objects.equals(authType, "discord")) {
                class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.linked_third_party", "Discord")));
            }

            if (Objects.equals(authType, "twitch")) {
                class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.linked_third_party", "Twitch")));
            }

            if (Objects.equals(authType, "youtube")) {
                class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.linked_third_party", "Youtube")));
            }

            // Runs for every completion type, including unknown ones, after any toast.
            GLFW.glfwShowWindow(class_310.method_1551().method_22683().method_4490());
        });
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Cleared here so the next tick with data present rebuilds the tab and link buttons. The
        // bottom button added below closes the screen and exists even while the data is loading.
        this.initialized = false;

        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 40, 200, 20, class_5244.field_24335, button -> this.method_25419()));
    }

    /**
     * Called once per init, from tick, only after userInfo is set. It is needed because tab 2
     * hands userInfo to the match list screen.
     */
    private void initWidgets() {
        // The three tab buttons sit 22 pixels apart, starting at half width minus 186. Each is 20
        // wide with an empty label, because render draws icons over them.
        this.pageButton.put(0, new class_3545<>(this.method_25411(new class_4185(this.field_22789 / 2 - 186, this.field_22790 / 2 - 50, 20, 20, class_2585.field_24366, button -> this.openTab(0))), new class_2588("projectelo.text.profile.ranked_statistics")));
        this.pageButton.put(1, new class_3545<>(this.method_25411(new class_4185(this.field_22789 / 2 - 164, this.field_22790 / 2 - 50, 20, 20, class_2585.field_24366, button -> this.openTab(1))), new class_2588("projectelo.text.profile.player_records")));
        // Tab 2 does not switch the panel. It opens the match list screen with this screen as
        // parent, so tabNumber never becomes 2 through this button.
        this.pageButton.put(2, new class_3545<>(this.method_25411(new class_4185(this.field_22789 / 2 - 142, this.field_22790 / 2 - 50, 20, 20, class_2585.field_24366, button -> {
            if (this.field_22787 != null) this.field_22787.method_1507(new UserMatchListScreen(this, userInfo));
        })), new class_2588("projectelo.button.recent_matches")));

        // Each link button sends a create_oauth request and then turns itself inactive so it
        // cannot send again. Only a rebuild after re-init makes it active again.
        this.method_25411(new class_4185(this.field_22789 / 2 + 96, this.field_22790 / 2 - 26, 90, 20, new class_2588("projectelo.button.link_third_party", "Patreon"), button -> {
            EloWebSocket.getInstance().send("create_oauth", "patreon");
            button.field_22763 = false;
        }));
        this.method_25411(new class_4185(this.field_22789 / 2 + 96, this.field_22790 / 2 - 2, 90, 20, new class_2588("projectelo.button.link_third_party", "Discord"), button -> {
            EloWebSocket.getInstance().send("create_oauth", "discord");
            button.field_22763 = false;
        }));
        this.method_25411(new class_4185(this.field_22789 / 2 + 96, this.field_22790 / 2 + 22, 90, 20, new class_2588("projectelo.button.link_third_party", "Twitch"), button -> {
            EloWebSocket.getInstance().send("create_oauth", "twitch");
            button.field_22763 = false;
        }));
        this.method_25411(new class_4185(this.field_22789 / 2 + 96, this.field_22790 / 2 + 46, 90, 20, new class_2588("projectelo.button.link_third_party", "Youtube"), button -> {
            EloWebSocket.getInstance().send("create_oauth", "youtube");
            button.field_22763 = false;
        }));

        // Applies the remembered tab so the selected button is inactive right after a rebuild.
        this.openTab(this.tabNumber);
    }

    /**
     * Marks the selected tab's button inactive and every other tab button active. Because this
     * screen's buttons only pass 0 or 1, the tab 2 button stays active.
     */
    public void openTab(int tabNumber) {
        this.tabNumber = tabNumber;
        for (Map.Entry<Integer, class_3545<class_4185, class_2561>> entry : pageButton.entrySet()) {
            entry.getValue().method_15442().field_22763 = entry.getKey() != tabNumber;
        }
    }

    @Override
    public void method_25393() {
        super.method_25393();

        // Widgets are built on the tick rather than in the worker thread. The initialized flag
        // stops a second set of buttons from being added on later ticks.
        if (this.userInfo != null && !this.initialized) {
            this.initWidgets();
            this.initialized = true;
        }
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);

        assert this.field_22787 != null;
        if (this.userInfo != null) {
            // Inside the 3x scale, coordinates are divided by 3. For example, width/6 - 62 becomes
            // width/2 - 186 on screen, which lines the head up with the tab column. The mouse
            // position is divided too, so the nickname's hover test runs in the same space.
            // renderNickname returns a tooltip or null.
            RenderSystem.pushMatrix();
            RenderSystem.scalef(3, 3, 3);
            RenderUtils.renderPlayerHead(this.userInfo.getUuid().toString(), matrices, this.field_22789 / 6 - 62, this.field_22790 / 6 - 32, 8, 8);
            class_2561 patreonTooltip = this.userInfo.renderNickname(matrices, this.field_22789 / 6 - 51, this.field_22790 / 6 - 32, mouseX / 3, mouseY / 3);
            RenderSystem.popMatrix();

            RenderSystem.pushMatrix();
            // At 1.5x scale, width/3 - 124 maps to width/2 - 186 again. The rank text starts 2
            // units after the width returned by the score-and-tier drawing.
            RenderSystem.scalef(1.5f, 1.5f, 1.5f);
            int width = this.userInfo.renderScoreAndTier(matrices, this.field_22789 / 3 - 124, this.field_22790 / 3 - 44, false);
            this.method_27535(matrices, this.field_22793, this.userInfo.getRankText(), this.field_22789 / 3 - 124 + width + 2, this.field_22790 / 3 - 44, 0xFFFFFF);
            RenderSystem.popMatrix();

            class_5250 createdTimeText = new class_2588("projectelo.text.profile.created_time").method_27693(" : ").method_10852(new class_2585(ClientUtils.timeToDateFormat(this.userInfo.getCreatedTime())).method_27692(class_124.field_1056));
            // Right-aligned by subtracting the text width from half width plus 187, so the three
            // date and time lines share one right edge.
            this.method_27535(matrices, this.field_22793, createdTimeText, this.field_22789 / 2 + 187 - this.field_22793.method_27525(createdTimeText), this.field_22790 / 2 - 66, 0xFFFFFF);

            class_5250 latestTimeText = new class_2588("projectelo.text.profile.latest_time").method_27693(" : ").method_10852(new class_2585(ClientUtils.timeToDateFormat(this.userInfo.getLatestTime())).method_27692(class_124.field_1056));
            this.method_27535(matrices, this.field_22793, latestTimeText, this.field_22789 / 2 + 187 - this.field_22793.method_27525(latestTimeText), this.field_22790 / 2 - 56, 0xFFFFFF);

            int playerPB = this.userInfo.getPlayDataValue("best_record_time");
            // A stored value of 0 means no best time, shown as "-". Any other value is formatted
            // as a timer string.
            class_5250 bestTimeText = new class_2588("projectelo.text.profile.best_record_time").method_27693(" : ").method_10852(new class_2585(playerPB == 0 ? "-" : InGameTimerUtils.timeToStringFormat(playerPB)).method_27692(class_124.field_1056));
            this.method_27535(matrices, this.field_22793, bestTimeText, this.field_22789 / 2 + 187 - this.field_22793.method_27525(bestTimeText), this.field_22790 / 2 - 46, 0xFFFFFF);

            // initWidgets puts all three keys at once, so a non-empty map guarantees that get(0),
            // get(1) and get(2) are present.
            if (this.pageButton.size() > 0) {
                RenderSystem.pushMatrix();
                RenderSystem.translatef(0.0F, 0.0F, -999.0F);
                this.field_22787.method_1531().method_22813(PROFILE_TEX_ID);
                // Icons are drawn 2 pixels inside each 20-pixel button, centering a 16-pixel
                // image.
                class_332.method_25290(matrices, this.pageButton.get(0).method_15442().field_22760 + 2, this.pageButton.get(0).method_15442().field_22761 + 2, 0, 0, 16, 16, 256, 256);

                RenderSystem.pushMatrix();
                RenderSystem.translatef(0.5f, -0.5f, 0f);
                this.field_22787.method_1531().method_22813(field_22736);
                class_332.method_25290(matrices, this.pageButton.get(1).method_15442().field_22760 + 2, this.pageButton.get(1).method_15442().field_22761 + 2, 37, 19, 16, 16, 128, 128);
                RenderSystem.popMatrix();
                RenderSystem.popMatrix();

                // Tab 2 gets an item icon instead of a texture region.
                this.field_22787.method_1480().method_27953(new class_1799(class_1802.field_8674), this.pageButton.get(2).method_15442().field_22760 + 2, this.pageButton.get(2).method_15442().field_22761 + 2);
            }

            // Translucent black panel, with alpha 100, from half width minus 186 to half width
            // plus 87, behind whichever tab panel is drawn next.
            class_332.method_25294(matrices, this.field_22789 / 2 - 186, this.field_22790 / 2 - 26, this.field_22789 / 2 + 87, this.field_22790 / 2 + 32, class_5253.class_5254.method_27764(100, 0, 0, 0));

            if (this.tabNumber == 0) renderStatisticPage(matrices);
            else if (this.tabNumber == 1) renderRecordPage(matrices);

            int achievesSize = this.userInfo.getAchievements().size();
            UserAchievement hoverAchievement = null;
            for (int i = 0; i < achievesSize; i++) {
                UserAchievement achievement = this.userInfo.getAchievements().get(i);
                // Centers the row at 34-pixel spacing. With 3 achievements and width 400, x is 200
                // - 16 + (i - 1) * 34, giving 150, 184 and 218.
                int achieveX = this.field_22789 / 2 - achievesSize % 2 * 16 + (i - achievesSize / 2) * 34;
                int achieveY = this.field_22790 / 2 + 36;
                achievement.render(matrices, achieveX, achieveY, delta);

                // If several icons are under the mouse, the last one checked supplies the tooltip.
                if (achievement.isMouseOver(achieveX, achieveY, mouseX, mouseY)) hoverAchievement = achievement;
            }
            // Tooltips are drawn after all other content so they appear on top.
            if (hoverAchievement != null) this.method_25417(matrices, hoverAchievement.getTexts(), mouseX, mouseY);
            if (patreonTooltip != null) this.method_25424(matrices, patreonTooltip, mouseX, mouseY);
            for (class_3545<class_4185, class_2561> value : this.pageButton.values()) {
                if (value.method_15442().method_25405(mouseX, mouseY)) this.method_25424(matrices, value.method_15441(), mouseX, mouseY);
            }
        } else {
            // Without data, the screen shows the error title if the fetch returned null, and
            // otherwise a loading animation and label.
            if (errorOccurred) {
                method_27534(matrices, this.field_22793, new class_2588("selectWorld.futureworld.error.title"), this.field_22789 / 2, this.field_22790 / 2, 0xFFFFFF);
            } else {
                renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 - 10);
                method_27534(matrices, this.field_22793, new class_2588("projectelo.text.loading_server"), this.field_22789 / 2, this.field_22790 / 2, 0xFFFFFF);
            }
        }
    }

    private void renderStatisticPage(class_4587 matrices) {
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.profile.ranked_statistics").method_27692(class_124.field_1067), this.field_22789 / 2 - 51, this.field_22790 / 2 - 20, 0xFFFFFF);

        // Each statistic line is drawn as "label: (a / b)", with the first value and the second
        // value in different colours. Here the values are the total and season play counts.
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.profile.total_played").method_27693(": (")
                .method_10852(new class_2585("").method_10852(new class_2585(String.valueOf(this.userInfo.getPlayDataValue("total_played"))).method_27692(class_124.field_1075))
                        .method_27693(" / ")
                        .method_10852(new class_2585(String.valueOf(this.userInfo.getPlayDataValue("season_played"))).method_27692(class_124.field_1054)))
                .method_27693(")"), this.field_22789 / 2 - 51, this.field_22790 / 2 - 8, 0xFFFFFF);

        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.profile.highest_winstreak").method_27693(": (")
                        .method_10852(new class_2585("").method_10852(new class_2585(String.valueOf(this.userInfo.getPlayDataValue("highest_winstreak"))).method_27692(class_124.field_1075))
                                .method_27693(" / ")
                                .method_10852(new class_2585(String.valueOf(this.userInfo.getPlayDataValue("current_winstreak"))).method_27692(class_124.field_1054)))
                        .method_27693(")"), this.field_22789 / 2 - 51, this.field_22790 / 2 + 4, 0xFFFFFF);

        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.profile.best_elo_rate").method_27693(": (")
                        .method_10852(new class_2585("").method_10852(new class_2585(String.valueOf(this.userInfo.getPlayDataValue("best_elo_rate"))).method_27692(class_124.field_1075))
                                .method_27693(" / ")
                                .method_10852(new class_2585(String.valueOf(this.userInfo.getPlayDataValue("prev_elo_rate"))).method_27692(class_124.field_1054)))
                        .method_27693(")"), this.field_22789 / 2 - 51, this.field_22790 / 2 + 16, 0xFFFFFF);
    }

    private void renderRecordPage(class_4587 matrices) {
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.profile.player_records").method_27692(class_124.field_1067), this.field_22789 / 2 - 51, this.field_22790 / 2 - 20, 0xFFFFFF);
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585("-"), this.field_22789 / 2 - 133, this.field_22790 / 2 - 8, 0xFFFFFF);
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.matchtype.ranked"), this.field_22789 / 2 - 133, this.field_22790 / 2 + 4, 0xFFFFFF);
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.matchtype.casual"), this.field_22789 / 2 - 133, this.field_22790 / 2 + 16, 0xFFFFFF);

        // Each record pair holds wins on the left and losses on the right for that match type.
        class_3545<Integer, Integer> rankedPair = this.userInfo.getRecords().get(MatchType.RANKED);
        class_3545<Integer, Integer> casualPair = this.userInfo.getRecords().get(MatchType.CASUAL);

        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.profile.matches").method_27692(class_124.field_1073), this.field_22789 / 2 - 73, this.field_22790 / 2 - 8, 0xFFFFFF);
        // The match count is wins plus losses.
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585(String.valueOf(rankedPair.method_15442() + rankedPair.method_15441())).method_27692(class_124.field_1054), this.field_22789 / 2 - 73, this.field_22790 / 2 + 4, 0xFFFFFF);
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585(String.valueOf(casualPair.method_15442() + casualPair.method_15441())).method_27692(class_124.field_1054), this.field_22789 / 2 - 73, this.field_22790 / 2 + 16, 0xFFFFFF);

        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.profile.win").method_27692(class_124.field_1073), this.field_22789 / 2 - 33, this.field_22790 / 2 - 8, 0xFFFFFF);
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585(String.valueOf(rankedPair.method_15442())).method_27692(class_124.field_1060), this.field_22789 / 2 - 33, this.field_22790 / 2 + 4, 0xFFFFFF);
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585(String.valueOf(casualPair.method_15442())).method_27692(class_124.field_1060), this.field_22789 / 2 - 33, this.field_22790 / 2 + 16, 0xFFFFFF);

        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.profile.loss").method_27692(class_124.field_1073), this.field_22789 / 2 + 7, this.field_22790 / 2 - 8, 0xFFFFFF);
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585(String.valueOf(rankedPair.method_15441())).method_27692(class_124.field_1061), this.field_22789 / 2 + 7, this.field_22790 / 2 + 4, 0xFFFFFF);
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585(String.valueOf(casualPair.method_15441())).method_27692(class_124.field_1061), this.field_22789 / 2 + 7, this.field_22790 / 2 + 16, 0xFFFFFF);

        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.profile.winrates").method_27692(class_124.field_1073), this.field_22789 / 2 + 47, this.field_22790 / 2 - 8, 0xFFFFFF);
        // The win rate is truncated to an integer percentage. For example, 2 wins and 1 loss gives
        // 2/3 * 100 = 66.67, shown as 66%. With no matches, 0f/0 gives NaN and the int cast turns
        // it into 0, so the screen shows 0%.
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585((int) (rankedPair.method_15442() * 1.0f / (rankedPair.method_15442() + rankedPair.method_15441()) * 100.0f) + "%").method_27692(class_124.field_1075), this.field_22789 / 2 + 47, this.field_22790 / 2 + 4, 0xFFFFFF);
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585((int) (casualPair.method_15442() * 1.0f / (casualPair.method_15442() + casualPair.method_15441()) * 100.0f) + "%").method_27692(class_124.field_1075), this.field_22789 / 2 + 47, this.field_22790 / 2 + 16, 0xFFFFFF);
    }
}
