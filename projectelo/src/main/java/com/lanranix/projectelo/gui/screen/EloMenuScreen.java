/*
 * Main ranked menu. Opening it with status NONE starts the websocket sign-in, or reuses a socket
 * that is not yet connected. Handlers registered in the constructor read the server's "hello"
 * reply into shared static fields of MCSREloProject, or switch to an update screen when this
 * client is older than the server's latest version. Until the status reaches level 2, render shows
 * only the status text and a loading indicator. After that, each tick adds either a single back
 * button on failure or the full button set, once per init or resize. Ticks also start the banner
 * download and add the event card. Static fields keep the banner attempt and event data across
 * instances of this screen.
 */
package com.lanranix.projectelo.gui.screen;

import com.google.common.collect.Maps;
import com.google.gson.JsonObject;
import com.lanranix.projectelo.EloWebSocket;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.SocketStatus;
import com.lanranix.projectelo.auth.ClientAuth;
import com.lanranix.projectelo.config.EloOptions;
import com.lanranix.projectelo.gui.MessageToast;
import com.lanranix.projectelo.gui.screen.info.LeaderboardScreen;
import com.lanranix.projectelo.gui.screen.info.UserProfileScreen;
import com.lanranix.projectelo.gui.screen.info.UserSearchScreen;
import com.lanranix.projectelo.gui.screen.match.MatchRoomScreen;
import com.lanranix.projectelo.gui.screen.match.replay.ReplayListScreen;
import com.lanranix.projectelo.gui.widget.EventCardWidget;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.utils.ClientUtils;
import com.lanranix.projectelo.utils.DiscordRPCUtils;
import com.lanranix.projectelo.utils.RenderUtils;
import com.lanranix.projectelo.utils.TextureUtils;
import com.lanranix.projectelo.utils.UUIDUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.metadata.version.VersionPredicate;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_155;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5348;

import org.java_websocket.enums.ReadyState;

public class EloMenuScreen extends EloScreen {

    /**
     * Vanilla item and GUI textures are reused as icons for the right-hand buttons; the title,
     * icon and GUI atlas textures use the mcsrranked namespace.
     */
    private static final class_2960 PATREON_ICON_TEXTURE = new class_2960("textures/item/diamond_pickaxe.png");
    private static final class_2960 MOD_INFO_ICON_TEXTURE = new class_2960("textures/item/book.png");
    private static final class_2960 STREAM_INDICATOR_TEXTURE = new class_2960("textures/gui/stream_indicator.png");
    private static final class_2960 TITLE_TEXTURE = new class_2960("mcsrranked", "gui/title.png");
    private static final class_2960 ICON_TEXTURE = new class_2960("mcsrranked", "gui/icon.png");
    private static final class_2960 ELO_GUI_TEXTURE = new class_2960("mcsrranked", "gui/default_gui.png");

    /**
     * Set after the background banner job finishes or throws; render fades the banner in based on
     * the time elapsed since this moment.
     */
    private static long BANNER_LOAD_TIME = 0;
    /**
     * Static, so the banner download is tried once across all menu instances; it is reset to false
     * only when the download throws, which lets a later tick retry.
     */
    private static boolean LOAD_ATTEMPTED = false;
    /**
     * Built on the client executor from the hello payload's event object; tick turns it into a
     * card widget once the socket is connected.
     */
    private static EventCardWidget.EventInfo EVENT_INFO = null;

    /**
     * Cleared by init and resize so the next level-2 tick adds buttons laid out for the current
     * size.
     */
    private boolean initWidgets = false;
    /**
     * Null means no event card has been added since the last init.
     */
    private EventCardWidget eventCardWidget = null;

    /**
     * The menu is opened only when the stored product agreement option is non-empty; otherwise the
     * agreement screen comes first.
     */
    public static EloScreen create() {
        return !SpeedRunOption.getOption(EloOptions.PRODUCT_AGREEMENT).isEmpty() ? new EloMenuScreen() : new ContentsAgreementScreen();
    }

    /**
     * Uses a fresh title screen as the parent.
     */
    private EloMenuScreen() {
        this(new class_442());
    }

    public EloMenuScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.menu"));
        // The hello payload is read as a fixed sequence, so these getNext calls must keep the
        // server's field order; the integer is discarded but still consumed so later fields stay
        // aligned.
        EloWebSocket.on("hello", payload -> {
            String latestVersion = payload.getNextString();
            MCSREloProject.LOCAL_UUID = UUIDUtils.fromString(payload.getNextString());
            payload.getNextInteger();
            MCSREloProject.BANNER_IMAGE_URL = payload.getNextString();
            String latestVersionUrl = payload.getNextString();
            MCSREloProject.LOCAL_PLAYER = PlayerInfo.of(payload.getNextString());
            boolean isReconnected = payload.getNextBoolean();
            MCSREloProject.LOCAL_CONNECTIONS = MCSREloProject.GSON.fromJson(payload.getNextString(), JsonObject.class);
            JsonObject eventObject = MCSREloProject.GSON.fromJson(payload.getNextString(), JsonObject.class);
            // Stored as the comma-separated pieces of a single string.
            MCSREloProject.RANKED_INFO_DATA = payload.getNextString().split(",");

            try {
                // Builds a "<latest" predicate and tests this mod's version against it: with
                // latest 2.0 and a running 1.5 it matches, so the status becomes OUTDATED and the
                // update screen opens; otherwise the status becomes CONNECTED and failed messages
                // are resent.
                if (VersionPredicate.parse("<" + latestVersion).test(Version.parse(MCSREloProject.MOD_CONTAINER.getMetadata().getVersion().getFriendlyString()))) {
                    // The status change and screen switch are handed to the client's executor
                    // instead of being done inside the handler.
                    class_310.method_1551().execute(() -> {
                        EloWebSocket.SOCKET_STATUS = SocketStatus.OUTDATED;
                        class_310.method_1551().method_1507(new EloUpdateScreen(latestVersionUrl, latestVersion, new class_442()));
                    });
                } else {
                    EloWebSocket.SOCKET_STATUS = SocketStatus.CONNECTED;
                    EloWebSocket.getInstance().tryResendFailedMessages();
                }

                // Tell the player whether the running match survived the reconnect
                if(MCSREloProject.getMatchInfo().map(matchInfo -> matchInfo.getStatus().isInPlaying()).orElse(false)){
                    // A reconnect uses the base key, while a lost match uses the "_match_end" key
                    // with different formatting and also clears the stored match info.
                    ClientUtils.addMessage(new class_2588("projectelo.text.disconnected_server.success" + (isReconnected ? "" : "_match_end")).method_27695(isReconnected ? class_124.field_1060 : class_124.field_1054, class_124.field_1067));
                    ClientUtils.playSound(class_3417.field_14879, 0.7f, 0.8f);
                    // The toast is shown only when there is no player, which is when the chat
                    // message above would not be seen in game.
                    if (class_310.method_1551().field_1724 == null) class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.text.disconnected_server.success" + (isReconnected ? "" : "_match_end"))));
                    if (!isReconnected) MCSREloProject.clearMatchInfo();
                }

                DiscordRPCUtils.start();
                
                // An object with a "none" key means there is no event. Otherwise the banner is
                // fetched on the worker thread, and banner_url or event_url may be JSON null.
                if (!eventObject.has("none")) MCSREloProject.THREAD_EXECUTOR.submit(() -> {
                    try {
                        class_1011 nativeImage = eventObject.get("banner_url").isJsonNull() ? null : TextureUtils.getNativeImageFromUrlImage(eventObject.get("banner_url").getAsString());
                        // EVENT_INFO is assigned on the client executor, so tick only ever sees a
                        // fully built value.
                        class_310.method_1551().execute(() -> EVENT_INFO = new EventCardWidget.EventInfo(nativeImage, eventObject.get("event_name").getAsString(), eventObject.get("event_url").isJsonNull() ? null : eventObject.get("event_url").getAsString(),
                                eventObject.get("start_date").getAsLong(), eventObject.get("end_date").getAsLong()));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                });
            } catch (Exception e) {
                // Any failure while handling hello sets ERROR and closes the socket, so the menu
                // shows the error instead of a half-set session.
                e.printStackTrace();
                EloWebSocket.SOCKET_STATUS = SocketStatus.ERROR;
                EloWebSocket.getInstance().close();
            }
        });

        // The server's ready_to_match message re-enables queueing.
        EloWebSocket.on("ready_to_match", payload -> MCSREloProject.QUEUE_AVAILABLE = true);
    }

    @Override
    protected void method_25426() {
        // Only a NONE status starts a connection: it moves to LOADING and clears the last
        // disconnect message. An existing socket that never connected is reconnected. Otherwise
        // signing and socket creation run off the client thread, and a null ClientAuth gives
        // MOJANG_AUTH_ERROR.
        EloWebSocket websocket = EloWebSocket.getInstance();
        if (EloWebSocket.SOCKET_STATUS == SocketStatus.NONE) {
            EloWebSocket.SOCKET_STATUS = SocketStatus.LOADING;
            MCSREloProject.DISCONNECTED_SERVER_MESSAGE = "";
            if (websocket != null && websocket.getReadyState() == ReadyState.NOT_YET_CONNECTED) {
                websocket.reconnect();
            } else {
                CompletableFuture.runAsync(() -> {
                    ClientAuth auth = ClientAuth.createClientAuth();
                    class_320 mcSession = class_310.method_1551().method_1548();
                    if (auth != null) {
                        Map<String, String> authMap = Maps.newHashMap();
                        // payload[0] is the session name and payload[1] the game's world version;
                        // they are signed inside the message and also sent as plain headers.
                        String[] payload = new String[] { mcSession.method_1676(), String.valueOf(class_155.method_16673().getWorldVersion()) };
                        authMap.putAll(auth.createMessageJson(payload));
                        authMap.put("elo-nickname", payload[0]);
                        authMap.put("elo-mcversion", payload[1]);
                        // Dashes are removed, leaving 32 hex characters.
                        authMap.put("elo-random-uuid", UUID.randomUUID().toString().replace("-", ""));

                        EloWebSocket.init(authMap);
                        // VERIFICATION is set before connect so the status screen reflects the
                        // handshake while it runs.
                        EloWebSocket.SOCKET_STATUS = SocketStatus.VERIFICATION;

                        EloWebSocket.getInstance().connect();
                    } else {
                        EloWebSocket.SOCKET_STATUS = SocketStatus.MOJANG_AUTH_ERROR;
                    }
                });
            }
        } else if (websocket == null && EloWebSocket.SOCKET_STATUS != SocketStatus.LOADING) {
            // While LOADING the first sign-in is still making the socket.
            EloWebSocket.SOCKET_STATUS = SocketStatus.ERROR;
        }

        // Widgets are rebuilt on the next level-2 tick; every init also marks the queue available.
        this.initWidgets = false;
        this.eventCardWidget = null;
        MCSREloProject.QUEUE_AVAILABLE = true;
    }

    /**
     * Single centered button 250 wide, 50 px below the middle. It closes the menu and, if the
     * status needs a reconnect, resets it to NONE so the next menu init starts over.
     */
    private void initFailWidgets() {
        this.method_25411(new class_4185(field_22789 / 2 - 125, field_22790 / 2 + 50, 250, 20, class_5244.field_24335, button -> {
            this.method_25419();
            if (EloWebSocket.SOCKET_STATUS.requireConnect()) EloWebSocket.SOCKET_STATUS = SocketStatus.NONE;
        }));
    }

    /**
     * Left column: three 140-wide buttons 24 px apart, ending 50 above the bottom. Right column:
     * 20x20 buttons with empty text, stacked every 24 px from 50 up to 170 above the bottom.
     * Render draws their icons and labels at matching offsets.
     */
    private void initNormalWidgets() {
        this.method_25411(new class_4185(30, field_22790 - 98, 140, 20, new class_2588("projectelo.button.start_match"), button -> {
            if (field_22787 != null) {
                // With a match already stored, the player rejoins its queue using the match's type
                // and code instead of picking a new mode.
                if (MCSREloProject.getMatchInfo().isPresent()) {
                    MatchInfo matchInfo = MCSREloProject.getMatchInfo().get();
                    MatchRoomScreen.makeQueue(field_22787, matchInfo.getMatchType(), this, matchInfo.getMatchCode());
                } else {
                    field_22787.method_1507(new EloMenuMatchScreen(this));
                }
            }
        }));

        this.method_25411(new class_4185(30, field_22790 - 74, 140, 20, new class_2588("projectelo.button.settings"), button -> {
            if (field_22787 != null) field_22787.method_1507(new EloOptionScreen(this));
        }));
        this.method_25411(new class_4185(30, field_22790 - 50, 140, 20, class_5244.field_24335, button -> this.method_25419()));

        this.method_25411(new class_4185(field_22789 - 40, field_22790 - 50, 20, 20, class_2585.field_24366, button -> {
            // Relies on LOCAL_UUID having been filled by the hello handler; these buttons are
            // added only once the status is CONNECTED.
            if (field_22787 != null) field_22787.method_1507(new UserProfileScreen(MCSREloProject.LOCAL_UUID.toString(), this));
        }));
        this.method_25411(new class_4185(field_22789 - 40, field_22790 - 74, 20, 20, class_2585.field_24366, button -> {
            if (field_22787 != null) field_22787.method_1507(new LeaderboardScreen(this));
        }));
        // Opens the server's http address with "/patreon" appended in the system browser.
        this.method_25411(new class_4185(field_22789 - 40, field_22790 - 98, 20, 20, class_2585.field_24366, button -> class_156.method_668().method_670(MCSREloProject.getServerUrl("http") + "/patreon")));
        this.method_25411(new class_4185(field_22789 - 40, field_22790 - 122, 20, 20, class_2585.field_24366, button -> {
            if (field_22787 != null) field_22787.method_1507(new EloModInfoScreen(this));
        }));
        this.method_25411(new class_4185(field_22789 - 40, field_22790 - 146, 20, 20, class_2585.field_24366, button -> {
            if (field_22787 != null) field_22787.method_1507(new UserSearchScreen(this));
        }));
        this.method_25411(new class_4185(field_22789 - 40, field_22790 - 170, 20, 20, class_2585.field_24366, button -> this.openScreen(new ReplayListScreen(this))));
    }

    @Override
    public void method_25410(class_310 client, int width, int height) {
        // Clearing the flag after super lets the next tick add buttons sized for the new
        // dimensions.
        super.method_25410(client, width, height);
        this.initWidgets = false;
    }

    @Override
    public boolean method_25422() {
        // Escape closes the menu only once the status has reached level 2.
        return EloWebSocket.SOCKET_STATUS.getLevel() == 2;
    }

    protected class_2561 getSocketMessage() {
        // The key comes from the enum name in lower case, e.g. MOJANG_AUTH_ERROR gives
        // projectelo.text.socketmessage.mojang_auth_error.
        return new class_2588("projectelo.text.socketmessage." + EloWebSocket.SOCKET_STATUS.name().toLowerCase(Locale.ROOT));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (field_22787 == null) return;

        method_25420(matrices);

        if (BANNER_TEXTURE != null) {
            RenderSystem.pushMatrix();
            // Alpha is the elapsed milliseconds divided by 5000 and clamped to 0..255, e.g. 2500
            // ms after loading gives 0.5.
            float current = (class_156.method_658() - BANNER_LOAD_TIME) / 5000f;
            RenderSystem.color4f(255, 255, 255, class_3532.method_15363(current, 0, 255));
            this.renderSpecialBackground(matrices);

            RenderSystem.popMatrix();
        }

        super.method_25394(matrices, mouseX, mouseY, delta);

        if (EloWebSocket.SOCKET_STATUS != SocketStatus.CONNECTED) {
            // Status text is wrapped to 90% of the width. Lines start 10 px above the middle, one
            // font height plus 1 apart.
            List<class_5348> messageLines = this.field_22793.method_1728(this.getSocketMessage(), (int) (this.field_22789 * 0.9f));
            int line = 0;
            for (class_5348 messageLine : messageLines) {
                method_27534(matrices, this.field_22793, messageLine, this.field_22789 / 2, this.field_22790 / 2 - 10 + line++ * (this.field_22793.field_2000 + 1), 16777215);
            }

            if (!MCSREloProject.DISCONNECTED_SERVER_MESSAGE.isEmpty()) {
                // Error lines continue below the status lines, with 2 px extra spacing.
                List<class_5348> errorLines = this.field_22793.method_1728(class_2561.method_30163("ERROR: " + MCSREloProject.DISCONNECTED_SERVER_MESSAGE), (int) (this.field_22789 * 0.9f));
                for (int i = 0; i < errorLines.size(); i++) {
                    drawCenteredTextWithShadow(matrices, this.field_22793, errorLines.get(i), field_22789 / 2, this.field_22790 / 2 - 10 + 2 + (line + i) * (this.field_22793.field_2000 + 1), 16777215);
                }
            }

            // The loading indicator is shown until the status reaches level 2, the same condition
            // tick uses to add buttons.
            if (EloWebSocket.SOCKET_STATUS.getLevel() != 2) {
                this.renderLoadingText(matrices, field_22789 / 2, field_22790 / 2 + 10);
            }
        } else {
            RenderSystem.pushMatrix();
            // With width 1000, the title is 400 wide and the icon is 400/4.56/0.869 ≈ 100, both 87
            // high. The title takes 300 px from x 297, and the icon starts at x 602, leaving a 5
            // px gap between them.
            int titleWidth = (int) (this.field_22789 / 2.5f);
            int iconWidth = (int) ((titleWidth / 4.56f) / 0.869f);
            field_22787.method_1531().method_22813(TITLE_TEXTURE);
            method_25293(matrices, (field_22789 - (titleWidth + 5)) / 2, 26, titleWidth - iconWidth, (int) (titleWidth / 4.56f), 0, 0, 492, 131, 492, 131);
            field_22787.method_1531().method_22813(ICON_TEXTURE);
            method_25293(matrices, (field_22789 + (titleWidth - iconWidth * 2 + 5)) / 2, 26, iconWidth, (int) (titleWidth / 4.56f), 0, 0, 23, 20, 23, 20);
            RenderSystem.popMatrix();

            class_2561 versionText = new class_2588("projectelo.text.client_version", MCSREloProject.MOD_CONTAINER.getMetadata().getVersion().getFriendlyString());
            // Right-aligned 10 px from the edge, just below the lowest right-hand button.
            this.method_27535(matrices, this.field_22793, versionText, this.field_22789 - this.field_22793.method_27525(versionText) - 10, this.field_22790 - 19, 0xFFFFFF);

            //profile
            class_2561 profileText = new class_2588("projectelo.button.profile");
            // Each icon is drawn inside its 20x20 button at width-40, with its label right-aligned
            // to end at width-42, just left of the button.
            RenderUtils.renderPlayerHead(field_22787.method_1548().method_1673(), matrices, field_22789 - 36, field_22790 - 46, 12, 12);
            this.method_27535(matrices, this.field_22793, profileText, this.field_22789 - 42 - this.field_22793.method_27525(profileText), this.field_22790 - 44, 0xFFFFFF);

            //leaderboard
            field_22787.method_1531().method_22813(ELO_GUI_TEXTURE);
            class_2561 leaderboardText = new class_2588("projectelo.button.leaderboard");
            // The GUI atlas is 64x64: the leaderboard icon is its 16x16 region at u=16, and the
            // search icon is the one at u=0.
            method_25290(matrices, field_22789 - 38, field_22790 - 72, 16f, 0f, 16, 16, 64, 64);
            this.method_27535(matrices, this.field_22793, leaderboardText, this.field_22789 - 42 - this.field_22793.method_27525(leaderboardText), this.field_22790 - 68, 0xFFFFFF);

            //patreon
            RenderSystem.pushMatrix();
            RenderSystem.translatef(-0.5f, -0.5f, 0f);
            field_22787.method_1531().method_22813(PATREON_ICON_TEXTURE);
            method_25290(matrices, field_22789 - 38, field_22790 - 96, 0f, 0f, 16, 16, 16, 16);
            RenderSystem.popMatrix();

            class_2561 patreonText = new class_2588("projectelo.button.patreon_support");
            this.method_27535(matrices, this.field_22793, patreonText, this.field_22789 - 42 - this.field_22793.method_27525(patreonText), this.field_22790 - 92, 0xFFFFFF);

            //modinfo
            field_22787.method_1531().method_22813(MOD_INFO_ICON_TEXTURE);
            method_25290(matrices, field_22789 - 38, field_22790 - 120, 0f, 0f, 16, 16, 16, 16);

            class_2561 infoText = new class_2588("projectelo.button.info_and_credits");
            this.method_27535(matrices, this.field_22793, infoText, this.field_22789 - 42 - this.field_22793.method_27525(infoText), this.field_22790 - 116, 0xFFFFFF);

            //search
            field_22787.method_1531().method_22813(ELO_GUI_TEXTURE);
            method_25290(matrices, field_22789 - 38, field_22790 - 144, 0f, 0f, 16, 16, 64, 64);

            class_2561 searchText = new class_2588("projectelo.button.search_profile");
            this.method_27535(matrices, this.field_22793, searchText, this.field_22789 - 42 - this.field_22793.method_27525(searchText), this.field_22790 - 140, 0xFFFFFF);

            //replay
            RenderSystem.pushMatrix();
            RenderSystem.translatef(0.5f, 0.5f, 0f);
            field_22787.method_1531().method_22813(STREAM_INDICATOR_TEXTURE);
            // The texture is treated as 16x64, and only its top 16x16 region is drawn.
            method_25290(matrices, field_22789 - 38, field_22790 - 168, 0f, 0f, 16, 16, 16, 64);
            RenderSystem.popMatrix();

            class_2561 replayText = new class_2588("projectelo.title.my_replays");
            this.method_27535(matrices, this.field_22793, replayText, this.field_22789 - 42 - this.field_22793.method_27525(replayText), this.field_22790 - 164, 0xFFFFFF);
        }
    }

    @Override
    public void method_25393() {
        super.method_25393();

        if (field_22787 == null) return;

        // All work here waits for level 2; widgets are added once per init or resize, the fail
        // variant when level 2 is reached without CONNECTED.
        if (EloWebSocket.SOCKET_STATUS.getLevel() == 2) {
            if (!this.initWidgets) {
                if (EloWebSocket.SOCKET_STATUS != SocketStatus.CONNECTED) this.initFailWidgets();
                else this.initNormalWidgets();
                this.initWidgets = true;
            }

            if (!LOAD_ATTEMPTED && !MCSREloProject.BANNER_IMAGE_URL.isEmpty()) {
                LOAD_ATTEMPTED = true;
                MCSREloProject.THREAD_EXECUTOR.submit(() -> {
                    try {
                        class_1011 nativeImage = TextureUtils.getNativeImageFromUrlImage(MCSREloProject.BANNER_IMAGE_URL);
                        // Returning here leaves BANNER_LOAD_TIME unchanged and LOAD_ATTEMPTED
                        // true, so a null image is never retried.
                        if (nativeImage == null) return;

                        class_1043 texture = new class_1043(nativeImage);
                        // The banner texture and its size are published only inside the
                        // registration callback, so render sees BANNER_TEXTURE set together with
                        // the dimensions.
                        TextureUtils.registerTextureSafe(BANNER_IMAGE_ID, texture, () -> {
                            BANNER_TEXTURE = texture;
                            BANNER_IMAGE_WIDTH = nativeImage.method_4307();
                            BANNER_IMAGE_HEIGHT = nativeImage.method_4323();
                        });
                    } catch (Throwable e) {
                        e.printStackTrace();
                        LOAD_ATTEMPTED = false;
                    }

                    BANNER_LOAD_TIME = class_156.method_658();
                });
            }

            if (EloWebSocket.SOCKET_STATUS == SocketStatus.CONNECTED) {
                // The event card is placed top-right at 112x63 and is added once per init when
                // event data exists.
                if (EVENT_INFO != null && this.eventCardWidget == null) this.eventCardWidget = this.method_25411(new EventCardWidget(this.field_22789 - 112, 0, 112, 63, EVENT_INFO, this));
            }
        }
    }
}
