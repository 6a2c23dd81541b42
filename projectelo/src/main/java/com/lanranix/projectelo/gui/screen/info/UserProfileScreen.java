/*
 * Shows a player's profile in a screen with a column of tab buttons on the left and the selected
 * page on the right. The constructor starts a background fetch of the user record, and once that
 * succeeds a second fetch of recent matches that feeds an elo chart. The client tick notices when
 * userInfo has arrived and builds the page elements once, and every re-init resets that so they
 * are rebuilt. WebSocket handlers for linking and unlinking accounts update LOCAL_CONNECTIONS and
 * then rebuild the buttons of whichever UserProfileScreen is current, on the client thread. Page 0
 * is the general view, page 1 the statistics, page 3 the connection settings, and tab 2 opens a
 * separate match list screen.
 */
package com.lanranix.projectelo.gui.screen.info;

import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.lanranix.projectelo.EloWebSocket;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.gui.MessageToast;
import com.lanranix.projectelo.gui.screen.EloScreen;
import com.lanranix.projectelo.gui.widget.EloChangeChartWidget;
import com.lanranix.projectelo.gui.widget.FreeSizeButtonWidget;
import com.lanranix.projectelo.gui.widget.FreeSizeTexturedButtonWidget;
import com.lanranix.projectelo.info.match.MatchResult;
import com.lanranix.projectelo.info.match.MatchType;
import com.lanranix.projectelo.info.user.UserAchievement;
import com.lanranix.projectelo.info.user.UserInfo;
import com.lanranix.projectelo.utils.ClientUtils;
import com.lanranix.projectelo.utils.RenderUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3545;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5250;
import net.minecraft.class_5253;
import net.minecraft.class_5348;

import org.lwjgl.glfw.GLFW;

public class UserProfileScreen extends EloScreen {
    public static final class_2960 TWITCH_ICON = new class_2960("mcsrranked", "gui/twitch_social.png");
    public static final class_2960 DISCORD_ICON = new class_2960("mcsrranked", "gui/discord_social.png");

    /**
     * Set by the background fetch when the user lookup returns null, and then makes render show
     * the not-found message instead of the loading text.
     */
    private boolean errorOccurred = false;
    /**
     * False until the tick after userInfo arrives has built the page elements; method_25426 clears
     * it so a re-init rebuilds them on the next tick.
     */
    private boolean initialized = false;
    /**
     * Written by the background thread; it stays null while loading or after a failed lookup, and
     * every page renderer checks it before drawing.
     */
    private UserInfo userInfo = null;
    /**
     * Created only when the match fetch yields more than one match; it stays null otherwise and is
     * skipped when rendering.
     */
    private EloChangeChartWidget chartWidget = null;

    private FreeSizeButtonWidget profileSettingsButton = null;

    /**
     * One sixth of the screen width, set in method_25426; the tab column, the chart and most page
     * coordinates are offset from it.
     */
    private int tabWidth = 0;

    /**
     * The query becomes part of a users/ API path; both requests run on the shared executor, so
     * this constructor returns before any data exists.
     */
    public UserProfileScreen(String query, class_437 parent) {
        super(parent, class_2585.field_24366);
        MCSREloProject.THREAD_EXECUTOR.submit(() -> {
            // Stripping every hyphen turns a dashed UUID into its plain form before it goes into
            // the URL.
            JsonElement userResult = ClientUtils.getApiResponse("users/" + query.replaceAll("-", ""));
            if (userResult == null) {
                errorOccurred = true;
                return;
            }

            // The match request is queued only after userInfo is set, because the chart needs this
            // user's UUID.
            this.userInfo = UserInfo.of(userResult.getAsJsonObject());

            MCSREloProject.THREAD_EXECUTOR.submit(() -> {
                // Any failure here only leaves the chart absent; the profile itself still shows.
                JsonElement matchListResult = ClientUtils.getApiResponse("users/" + query.replaceAll("-", "") + "/matches?filter=2&count=50");
                if (matchListResult == null) return;
                JsonArray matchListArray = matchListResult.getAsJsonArray();
                CopyOnWriteArrayList<MatchResult> matchResults = new CopyOnWriteArrayList<>();

                int size = 0;
                for (JsonElement jsonElement : matchListArray) {
                    // size is compared before it is incremented, so elements 0 to 19 are taken and
                    // the 21st stops the loop, giving at most 20 of the up to 50 requested.
                    if (size++ == 20) break;
                    JsonObject matchData = jsonElement.getAsJsonObject();
                    MatchResult matchResult = MatchResult.fromJson(matchData);
                    // Inserting at index 0 reverses the response order: a response of A, B, C
                    // becomes the list C, B, A.
                    matchResults.add(0, matchResult);
                }

                if (matchResults.size() > 1) {
                    // tabWidth may still be 0 if the data arrives before the first init;
                    // method_25426 later moves the chart with updatePos. Its height is the screen
                    // height minus 174.
                    this.chartWidget = new EloChangeChartWidget(this.tabWidth + 10, 100, this.field_22789 - (this.tabWidth + 20), this.field_22790 - 70 - 104, this.field_22793);
                    this.chartWidget.updateMatchList(this.userInfo.getUuid(), matchResults);
                }
            });
        });

        // The server replies with an auth type and a key, and the client opens the server's
        // /oauth/<type> page in the system browser so the user can finish linking there.
        EloWebSocket.on("create_oauth", (payload) -> {
            String type = payload.getNextString();
            String data = payload.getNextString();
            class_156.method_668().method_670(MCSREloProject.getServerUrl("http") + "/oauth/" + type + "?key=" + data);
        });
        // Records the linked account name under its auth type in LOCAL_CONNECTIONS, which the
        // settings page and the masked name display read back.
        EloWebSocket.on("complete_oauth", (payload) -> {
            String auth = payload.getNextString();
            String user = payload.getNextString();
            MCSREloProject.LOCAL_CONNECTIONS.addProperty(auth, user);
            // Only the patreon payload is read for a third value, which becomes the local player's
            // badge.
            if (Objects.equals(auth, "patreon")) {
                MCSREloProject.LOCAL_PLAYER.setBadge(payload.getNextInteger());
                class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.linked_third_party", "Patreon")));
            }
            if (Objects.equals(auth, "discord")) class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.linked_third_party", "Discord")));
            if (Objects.equals(auth, "twitch")) class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.linked_third_party", "Twitch")));
            if (Objects.equals(auth, "youtube")) class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.linked_third_party", "Youtube")));
            // Brings the game window forward again after the browser step.
            GLFW.glfwShowWindow(class_310.method_1551().method_22683().method_4490());
            // Rebuilding is posted to the client thread and acts on the screen that is current at
            // that moment, not on this instance, so it also reaches a profile screen opened after
            // this one.
            class_310.method_1551().execute(() -> {
                if (class_310.method_1551().field_1755 instanceof UserProfileScreen) {
                    (((UserProfileScreen) class_310.method_1551().field_1755)).initAllButtons();
                }
            });
        });
        // Storing JsonNull rather than removing the key keeps get() from returning null;
        // createConnectionButtons and getConnectionInfo treat JsonNull as not linked.
        EloWebSocket.on("unlink_oauth", (payload) -> {
            String auth = payload.getNextString();
            MCSREloProject.LOCAL_CONNECTIONS.add(auth, JsonNull.INSTANCE);
            if (Objects.equals(auth, "patreon")) {
                // Unlinking patreon resets the local badge to 0.
                MCSREloProject.LOCAL_PLAYER.setBadge(0);
                class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.unlinked_third_party", "Patreon")));
            }
            if (Objects.equals(auth, "discord")) class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.unlinked_third_party", "Discord")));
            if (Objects.equals(auth, "twitch")) class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.unlinked_third_party", "Twitch")));
            if (Objects.equals(auth, "youtube")) class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.unlinked_third_party", "Youtube")));
            GLFW.glfwShowWindow(class_310.method_1551().method_22683().method_4490());
            class_310.method_1551().execute(() -> {
                if (class_310.method_1551().field_1755 instanceof UserProfileScreen) {
                    (((UserProfileScreen) class_310.method_1551().field_1755)).initAllButtons();
                }
            });
        });
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Clearing the flag makes the next tick run initAllButtons again, so page elements are
        // recreated for the new size.
        this.initialized = false;
        // With a width of 480 the tab column is 80 pixels wide.
        this.tabWidth = this.field_22789 / 6;
        this.initTabButtons();
        // Keeps an existing chart in line with the new tab width and screen height, using the same
        // geometry as when it was created.
        if (this.chartWidget != null) this.chartWidget.updatePos(this.tabWidth + 10, 100, this.field_22789 - (this.tabWidth + 20), this.field_22790 - 70 - 104);
    }

    public void initAllButtons() {
        // The pagination is cleared first so that repeated rebuilds from the tick or the OAuth
        // handlers do not stack duplicate elements.
        this.getPagination().clear();
        this.initTabButtons();
        this.initCurrentTab();
    }

    @Override
    public void method_25393() {
        super.method_25393();

        // Runs once per init, and only after the background fetch has filled userInfo; while
        // loading, only the tab buttons exist.
        if (this.userInfo != null && !this.initialized) {
            this.initAllButtons();
            this.initialized = true;
        }
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Nothing is drawn until the screen has a client.
        if (this.field_22787 == null) return;
        this.method_25420(matrices);

        // The settings tab is only shown on the local player's own profile
        if (this.userInfo != null && this.profileSettingsButton != null && this.userInfo.getUuid().equals(MCSREloProject.LOCAL_UUID)) this.profileSettingsButton.field_22764 = true;

        this.renderTabIcons(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);

        if (this.userInfo != null) {
            RenderSystem.pushMatrix();
            // Drawing happens at triple scale, so positions and the mouse coordinates passed to
            // the nickname are divided by 3 to stay in the same space; a tabWidth of 80 puts the
            // head at 30 scaled, 90 on screen.
            RenderSystem.scalef(3.0f, 3.0f, 3.0f);
            RenderUtils.renderPlayerHead(this.userInfo.getUuid().toString(), matrices, (this.tabWidth / 3) + 4, 5, 8, 8);
            class_2561 text = this.userInfo.renderNickname(matrices, this.field_22789 / 18 + 15, 5, mouseX / 3, mouseY / 3);
            // renderNickname returns a text only when its hover test passes, and that text becomes
            // this frame's tooltip.
            if (text != null) this.setTooltip(Lists.<class_5348>newArrayList(text));
            RenderSystem.popMatrix();

            RenderSystem.pushMatrix();
            RenderSystem.scalef(1.5f, 1.5f, 1.5f);
            // The returned width, in 1.5x scaled units, places the rank text just after the score
            // and tier with a 2 unit gap.
            int width = this.userInfo.renderScoreAndTier(matrices, (int) ((this.tabWidth / 1.5f) + 6), 30, false);
            method_27535(matrices, this.field_22793, this.userInfo.getRankText(), (int) ((this.tabWidth / 1.5f) + 6 + width + 2), 30, 0xFFFFFF);
            RenderSystem.popMatrix();
        } else if (this.errorOccurred) {
            // (width + tabWidth) / 2 is the midpoint of the area right of the tab column: with
            // width 480 and tabWidth 80 it is 280, halfway between 80 and 480.
            method_27534(matrices, this.field_22793, new class_2588("projectelo.text.failed_to_find_profile"), (this.field_22789 + this.tabWidth) / 2, this.field_22790 / 2, 0xFFFFFF);
        } else {
            this.renderLoadingText(matrices, this.field_22789 / 2 + 40, this.field_22790 / 2 - 10);
            method_27534(matrices, this.field_22793, new class_2588("projectelo.text.loading_server"), (this.field_22789 + this.tabWidth) / 2, this.field_22790 / 2, 0xFFFFFF);
        }
    }

    /**
     * Four 50 pixel tall tab buttons are stacked at y 0, 50, 100 and 150 and registered as
     * pagination slots 0 to 3; x is -3, so they sit slightly past the left edge.
     */
    private void initTabButtons() {
        FreeSizeButtonWidget generalButton = new FreeSizeButtonWidget(-3, 0, this.tabWidth, 50, class_2585.field_24366, button -> this.getPagination().setPage(0));
        this.getPagination().setPageSelectButton(0, generalButton);

        FreeSizeButtonWidget statsButton = new FreeSizeButtonWidget(-3, 50, this.tabWidth, 50, class_2585.field_24366, button -> this.getPagination().setPage(1));
        this.getPagination().setPageSelectButton(1, statsButton);

        // This tab opens UserMatchListScreen instead of switching page, so no render page is set
        // for slot 2; before userInfo arrives the click does nothing.
        FreeSizeButtonWidget matchesButton = new FreeSizeButtonWidget(-3, 100, this.tabWidth, 50, class_2585.field_24366, button -> {
            if (this.userInfo != null) openScreen(new UserMatchListScreen(this, this.userInfo));
        });
        this.getPagination().setPageSelectButton(2, matchesButton);

        this.profileSettingsButton =  new FreeSizeButtonWidget(-3, 150, this.tabWidth, 50, class_2585.field_24366, button -> this.getPagination().setPage(3));
        // Hidden by default; method_25394 shows it each frame only when the profile's UUID is
        // LOCAL_UUID.
        this.profileSettingsButton.field_22764 = false;
        this.getPagination().setPageSelectButton(3, this.profileSettingsButton);

        // The close button is added to the screen directly rather than to the pagination, so it is
        // always present and anchored 26 pixels above the bottom.
        this.method_25411(new FreeSizeButtonWidget(-3, this.field_22790 - 26, this.tabWidth, 26, class_5244.field_24339, button -> this.method_25419()));
    }

    /**
     * Draws an item icon and a label on each tab button; the icon is drawn at double scale, so its
     * coordinates are halved.
     */
    private void renderTabIcons(class_4587 matrixStack) {
        if (this.field_22787 == null) return;

        class_339 targetButton = this.getPagination().getPageSelectButton(0);
        RenderSystem.pushMatrix();
        RenderSystem.scalef(2.0f, 2.0f, 1.0f);
        // The x of width/4 - 9 doubles to width/2 - 18 on screen, which puts the 32 pixel icon's
        // centre at width/2 - 2, close to the label's centre at width/2 - 3; the y of (y + 6)/2 -
        // 1 lands 4 pixels below the button top.
        this.field_22787.method_1480().method_4010(new class_1799(class_1802.field_8367), targetButton.method_25368()/4- 9, (targetButton.field_22761 + 6)/2 - 1);
        RenderSystem.popMatrix();
        this.drawCenteredTextWithShadow(matrixStack, this.field_22793, new class_2588("stat.generalButton"), targetButton.method_25368()/2 - 3, targetButton.field_22761 + 36, 0xFFFFFF);

        targetButton = this.getPagination().getPageSelectButton(1);
        RenderSystem.pushMatrix();
        RenderSystem.translatef(-1.0f, 0.0f, 0.0f);
        RenderSystem.scalef(2.0f, 2.0f, 1.0f);
        this.field_22787.method_1480().method_4010(new class_1799(class_1802.field_8251), targetButton.method_25368()/4 - 9, (targetButton.field_22761 + 6)/2 - 1);
        RenderSystem.popMatrix();
        this.drawCenteredTextWithShadow(matrixStack, this.field_22793, new class_2588("gui.stats"), targetButton.method_25368()/2 - 3, targetButton.field_22761 + 36, 0xFFFFFF);

        targetButton = this.getPagination().getPageSelectButton(2);
        RenderSystem.pushMatrix();
        RenderSystem.translatef(-1.0f, 0.0f, 0.0f);
        RenderSystem.scalef(2.0f, 2.0f, 1.0f);
        this.field_22787.method_1480().method_4010(new class_1799(class_1802.field_8674), targetButton.method_25368()/4 - 9, (targetButton.field_22761 + 6)/2 - 1);
        RenderSystem.popMatrix();
        this.drawCenteredTextWithShadow(matrixStack, this.field_22793, new class_2588("projectelo.text.profile.matches"), targetButton.method_25368()/2 - 3, targetButton.field_22761 + 36, 0xFFFFFF);

        targetButton = this.getPagination().getPageSelectButton(3);
        // The settings icon and label follow the button's visibility, so they appear only on the
        // local player's own profile.
        if (targetButton.field_22764) {
            RenderSystem.pushMatrix();
            RenderSystem.scalef(2.0f, 2.0f, 1.0f);
            this.field_22787.method_1480().method_4010(new class_1799(class_1802.field_8220), targetButton.method_25368()/4 - 9, (targetButton.field_22761 + 6)/2 - 1);
            RenderSystem.popMatrix();
            this.drawCenteredTextWithShadow(matrixStack, this.field_22793, new class_2588("projectelo.button.settings"), targetButton.method_25368()/2 - 3, targetButton.field_22761 + 36, 0xFFFFFF);
        }
    }

    /**
     * Adds the elements for pages 0 and 3 and registers the page renderers; it returns early while
     * userInfo is null, leaving only the tab buttons.
     */
    private void initCurrentTab() {
        if (this.userInfo == null) return;

        // Counts icons already placed at the right edge so that later icons shift left by 24
        // pixels each.
        int connections = 0;

        if (this.userInfo.getConnections().containsKey("twitch")) {
            // The Twitch icon opens the channel URL built from the connection name and shows the
            // name as a tooltip.
            this.getPagination().addElement(0, new FreeSizeTexturedButtonWidget(this.field_22789 - 30, 62, 20, 20, 0, 0, 0, 64, 64, TWITCH_ICON, 64, 64, button -> class_156.method_668().method_670("https://www.twitch.tv/" + this.userInfo.getConnections().get("twitch").getName()), (button, matrices, mouseX, mouseY) -> this.method_25417(matrices, Lists.newArrayList(class_2561.method_30163("Twitch: " + this.userInfo.getConnections().get("twitch").getName()), new class_2588("projectelo.tooltip.click_to_open_url")), mouseX, mouseY)));
            connections++;
        }

        if (this.userInfo.getConnections().containsKey("discord")) {
            // When Twitch is also present, connections is 1, so with a width of 480 Twitch sits at
            // x 450 and Discord at 426; the Discord icon has an empty action and only carries a
            // name tooltip.
            FreeSizeTexturedButtonWidget discordButton = new FreeSizeTexturedButtonWidget(this.field_22789 - 30 - (connections * 24), 62, 20, 20, 0, 0, 0, 64, 64, DISCORD_ICON, 64, 64, button -> {}, (button, matrices, mouseX, mouseY) -> this.method_25424(matrices, class_2561.method_30163(this.userInfo.getConnections().get("discord").getName()), mouseX, mouseY));
            discordButton.field_22763 = false;
            this.getPagination().addElement(0, discordButton);
        }

        // The "?" hint appears when the local player has no Discord linked and the viewed user has
        // no rank; it checks LOCAL_CONNECTIONS, not the viewed user's connections.
        if (MCSREloProject.LOCAL_CONNECTIONS.get("discord").isJsonNull() && userInfo.getRank() == null) {
            // The score and tier are drawn with a new matrix stack at -10, -50 only to measure
            // their width for placing the hint.
            int width = this.userInfo.renderScoreAndTier(new class_4587(), -10, -50, false);
            // The measured width is in the 1.5x scaled space, so it is multiplied by 1.5: a width
            // of 40 with tabWidth 80 gives x 80 + 75 = 155.
            this.getPagination().addElement(0, new FreeSizeButtonWidget((int) (this.tabWidth + (width + 10) * 1.5f), 43, 16, 16, class_2561.method_30163("?"), button -> {}, (button, matrices, mouseX, mouseY) -> this.method_25417(matrices, this.field_22793.method_1728(new class_2588("projectelo.warning.leaderboard_discord_link"), (int) (this.field_22789 * 0.4f)), mouseX, mouseY)));
        }


        // The settings rows sit at y 62, 86 and 110; Patreon gets no public toggle, and Discord
        // and Twitch use bits 0 and 1 of the flags value.
        this.createConnectionButtons(0, "patreon", "Patreon", 62, false);
        this.createConnectionButtons(0, "discord", "Discord", 86, true);
        this.createConnectionButtons(1, "twitch", "Twitch", 110, true);

        // Page 2 is absent because its tab button opens another screen.
        this.getPagination().setRenderPage(0, (matrices, mouseX, mouseY, delta) -> this.renderCurrentTab(0, matrices, mouseX, mouseY, delta));
        this.getPagination().setRenderPage(1, (matrices, mouseX, mouseY, delta) -> this.renderCurrentTab(1, matrices, mouseX, mouseY, delta));
        this.getPagination().setRenderPage(3, (matrices, mouseX, mouseY, delta) -> this.renderCurrentTab(3, matrices, mouseX, mouseY, delta));
    }

    /**
     * Builds one settings row on page 3: a link button if the account is not linked, otherwise an
     * optional public toggle and an unlink button.
     */
    private void createConnectionButtons(int flagOrder, String oauthType, String display, int y, boolean canPublic) {
        if (MCSREloProject.LOCAL_CONNECTIONS.get(oauthType).isJsonNull()) {
            this.getPagination().addElement(3, new class_4185(this.field_22789 - 120, y, 100, 20, new class_2588("projectelo.button.link_third_party", display), button -> {
                EloWebSocket.getInstance().send("create_oauth", oauthType);
                // The button disables itself after sending; it becomes usable again only when a
                // later rebuild, such as the one after complete_oauth, recreates it.
                button.field_22763 = false;
            }));
        } else {
            if (canPublic) {
                // The supplier reads the flags each time, so calling it again after a toggle shows
                // the new state of bit flagOrder.
                Supplier<class_2561> publicTextSupplier = () -> new class_2588("projectelo.button.public_third_party", display).method_27693(": ").method_10852((MCSREloProject.LOCAL_CONNECTIONS.get("flags").getAsInt() & (1 << flagOrder)) != 0 ? class_5244.field_24333 : class_5244.field_24332);
                this.getPagination().addElement(3, new class_4185(this.field_22789 - 182, y, 60, 20, publicTextSupplier.get(), button -> {
                    int flagValue = MCSREloProject.LOCAL_CONNECTIONS.get("flags").getAsInt();
                    // changePrivate is true when the bit is currently clear, and in that case the
                    // bit gets set.
                    boolean changePrivate = (flagValue & (1 << flagOrder)) == 0;
                    // Adding or subtracting the bit's value flips it because the current state is
                    // known: with flags 1 and flagOrder 1 the bit is clear, giving 1 + 2 = 3, and
                    // a second click gives 3 - 2 = 1.
                    flagValue += (1 << flagOrder) * (changePrivate ? 1 : -1);
                    MCSREloProject.LOCAL_CONNECTIONS.addProperty("flags", flagValue);
                    // The new flag value is stored locally first and then sent as a whole, and the
                    // label is refreshed from the stored value.
                    EloWebSocket.getInstance().send("toggle_public", flagValue);
                    button.method_25355(publicTextSupplier.get());
                }, (button, matrices, mouseX, mouseY) -> this.method_25417(matrices, this.field_22793.method_1728(new class_2588("projectelo.button.public_third_party.description", display), this.field_22789 / 2), mouseX, mouseY)));
            }
            this.getPagination().addElement(3, new class_4185(this.field_22789 - 120, y, 100, 20, new class_2588("projectelo.button.unlink_third_party", display), button -> {
                EloWebSocket.getInstance().send("unlink_oauth", oauthType);
                button.field_22763 = false;
            }));
        }
    }

    /**
     * Called each frame through the pagination for the page passed in; it does nothing until
     * userInfo exists.
     */
    private void renderCurrentTab(int page, class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (this.userInfo == null) return;

        if (page == 0) {
            class_5250 createdTimeText = new class_2588("projectelo.text.profile.created_time").method_27693(" : ").method_10852(new class_2585(ClientUtils.timeToDateFormat(this.userInfo.getCreatedTime())).method_27692(class_124.field_1056));
            method_27535(matrices, this.field_22793, createdTimeText, this.tabWidth + 10, 50 + 16, 0xFFFFFF);

            class_5250 latestTimeText = new class_2588("projectelo.text.profile.latest_time").method_27693(" : ").method_10852(new class_2585(ClientUtils.timeToDateFormat(this.userInfo.getLatestTime())).method_27692(class_124.field_1056));
            method_27535(matrices, this.field_22793, latestTimeText, this.tabWidth + 10, 50 + 26, 0xFFFFFF);

            int playerPB = this.userInfo.getPlayDataValue("best_record_time");
            // A best time of 0 is shown as "-"; any other value is formatted as an in-game time.
            class_5250 bestTimeText = new class_2588("projectelo.text.profile.best_record_time").method_27693(" : ").method_10852(new class_2585(playerPB == 0 ? "-" : InGameTimerUtils.timeToStringFormat(playerPB)).method_27692(class_124.field_1056));
            method_27535(matrices, this.field_22793, bestTimeText, this.tabWidth + 10, 50 + 36, 0xFFFFFF);
            if (this.chartWidget != null) {
                this.chartWidget.method_25394(matrices, mouseX, mouseY, delta);
                List<class_5348> chartToolTip = this.chartWidget.getTargetToolTip();
                // The chart's hover tooltip replaces the tooltip for this frame.
                this.setTooltip(chartToolTip);
            }

            int achievesSize = this.userInfo.getAchievements().size();

            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.achievement_badges").method_27692(class_124.field_1067), (this.field_22789 + this.tabWidth) / 2, this.field_22790 - 66, 0xFFFFFF);
            if (achievesSize == 0) this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("gui.none").method_27693(" :("), (this.field_22789 + this.tabWidth) / 2, this.field_22790 - 46, 0xFFFFFF);

            UserAchievement hoverAchievement = null;
            for (int i = 0; i < achievesSize; i++) {
                UserAchievement achievement = this.userInfo.getAchievements().get(i);
                // Badges are spaced 34 pixels apart around the content centre, shifted left by 16
                // when the count is odd: for 3 badges and centre 280 the x values are 230, 264 and
                // 298, and for 2 badges they are 246 and 280.
                int achieveX = ((this.field_22789 + this.tabWidth) / 2 - (achievesSize % 2) * 16) + (i - achievesSize / 2) * 34;
                int achieveY = this.field_22790 - 52;
                achievement.render(matrices, achieveX, achieveY, delta);
                // If several badges report a hover, the last one wins.
                if (achievement.isMouseOver(achieveX, achieveY, mouseX, mouseY)) hoverAchievement = achievement;
            }
            // The hover tooltip is drawn after the loop so no badge is painted over it.
            if (hoverAchievement != null) this.method_25417(matrices, hoverAchievement.getTexts(), mouseX, mouseY);
        } else if (page == 1) {
            // Page 1 is two translucent panels, one with ranked statistics and one with the record
            // table, each shifted down by its own translate.
            RenderSystem.pushMatrix();
            RenderSystem.translatef(0, 16, 0);
            class_332.method_25294(matrices, (this.field_22789 + this.tabWidth) / 2 - 135, this.field_22790 / 2 - 56, (this.field_22789 + this.tabWidth) / 2 + 138, this.field_22790 / 2 + 2, class_5253.class_5254.method_27764(100, 0, 0, 0));
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.profile.ranked_statistics").method_27692(class_124.field_1067), (this.field_22789 + this.tabWidth) / 2, this.field_22790 / 2 - 50, 0xFFFFFF);

            // Each line shows a pair of values, aqua first and yellow second: total and season
            // played, then highest and current winstreak, then best and previous elo.
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.profile.total_played").method_27693(": (").method_10852(new class_2585("").method_10852(new class_2585(String.valueOf(this.userInfo.getPlayDataValue("total_played"))).method_27692(class_124.field_1075)).method_27693(" / ").method_10852(new class_2585(String.valueOf(this.userInfo.getPlayDataValue("season_played"))).method_27692(class_124.field_1054))).method_27693(")"), (this.field_22789 + this.tabWidth) / 2, this.field_22790 / 2 - 38, 0xFFFFFF);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.profile.highest_winstreak").method_27693(": (").method_10852(new class_2585("").method_10852(new class_2585(String.valueOf(this.userInfo.getPlayDataValue("highest_winstreak"))).method_27692(class_124.field_1075)).method_27693(" / ").method_10852(new class_2585(String.valueOf(this.userInfo.getPlayDataValue("current_winstreak"))).method_27692(class_124.field_1054))).method_27693(")"), (this.field_22789 + this.tabWidth) / 2, this.field_22790 / 2 - 26, 0xFFFFFF);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.profile.best_elo_rate").method_27693(": (").method_10852(new class_2585("").method_10852(new class_2585(String.valueOf(this.userInfo.getPlayDataValue("best_elo_rate"))).method_27692(class_124.field_1075)).method_27693(" / ").method_10852(new class_2585(String.valueOf(this.userInfo.getPlayDataValue("prev_elo_rate"))).method_27692(class_124.field_1054))).method_27693(")"), (this.field_22789 + this.tabWidth) / 2, this.field_22790 / 2 - 14, 0xFFFFFF);
            RenderSystem.popMatrix();

            RenderSystem.pushMatrix();
            RenderSystem.translatef(0, 32, 0);
            class_332.method_25294(matrices, (this.field_22789 + this.tabWidth) / 2 - 135, this.field_22790 / 2 - 4, (this.field_22789 + this.tabWidth) / 2 + 138, this.field_22790 / 2 + 54, class_5253.class_5254.method_27764(100, 0, 0, 0));
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.profile.player_records").method_27692(class_124.field_1067), (this.field_22789 + this.tabWidth) / 2, this.field_22790 / 2 + 2, 0xFFFFFF);

            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585("-"), (this.field_22789 + this.tabWidth) / 2 - 82, this.field_22790 / 2 + 14, 0xFFFFFF);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.matchtype.ranked"), (this.field_22789 + this.tabWidth) / 2 - 82, this.field_22790 / 2 + 26, 0xFFFFFF);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.matchtype.casual"), (this.field_22789 + this.tabWidth) / 2 - 82, this.field_22790 / 2 + 38, 0xFFFFFF);
            // In each record pair the first value is counted as wins and the second as losses; the
            // matches column shows their sum.
            class_3545<Integer, Integer> rankedPair = this.userInfo.getRecords().get(MatchType.RANKED);
            class_3545<Integer, Integer> casualPair = this.userInfo.getRecords().get(MatchType.CASUAL);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.profile.matches").method_27692(class_124.field_1073), (this.field_22789 + this.tabWidth) / 2 - 22, this.field_22790 / 2 + 14, 0xFFFFFF);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585(String.valueOf(rankedPair.method_15442() + rankedPair.method_15441())).method_27692(class_124.field_1054), (this.field_22789 + this.tabWidth) / 2 - 22, this.field_22790 / 2 + 26, 0xFFFFFF);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585(String.valueOf(casualPair.method_15442() + casualPair.method_15441())).method_27692(class_124.field_1054), (this.field_22789 + this.tabWidth) / 2 - 22, this.field_22790 / 2 + 38, 0xFFFFFF);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.profile.win").method_27692(class_124.field_1073), (this.field_22789 + this.tabWidth) / 2 + 18, this.field_22790 / 2 + 14, 0xFFFFFF);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585(String.valueOf(rankedPair.method_15442())).method_27692(class_124.field_1060), (this.field_22789 + this.tabWidth) / 2 + 18, this.field_22790 / 2 + 26, 0xFFFFFF);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585(String.valueOf(casualPair.method_15442())).method_27692(class_124.field_1060), (this.field_22789 + this.tabWidth) / 2 + 18, this.field_22790 / 2 + 38, 0xFFFFFF);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.profile.loss").method_27692(class_124.field_1073), (this.field_22789 + this.tabWidth) / 2 + 58, this.field_22790 / 2 + 14, 0xFFFFFF);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585(String.valueOf(rankedPair.method_15441())).method_27692(class_124.field_1061), (this.field_22789 + this.tabWidth) / 2 + 58, this.field_22790 / 2 + 26, 0xFFFFFF);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585(String.valueOf(casualPair.method_15441())).method_27692(class_124.field_1061), (this.field_22789 + this.tabWidth) / 2 + 58, this.field_22790 / 2 + 38, 0xFFFFFF);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.profile.winrates").method_27692(class_124.field_1073), (this.field_22789 + this.tabWidth) / 2 + 98, this.field_22790 / 2 + 14, 0xFFFFFF);
            // The win rate is wins divided by total, times 100, truncated: 7 wins and 3 losses
            // give 70%. With no matches, 0/0 in float is NaN, and the int cast turns it into 0%.
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585((int)((rankedPair.method_15442() * 1f / (rankedPair.method_15442() + rankedPair.method_15441())) * 100f) + "%").method_27692(class_124.field_1075), (this.field_22789 + this.tabWidth) / 2 + 98, this.field_22790 / 2 + 26, 0xFFFFFF);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585((int)((casualPair.method_15442() * 1f / (casualPair.method_15442() + casualPair.method_15441())) * 100f) + "%").method_27692(class_124.field_1075), (this.field_22789 + this.tabWidth) / 2 + 98, this.field_22790 / 2 + 38, 0xFFFFFF);
            RenderSystem.popMatrix();
        } else if (page == 3) {
            // Each settings label gets the masked account name, or nothing if that account is not
            // linked.
            method_27535(matrices, this.field_22793, new class_2588("projectelo.button.link_third_party", "Patreon").method_27693(this.getConnectionInfo("patreon")), this.tabWidth + 10, 50 + 18, 0xFFFFFF);
            method_27535(matrices, this.field_22793, new class_2588("projectelo.button.link_third_party", "Discord").method_27693(this.getConnectionInfo("discord")), this.tabWidth + 10, 50 + 42, 0xFFFFFF);
            method_27535(matrices, this.field_22793, new class_2588("projectelo.button.link_third_party", "Twitch").method_27693(this.getConnectionInfo("twitch")), this.tabWidth + 10, 50 + 66, 0xFFFFFF);
        }
    }

    // Shows the linked account name with all but its edge characters masked
    private String getConnectionInfo(String type) {
        JsonElement connection = MCSREloProject.LOCAL_CONNECTIONS.get(type);
        // An unlinked type adds nothing to the label.
        if (connection.isJsonNull()) return "";

        StringBuilder censored = new StringBuilder();
        String name = connection.getAsString();

        for (int i = 0; i < name.length(); i++) {
            // Indices 2 through length - 2 are masked unless they are spaces, so "abcdef" becomes
            // "ab***f", and names of three characters or fewer stay unmasked.
            if (i >= 2 && i <= name.length() - 2 && name.charAt(i) != ' ') {
                censored.append("*");
            } else {
                censored.append(name.charAt(i));
            }
        }

        // The leading space and parentheses let the result be appended straight to the link label.
        return " (" + censored + ")";
    }
}
