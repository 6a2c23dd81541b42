/*
 * Drives the client side of a match room. Socket handlers registered in the constructor turn
 * server events into shared state: the project's match info, the static status fields here, and
 * MatchWaitingScreen's timers. The screen renders that state across pagination pages 0 to 6.
 * Status starts at NONE; init sends the join request and moves to FINDING, a pending event gives
 * WAITING, match info gives IDLE, and the setup-time event gives READY with a countdown, after
 * which the setup-seed event rebuilds the world from the seed. Leaving always goes through
 * disconnect, which waits until a running match has ended.
 */
package com.lanranix.projectelo.gui.screen.match;

import com.google.common.collect.Lists;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lanranix.projectelo.EloWebSocket;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.config.EloOptions;
import com.lanranix.projectelo.data.EasyBitFlag;
import com.lanranix.projectelo.gui.MessageToast;
import com.lanranix.projectelo.gui.QueueInfoHud;
import com.lanranix.projectelo.gui.screen.EloMenuMatchScreen;
import com.lanranix.projectelo.gui.screen.EloMenuScreen;
import com.lanranix.projectelo.gui.screen.EloScreen;
import com.lanranix.projectelo.gui.widget.FreeSizeButtonWidget;
import com.lanranix.projectelo.gui.widget.FreeSizeTexturedButtonWidget;
import com.lanranix.projectelo.gui.widget.GeometryDashWidget;
import com.lanranix.projectelo.gui.widget.MatchCategoryListWidget;
import com.lanranix.projectelo.gui.widget.MatchChatWidget;
import com.lanranix.projectelo.gui.widget.MatchJoinRequestListWidget;
import com.lanranix.projectelo.gui.widget.MatchOptionListWidget;
import com.lanranix.projectelo.gui.widget.MatchRoomMemberListWidget;
import com.lanranix.projectelo.info.match.MatchFlag;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.info.match.MatchJoinRequest;
import com.lanranix.projectelo.info.match.MatchOption;
import com.lanranix.projectelo.info.match.MatchOptionsSaver;
import com.lanranix.projectelo.info.match.MatchType;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.interaction.PlayerMuteManager;
import com.lanranix.projectelo.utils.ClientUtils;
import com.lanranix.projectelo.utils.DiscordRPCUtils;
import com.lanranix.projectelo.utils.RenderUtils;
import com.lanranix.projectelo.utils.UUIDUtils;
import com.lanranix.projectelo.vanillafix.RenderTaskQueue;
import com.lanranix.projectelo.world.chunkcacher.WorldCache;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5250;
import net.minecraft.class_5348;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MatchRoomScreen extends EloScreen {

    /**
     * Minimum badge value needed to turn on join-request mode; it is compared with the local
     * player's badge both when the toggle is re-enabled in method_25393 and when page 6 draws its
     * warning.
     */
    private static final int REQUEST_MODE_TIER = 3;

    private static final class_2960 INVITE_ICON = new class_2960("realms", "textures/gui/realms/invite_icon.png");
    private static final class_2960 STREAM_INDICATOR_TEXTURE = new class_2960("textures/gui/stream_indicator.png");

    /**
     * Room lifecycle as shown by getRoomMessage: each constant's lower-case name picks a
     * "projectelo.text.roommessage." key, so adding a constant needs a matching translation key.
     */
    enum Status {
        NONE, FINDING, WAITING, IDLE, READY
    }

    /**
     * Static so the status outlives a single screen instance; the constructor resets it only when
     * no match info exists, so reopening the room during a match keeps the current state.
     */
    static Status CURRENT_STATUS = Status.NONE;
    /**
     * Written by every socket event that carries a can-start boolean and read by page 1's
     * pre-render to enable the private-match start button.
     */
    static boolean CAN_ROOM_START = false;
    /**
     * Join-request mode as last sent to the server; makeQueue resets it to false and the page 6
     * toggle flips it.
     */
    private static boolean REQUEST_MODE = false;
    /**
     * Snapshot of the host's options taken just before a match's data is cleared, so the options
     * page can copy them into the next room.
     */
    private static MatchOptionsSaver LAST_MATCH_OPTION = null;
    /**
     * Absolute time in milliseconds at which the countdown ends; null means no countdown, which
     * getRoomMessage and getRemainStartTime both check before doing any arithmetic.
     */
    static Long ROOM_START_TIME = null;

    @NotNull
    private final MatchType matchType;
    private final String targetMatchCode;
    /**
     * leaveButton is created by initLoadingPage and reused on page 1, so initLoadingPage must run
     * before initMemberListPage; startButton and optionButton exist only for private rooms and
     * backButton only for other types.
     */
    private class_4185 leaveButton, backButton, startButton, optionButton;
    private FreeSizeTexturedButtonWidget joinRequestButton;
    private MatchRoomMemberListWidget memberListWidget;
    private GeometryDashWidget geometryDashWidget;
    /**
     * Side tabs shared by pages 2 to 5; initTabButtons fills the list and each option page adds
     * the same instances, so it must run before those pages are built.
     */
    private final List<class_4185> tabButtons = Lists.newArrayList();

    //Toggle in waiting screen/private match mode
    private boolean matchCodeVisible = false;

    //Current Members
    private int currentMemberCount = 0;

    //Set once leaving the room was requested
    private boolean tryLeaveRoom = false;

    /**
     * Created by initJoinRequestPage, after page 1's render lambda that reads it has been
     * registered; that lambda only runs later, once init has finished.
     */
    private MatchJoinRequestListWidget matchRequestWidget;
    private FreeSizeButtonWidget requestModeToggleButton;
    /**
     * Ticks left before the request-mode toggle is re-evaluated. Starting at 1 makes the first
     * tick set the button from the player's badge; a click sets it to 60 so the toggle stays off
     * for 60 ticks.
     */
    private int requestModeCooldown = 1;

    /**
     * Does nothing while queueing is unavailable, which the match_info handler sets once a room is
     * joined. The fresh screen is built with rejoin false, so its constructor resets the status to
     * NONE when no match info exists, and init then sends the join request.
     */
    public static void makeQueue(class_310 client, MatchType matchType, class_437 parent, @Nullable String targetMatchCode) {
        if (!MCSREloProject.QUEUE_AVAILABLE) return;
        REQUEST_MODE = false;
        client.method_1507(new MatchRoomScreen(matchType, parent, targetMatchCode, false));
    }

    /**
     * targetMatchCode is passed unchanged to the server in match_join; a null code is allowed by
     * makeQueue's signature.
     */
    public MatchRoomScreen(@NotNull MatchType matchType, class_437 parent, String targetMatchCode, boolean rejoin) {
        super(parent, new class_2588("projectelo.title.match_room"));
        this.matchType = matchType;
        this.targetMatchCode = targetMatchCode;

        // With a match already present, status, can-start flag and countdown are left untouched so
        // an open room keeps its state. With none, rejoin starts at IDLE instead of NONE, which
        // stops init from sending a second match_join.
        if (!MCSREloProject.getMatchInfo().isPresent()) {
            CURRENT_STATUS = rejoin ? Status.IDLE : Status.NONE;
            CAN_ROOM_START = false;
            ROOM_START_TIME = null;
        }

        MCSREloProject.FORFEITED_MATCH = false;

        // Fields are read in a fixed order: room type, code, a JSON array of player strings, an
        // optional host string, a signed key, and then whatever MatchOption reads from the rest of
        // the payload. Reordering any read desynchronises every later field.
        EloWebSocket.on("match_info", payload -> {
            int roomType = payload.getNextInteger();
            String matchCode = payload.getNextString();
            String playersJson = payload.getNextString();
            String hostData = payload.getNextString();
            PlayerInfo host = hostData==null ? null : PlayerInfo.of(hostData);
            String signedSymmetricKey = payload.getNextString();
            List<PlayerInfo> players = Lists.newArrayList();

            // Each array element is itself a string that PlayerInfo.of parses, for example
            // ["p1","p2"] gives two players in that order.
            for (JsonElement jsonElement : new JsonParser().parse(playersJson).getAsJsonArray()) {
                players.add(PlayerInfo.of(jsonElement.getAsString()));
            }

            MatchInfo matchInfo = new MatchInfo(MatchType.byID(roomType), matchCode, players, host, signedSymmetricKey, new MatchOption(payload));
            MCSREloProject.setMatchInfo(matchInfo);

            //실시간 매치 정보 Hud 갱신
            QueueInfoHud.getInstance().onUpdate();

            //큐 사용 불가능하도록
            MCSREloProject.QUEUE_AVAILABLE = false;
            // Setting IDLE here is what moves the room out of FINDING or WAITING; method_25394
            // then switches from page 0 to page 1 because match info is now present.
            CURRENT_STATUS = Status.IDLE;

            DiscordRPCUtils.updateRichPresenceByMatchInfo(matchInfo);
        });

        EloWebSocket.on("match_info_join", payload -> {
            String joinedPlayer = payload.getNextString();

            MCSREloProject.getMatchInfo().ifPresent(matchInfo -> {
                matchInfo.addPlayer(PlayerInfo.of(joinedPlayer));
                DiscordRPCUtils.updateRichPresenceByMatchInfo(matchInfo);
            });
        });

        // The can-start boolean is read only inside ifPresent, so it is consumed only while a
        // match exists. The player is marked LEAVE; during play they stay listed and a toast is
        // shown, otherwise they are removed. If the leaving UUID is the local player, the whole
        // room is torn down through disconnect.
        EloWebSocket.on("match_info_leave", payload -> {
            UUID playerUUID = UUIDUtils.fromString(payload.getNextString());

            MCSREloProject.getMatchInfo().ifPresent(matchInfo -> {
                MatchRoomScreen.CAN_ROOM_START = payload.getNextBoolean();

                for (PlayerInfo player : matchInfo.getPlayers()) {
                    if (player.getUuid().equals(playerUUID)) {
                        player.setCurrentStatus(PlayerInfo.Status.LEAVE);

                        if (matchInfo.getStatus().isInPlaying()) {
                            class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.player_left_match", player.getNickname()), null, null));
                        } else {
                            //remove member if player leave the room
                            matchInfo.removePlayer(player);
                        }

                        if (playerUUID.equals(MCSREloProject.LOCAL_UUID)) {
                            disconnect();
                        } else {
                            DiscordRPCUtils.updateRichPresenceByMatchInfo(matchInfo);
                        }

                        break;
                    }
                }
            });
        });

        // Same flow as a leave, but without a toast branch during play: removal happens only
        // outside play, and every matched kick, including the local player's, ends with a kick
        // toast naming the player.
        EloWebSocket.on("match_info_kick", payload -> {
            UUID playerUUID = UUIDUtils.fromString(payload.getNextString());

            MCSREloProject.getMatchInfo().ifPresent(matchInfo -> {
                MatchRoomScreen.CAN_ROOM_START = payload.getNextBoolean();

                for (PlayerInfo player : matchInfo.getPlayers()) {
                    if (player.getUuid().equals(playerUUID)) {
                        player.setCurrentStatus(PlayerInfo.Status.LEAVE);

                        if (!matchInfo.getStatus().isInPlaying()) {
                            //remove member if player kick in the room
                            matchInfo.removePlayer(player);
                        }

                        if (playerUUID.equals(MCSREloProject.LOCAL_UUID)) {
                            disconnect();
                        } else {
                            DiscordRPCUtils.updateRichPresenceByMatchInfo(matchInfo);
                        }

                        class_310.method_1551().method_1566().method_1999(new MessageToast(new class_2588("commands.kick.success", class_2561.method_30163(player.getNickname()), new class_2588("multiplayer.disconnect.kicked")).getString()));
                        break;
                    }
                }
            });
        });

        // Marks the player DISCONNECTED and keeps them in the list, unlike leave and kick, so a
        // later reconnect event can find the same entry and set it back to ONLINE.
        EloWebSocket.on("match_info_disconnect", payload -> {
            UUID playerUUID = UUIDUtils.fromString(payload.getNextString());

            MCSREloProject.getMatchInfo().ifPresent(matchInfo -> {
                MatchRoomScreen.CAN_ROOM_START = payload.getNextBoolean();

                for (PlayerInfo player : matchInfo.getPlayers()) {
                    if (player.getUuid().equals(playerUUID)) {
                        player.setCurrentStatus(PlayerInfo.Status.DISCONNECTED);
                        class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.player_disconnect", player.getNickname()), null, null));
                        break;
                    }
                }
            });
        });

        EloWebSocket.on("match_info_reconnect", payload -> {
            UUID playerUUID = UUIDUtils.fromString(payload.getNextString());

            MCSREloProject.getMatchInfo().ifPresent(matchInfo -> {
                MatchRoomScreen.CAN_ROOM_START = payload.getNextBoolean();

                for (PlayerInfo player : matchInfo.getPlayers()) {
                    if (player.getUuid().equals(playerUUID)) {
                        player.setCurrentStatus(PlayerInfo.Status.ONLINE);
                        class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.player_reconnect", player.getNickname()), null, null));
                        break;
                    }
                }
            });
        });

        /* ================ [매치 채팅] ================ */
        EloWebSocket.on("match_chat", payload -> {
            // Sender UUID comes first, then the text; both are read before the match check so the
            // payload is consumed even when no match exists.
            UUID playerUuid = UUIDUtils.fromString(payload.getNextString());
            String message = payload.getNextString();

            MCSREloProject.getMatchInfo().ifPresent(matchInfo -> {
                for (PlayerInfo player : matchInfo.getPlayers()) {
                    if (player.getUuid().equals(playerUuid)) {

                        // Messages from spectator accounts always pass. Others are dropped if the
                        // sender is muted locally, the room mutes all chat, or the local player
                        // has chat disabled. The return leaves the whole lambda, not only this
                        // loop pass.
                        if (!player.isSpectatorAccount() && (PlayerMuteManager.isMutedPlayer(playerUuid) || matchInfo.isMuteChatAll() || MCSREloProject.LOCAL_PLAYER.isChatDisabled()))
                            return;

                        // The chat widget is updated inside execute on the client instance rather
                        // than directly in the socket callback.
                        class_310.method_1551().execute(() -> {
                            MatchChatWidget.addPlayerChat(player, message, true);

                            //play chat sound if notification enabled
                            if (!class_310.method_1551().method_1569() && SpeedRunOption.getOption(EloOptions.NOTIFICATION_BACKGROUND_CHAT)) {
                                ClientUtils.playSound(class_3417.field_20610, 2F, 1F);
                            }
                        });
                    }
                }
            });
        });
        EloWebSocket.on("match_chat_limit", payload -> {
            boolean isSpam = payload.getNextBoolean();

            class_310.method_1551().execute(() -> {
                // The boolean picks the key suffix: true gives "projectelo.warning.message_spam",
                // false gives "projectelo.warning.message_too_long", drawn in field_1061
                // formatting.
                MatchChatWidget.addSystemChat(new class_2588("projectelo.warning.message_" + (isSpam ? "spam" : "too_long")).method_27692(class_124.field_1061), true);
            });
        });

        /* ================ [매치 정보 수신] ================ */

        EloWebSocket.on("match_can_start", payload -> CAN_ROOM_START = payload.getNextBoolean());

        // Starts the pre-match countdown. It destroys the geometry widget if the room screen is
        // open, blocks world creation until the seed arrives, sets READY with a start time, and
        // records the replay send level from the payload.
        EloWebSocket.on("match_setup_time", payload -> {
            MCSREloProject.getMatchInfo().ifPresent(matchInfo -> {

                class_437 currentScreen = class_310.method_1551().field_1755;
                if (currentScreen instanceof MatchRoomScreen) {
                    ((MatchRoomScreen) currentScreen).geometryDashWidget.destroy();
                }
                ClientUtils.playSound(class_3417.field_14920, 1F, 1F);

                // 월드 생성 예약
                ClientUtils.AVAILABLE_WORLD_CREATION = false;

                // 시간 구하기, 프라이빗 매치는 3초, 나머지는 10초
                ROOM_START_TIME = System.currentTimeMillis() + (matchInfo.getMatchType() == MatchType.PRIVATE ? 3000 : 10000);
                CURRENT_STATUS = Status.READY;

                // Clearing this drops any disconnect that was deferred during an earlier match, so
                // it cannot fire after the new one.
                MCSREloProject.RUNNABLE_AFTER_MATCH = null;
                MCSREloProject.REPLAY_SEND_LEVEL.setFlagValue(payload.getNextInteger());

                //리플레이 전용은 여기서 미리부터 기록해야함!
                if (MCSREloProject.LOCAL_PLAYER.isSpectatorAccount()) {
                    // Spectator accounts record the replay, so the file is written at this point,
                    // before the match data is cleared by the seed event.
                    matchInfo.writeFile();
                }

                //상태 변경
                matchInfo.setStatus(MatchInfo.Status.QUEUED);
            });
        });

        // The seed is converted before the match check, so the payload string is consumed either
        // way. The host's options are saved before clearAllMatchData runs; swapping those two
        // steps would save already-cleared data.
        EloWebSocket.on("match_setup_seed", payload -> {
            //seed 생성
            long seed = ClientUtils.getSeedFromString(payload.getNextString());

            MCSREloProject.getMatchInfo().ifPresent(matchInfo -> {

                if (matchInfo.isHost()) {
                    LAST_MATCH_OPTION = new MatchOptionsSaver(matchInfo);
                }

                // Per-match state is reset here: match data, the replay buffer, the last-played
                // list (refilled with the current players), the waiting screen's start time and
                // progress map, and the world cache.
                matchInfo.clearAllMatchData();
                MCSREloProject.RSA_REPLAY_DATA = new StringBuilder();
                MCSREloProject.LATEST_PLAYED_PLAYERS.clear();
                MCSREloProject.LATEST_PLAYED_PLAYERS.addAll(matchInfo.getPlayers());

                MatchWaitingScreen.START_TIME = null;
                MatchWaitingScreen.PROGRESSIONS.clear();
                WorldCache.clearCache();

                ((RenderTaskQueue) class_310.method_1551()).ranked$addRenderTask(() -> {
                    ClientUtils.leaveWorld(false);

                    //리플레이 전용은 여기서 미리부터 기록해야함!
                    if (MCSREloProject.LOCAL_PLAYER.isSpectatorAccount()) {
                        MCSREloProject.RUNNING_REPLAY = true;
                    }

                    //상태 변경
                    matchInfo.setStatus(MatchInfo.Status.GENERATING);

                    ClientUtils.createWorld(seed);
                });
            });
        });

        EloWebSocket.on("update_progress", payload -> {
            UUID uuid = UUIDUtils.fromString(payload.getNextString());
            int percent = payload.getNextInteger();

            // Progress is stored per UUID as the raw integer sent, overwriting any earlier value
            // for that player.
            MatchWaitingScreen.PROGRESSIONS.put(uuid, percent);
        });

        // The flag lookup defaults to false without match info, so the wait is 5000 ms only when
        // REDUCE_WAITING_TIME is enabled and 10000 ms otherwise. For example, at now = 20,000 ms
        // with the flag set, START_TIME becomes 25,000.
        EloWebSocket.on("match_setup_done", payload -> {
            boolean isReduceFlagEnabled = MCSREloProject.getMatchInfo().map(matchInfo -> matchInfo.getOption().getFlag().isEnableFlag(MatchFlag.Flag.REDUCE_WAITING_TIME)).orElse(false);
            MatchWaitingScreen.START_TIME = System.currentTimeMillis() + (isReduceFlagEnabled ? 5000 : 10000);
            ClientUtils.playSound(class_3417.field_14981, 1.5F, SpeedRunOption.getOption(EloOptions.START_SOUND_VOLUME));

            //온라인 멤버들 재등장
            for (PlayerInfo player : MCSREloProject.getMatchInfo().map(MatchInfo::getPlayers).orElse(Lists.newCopyOnWriteArrayList())) {
                player.setHideOnClient(false);
            }
        });

        // Replaces the whole option object with a fresh MatchOption read from the payload, rather
        // than editing fields one by one.
        EloWebSocket.on("match_update", payload -> MCSREloProject.getMatchInfo().ifPresent(matchInfo -> matchInfo.setOption(new MatchOption(payload))));

        EloWebSocket.on("match_delete", payload -> disconnect());

        EloWebSocket.on("match_fail", payload -> {
            // 매칭 실패 시 메인화면으로 이동
            String reason = payload.getNextString();
            // The reason string is appended to the key, so a reason "x" shows
            // "projectelo.text.failed_find_match.x" over a new menu screen.
            class_310.method_1551().execute(() -> class_310.method_1551().method_1507(new NoticeMessageScreen(EloMenuScreen.create(), "projectelo.text.failed_find_match." + reason)));
        });

        EloWebSocket.on("match_pending", payload -> {
            CURRENT_STATUS = Status.WAITING;
        });

        // The request is delivered only when the open screen is a MatchRoomScreen; otherwise the
        // event is ignored.
        EloWebSocket.on("match_pending_request", payload -> {
            UUID uuid = UUIDUtils.fromString(payload.getNextString());
            String nickname = payload.getNextString();

            class_310 mcClient = class_310.method_1551();
            if (mcClient.field_1755 instanceof MatchRoomScreen) {
                MatchJoinRequestListWidget reqListWidget = ((MatchRoomScreen) mcClient.field_1755).matchRequestWidget;
                reqListWidget.onReceivedRequest(new MatchJoinRequest(uuid, nickname));
            }
        });

        EloWebSocket.on("match_pending_update", payload -> {
            String nickname = payload.getNextString();
            // The integer is used as an ordinal into RemoveReason, so the server's numbering must
            // match the enum's order.
            MatchJoinRequest.RemoveReason reason = MatchJoinRequest.RemoveReason.values()[payload.getNextInteger()];

            class_310 mcClient = class_310.method_1551();
            if (mcClient.field_1755 instanceof MatchRoomScreen) {
                MatchJoinRequestListWidget reqListWidget = ((MatchRoomScreen) mcClient.field_1755).matchRequestWidget;
                reqListWidget.onRemovedRequest(nickname, reason);
            }
        });


        EloWebSocket.on("member_twitch_list", payload -> {
            MCSREloProject.getMatchInfo().ifPresent(matchInfo -> {
                // The payload is a comma-separated list of "nickname:twitch" pairs, for example
                // "Alice:tv_a,Bob:". "Alice:tv_a" sets Alice's name to tv_a, while "Bob:" splits
                // with limit -1 into ["Bob", ""] and is skipped because the name is empty.
                String[] members = payload.getNextString().split(",");
                for (String member : members) {
                    String nickname = member.split(":")[0];
                    // keep the trailing empty part for members without a twitch name
                    String twitch = member.split(":", -1)[1];

                    if (!twitch.isEmpty()) {
                        // Matching is by nickname, not UUID, and every player with that nickname
                        // gets the name.
                        for (PlayerInfo player : matchInfo.getPlayers()) {
                            if (nickname.equals(player.getNickname())) {
                                player.setTwitchName(twitch);
                            }
                        }
                    }
                }
            });
        });

    }

    /**
     * Builds one teardown step: send match_leave, switch to the match menu only if the room screen
     * is open, then clear the match info. It runs on the client thread when no match is playing,
     * and otherwise waits in RUNNABLE_AFTER_MATCH until the match ends.
     */
    private static void disconnect() {
        Runnable disconnectRunnable = () -> {
            EloWebSocket.getInstance().sendSingle("match_leave");

            class_310 mcClient = class_310.method_1551();
            if (mcClient.field_1755 instanceof MatchRoomScreen) {
                mcClient.method_1507(new EloMenuMatchScreen(EloMenuScreen.create()));
            }
            MCSREloProject.clearMatchInfo();
        };

        //User have to record until the match is end, then Run Disconnect;
        if (!MCSREloProject.getMatchInfo().map(matchInfo -> matchInfo.getStatus().isInPlaying()).orElse(false)) {
            class_310.method_1551().execute(disconnectRunnable);
        } else {
            MCSREloProject.RUNNABLE_AFTER_MATCH = disconnectRunnable;
        }
    }

    @Override
    protected void method_25426() {
        // Guarded because field_22787 can be null; when set, method_1462 is called with true on
        // its field_1774.
        if (this.field_22787 != null) {
            this.field_22787.field_1774.method_1462(true);
        }

        // 아직 시작 상태가 아니라면 시작함.
        if (CURRENT_STATUS == Status.NONE) {
            CURRENT_STATUS = Status.FINDING;

            // Three option bits are packed in this order: chat filter, hide profile, and the
            // inverse of live chat availability. The queue-type option may then adjust the flag
            // before its value goes out in match_join.
            EasyBitFlag flag = EasyBitFlag.of(SpeedRunOption.getOption(EloOptions.FILTER_CHAT), SpeedRunOption.getOption(EloOptions.HIDE_MY_PROFILE), !SpeedRunOption.getOption(EloOptions.MATCH_LIVE_CHAT_AVAILABLE));
            SpeedRunOption.getOption(EloOptions.MATCH_QUEUE_TYPE).updateFlag(flag);

            EloWebSocket.getInstance().send("match_join", matchType.getID(), targetMatchCode, flag.getFlagValue());
        }

        // init pagination
        this.getPagination().clear();
        this.getPagination().setAlwaysVisibleSelects(false);

        // Order matters: the loading page creates leaveButton, which page 1 reuses, and the tab
        // buttons must exist before pages 2 to 5 add them.
        this.initLoadingPage();
        this.initTabButtons();
        this.initMemberListPage();

        this.initOptionsPage();
        this.initFlagsPage();
        this.initMiscPage();
        this.initCategoryPage();

        this.initJoinRequestPage();
    }

    /**
     * Returns to the member page and sends the edited options in one match_edit. A null, empty or
     * blank seed goes out as null; any other seed text is converted with getSeedFromString and
     * sent as its decimal string.
     */
    private void closeOption() {
        //돌아가기를 누를 경우 매치 정보를 반영함.
        this.getPagination().setPage(1);
        MCSREloProject.getMatchInfo().ifPresent(matchInfo -> {
            String seed = matchInfo.getOption().getSeed();
            EloWebSocket.getInstance().send("match_edit",
                    seed == null || seed.isEmpty() || seed.trim().isEmpty() ? null : String.valueOf(ClientUtils.getSeedFromString(seed)), //String
                    matchInfo.getOption().getFlag().getFlagValue(), //Integer
                    matchInfo.getOption().getCategoryName(), // String
                    matchInfo.getOption().getStartCommand(), // String
                    matchInfo.getOption().getRoomName(), // String
                    matchInfo.getOption().getCompletionCount() // Integer
            );
        });

    }

    @Override
    public void method_25419() {
        // Closing the screen does not leave the room: it stops the geometry widget and hands the
        // queue display to the HUD.
        geometryDashWidget.destroy();
        QueueInfoHud.getInstance().onExitRoom();
    }

    public boolean method_25422() {
        return false;
    }


    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only for non-private rooms that are IDLE. A click inside the widget's height and the
        // left 90% of its width shows it; for x = 100 and width 200 that is 100 ≤ mouseX < 280.
        if (MCSREloProject.getMatchInfo().map(matchInfo -> matchInfo.getMatchType() != MatchType.PRIVATE).orElse(false) && CURRENT_STATUS == Status.IDLE) {
            if (geometryDashWidget.getY() <= mouseY && mouseY < geometryDashWidget.getY() + geometryDashWidget.getHeight()) {
                if (geometryDashWidget.getX() <= mouseX && mouseX < geometryDashWidget.getX() + geometryDashWidget.getWidth() * 0.9) {
                    geometryDashWidget.setVisible(true);
                }
            }
        }

        return super.method_25402(mouseX, mouseY, button);
    }


    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {

        //Switch to the member page once match info is available
        if (MCSREloProject.getMatchInfo().isPresent() && this.getPagination().getCurrentPage() == 0)
            this.getPagination().setPage(1);

        this.method_25420(matrices);

        if (leaveButton != null) {
            // Leaving is blocked once the match is queued and after one leave request has been
            // sent; backButton then follows the same state, and stays off if leaveButton is
            // missing.
            leaveButton.field_22763 = !MCSREloProject.getMatchInfo().map(matchInfo -> matchInfo.getStatus().hasQueued()).orElse(false) && !tryLeaveRoom;
        }
        if (backButton != null) {
            backButton.field_22763 = leaveButton != null && leaveButton.field_22763;
        }

        super.method_25394(matrices, mouseX, mouseY, delta);
    }

    @Override
    public void method_25393() {
        super.method_25393();

        if (!MCSREloProject.getMatchInfo().isPresent()) return;

        //Update online members
        if (memberListWidget != null) {
            // The count check catches joins and leaves; the entry-count check also rebuilds the
            // widget when it falls out of step with the list even though the size is unchanged.
            CopyOnWriteArrayList<PlayerInfo> playerInfoList = MCSREloProject.getMatchInfo().get().getPlayers();
            if (currentMemberCount != playerInfoList.size() || playerInfoList.size() != memberListWidget.getEntryCount()) {
                currentMemberCount = playerInfoList.size();
                memberListWidget.updatePlayerList(playerInfoList);
            }
        }

        // Counts down once per tick; on reaching 0 the toggle's field_22763 is set only if the
        // badge is at least REQUEST_MODE_TIER.
        if (requestModeCooldown > 0) {
            requestModeCooldown--;
            if (requestModeCooldown == 0) {
                requestModeToggleButton.field_22763 = MCSREloProject.LOCAL_PLAYER.getBadge() >= REQUEST_MODE_TIER;
            }
        }
    }


    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Every key goes to the geometry widget first, whatever page is shown, and is then handled
        // normally.
        geometryDashWidget.method_25404(keyCode, scanCode, modifiers);

        return super.method_25404(keyCode, scanCode, modifiers);
    }

    public void drawTitleText(class_4587 matrices, int x) {
        // Non-private rooms draw the title 12 pixels lower, at y 20 instead of 8.
        method_27534(matrices, this.field_22793, new class_2588("projectelo.text.match_room", class_1074.method_4662(this.matchType.getKey())), x, 8 + (this.matchType != MatchType.PRIVATE ? 12 : 0), 0xffffff);
    }

    public void initLoadingPage() {

        // Clearing the button's field_22763 and setting tryLeaveRoom before sending match_cancel
        // keeps method_25394 from turning the button back on, so a second cancel cannot be sent.
        leaveButton = new class_4185(this.field_22789 - 130, this.field_22790 - 30, 120, 20, new class_2588("projectelo.button.leave_room"), buttonWidget -> {
            buttonWidget.field_22763 = false;
            tryLeaveRoom = true;
            EloWebSocket.getInstance().sendSingle("match_cancel");
        });

        this.getPagination().addElement(0, leaveButton);
        this.getPagination().setRenderPage(0, (matrices, mouseX, mouseY, delta) -> {
            // The status text sits just above the centre and the loading text just below it.
            method_27534(matrices, this.field_22793, getRoomMessage(), this.field_22789 / 2, this.field_22790 / 2 - 6, 0xffffff);
            renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 + 5);

            drawTitleText(matrices, this.field_22789 / 2);
        });
    }

    /**
     * Tabs stack in 30-pixel steps at x 0 with width 80, which is why content on pages 2 to 5 is
     * centred on (width + 80) / 2. The close tab sits at the bottom, is not registered as a page
     * selector, and calls closeOption.
     */
    private void initTabButtons() {
        tabButtons.clear();
        FreeSizeButtonWidget optionsButton = new FreeSizeButtonWidget(0, 0, 80, 30, new class_2588("projectelo.button.options"), buttonWidget -> getPagination().setPage(2));
        tabButtons.add(optionsButton);
        this.getPagination().setPageSelectButton(2, optionsButton);

        FreeSizeButtonWidget rulesButton = new FreeSizeButtonWidget(0, 30, 80, 30, new class_2588("projectelo.button.rules"), buttonWidget -> {
            this.getPagination().setPage(3);
        });
        tabButtons.add(rulesButton);
        this.getPagination().setPageSelectButton(3, rulesButton);

        FreeSizeButtonWidget miscButton = new FreeSizeButtonWidget(0, 60, 80, 30, new class_2588("gamerule.category.misc"), buttonWidget -> this.getPagination().setPage(4));
        tabButtons.add(miscButton);
        this.getPagination().setPageSelectButton(4, miscButton);

        FreeSizeButtonWidget categoryButton = new FreeSizeButtonWidget(0, 90, 80, 30, new class_2588("projectelo.button.category"), buttonWidget -> this.getPagination().setPage(5));
        tabButtons.add(categoryButton);
        this.getPagination().setPageSelectButton(5, categoryButton);

        FreeSizeButtonWidget closeButton = new FreeSizeButtonWidget(0, this.field_22790 - 30, 80, 30, class_5244.field_24335, buttonWidget -> closeOption());
        tabButtons.add(closeButton);
    }

    public void initMemberListPage() {
        //Create member list
        this.memberListWidget = new MatchRoomMemberListWidget(field_22787, this, null);

        this.getPagination().addElement(1, memberListWidget);
        // The chat takes 35% of the screen width, for example 140 pixels on a 400-pixel-wide
        // screen.
        MatchChatWidget matchChatWidget = new MatchChatWidget(this.field_22793, 10, this.field_22790 - 25, (int) ((this.field_22789 / 2) * 0.7), this);

        this.method_20085(matchChatWidget);
        this.getPagination().addElement(1, matchChatWidget);
        this.getPagination().addElement(1, leaveButton);

        this.geometryDashWidget = new GeometryDashWidget(this.field_22789 / 2 - 100, this.field_22790 - 50, 200, 40, this.field_22793);
        this.getPagination().addElement(1, this.geometryDashWidget);

        if (matchType.equals(MatchType.PRIVATE)) {
            // The click checks host status again, so a non-host who somehow clicks sends nothing;
            // page 1's pre-render only ever enables this button for the host.
            startButton = new class_4185(this.field_22789 - 130, this.field_22790 - 55, 58, 20, new class_2588("projectelo.button.start"), b -> {
                // 호스트가 매치 시작하기
                if (MCSREloProject.getMatchInfo().map(MatchInfo::isHost).orElse(false)) {
                    EloWebSocket.getInstance().send("match_start_private", matchType.getID());
                }
            });

            startButton.field_22763 = false;
            this.getPagination().addElement(1, startButton);

            optionButton = new class_4185(this.field_22789 - 68, this.field_22790 - 55, 58, 20, new class_2588("projectelo.button.options"), b -> getPagination().setPage(2));
            optionButton.field_22763 = false;
            this.getPagination().addElement(1, optionButton);

            // Copies the code only when both a client and a match code exist, then shows a toast.
            class_4185 copyMatchCodeButton = new class_4185(this.field_22789 / 2 - 42, 28, 40, 20, new class_2588("projectelo.button.copy"), button -> {
                String matchCode = MCSREloProject.getMatchInfo().map(MatchInfo::getMatchCode).orElse(null);
                if (this.field_22787 != null && matchCode != null) {
                    this.field_22787.field_1774.method_1455(matchCode);
                    this.field_22787.method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.copied_match_code"), null, null));
                }
            }, (button, matrices, mouseX, mouseY) -> method_25424(matrices, new class_2588("projectelo.tooltip.copy_match_code"), mouseX, mouseY));
            this.getPagination().addElement(1, copyMatchCodeButton);

            class_4185 toggleMatchCodeButton = new class_4185(this.field_22789 / 2 + 2, 28, 40, 20, new class_2588("projectelo.button.toggle"), button -> {
                if (MCSREloProject.getMatchInfo().isPresent()) {
                    matchCodeVisible = !matchCodeVisible;
                }
            }, (button, matrices, mouseX, mouseY) -> method_25424(matrices, new class_2588("projectelo.tooltip.toggle_match_code_visibility"), mouseX, mouseY));
            this.getPagination().addElement(1, toggleMatchCodeButton);

            // Placed 20 pixels left of the copy button and 4 pixels lower, and hidden until page
            // 1's render finds the local player is host.
            this.joinRequestButton = new FreeSizeTexturedButtonWidget(copyMatchCodeButton.field_22760 - 20, copyMatchCodeButton.field_22761 + 4, 15, 12, 0, 8, 0, 15, 12, INVITE_ICON, 31, 25, buttonWidget -> this.getPagination().setPage(6), (button, matrices, mouseX, mouseY) -> method_25424(matrices, new class_2588("projectelo.title.pending_join_requests"), mouseX, mouseY));
            this.getPagination().addElement(1, joinRequestButton);
            this.joinRequestButton.field_22764 = false;

        } else {
            //매치는 queue in background를 사용
            backButton = new class_4185(this.field_22789 - 130, this.field_22790 - 55, 120, 20, new class_2588("projectelo.button.queue_in_background"), b -> {
                assert this.field_22787 != null;
                //정보창 킴
                QueueInfoHud.getInstance().onExitRoom();
                //메뉴로 이동
                this.field_22787.method_1507(EloMenuScreen.create());
            });
            this.getPagination().addElement(1, backButton);
        }


        // Everything on page 1 is drawn only while match info exists, so a room without it shows
        // nothing beyond the page's elements.
        this.getPagination().setRenderPage(1, (matrices, mouseX, mouseY, delta) -> MCSREloProject.getMatchInfo().ifPresent(matchInfo -> {
            if (this.joinRequestButton != null) {
                this.joinRequestButton.field_22764 = matchInfo.isHost();
                if (this.matchRequestWidget.hasNewRequest()) {
                    RenderUtils.drawOutlineText(this.field_22793, matrices, new class_2585("!").method_27695(class_124.field_1067, class_124.field_1054), this.joinRequestButton.field_22760, this.joinRequestButton.field_22761);
                }
            }

            // The replay indicator appears only in READY with replay level value 1 included. Its
            // texture row is v 0 with enough disk space and v 16 without, and hovering it shows
            // the matching tooltip.
            if (this.field_22787 != null && CURRENT_STATUS == Status.READY && MCSREloProject.REPLAY_SEND_LEVEL.includeValue(1)) {
                this.field_22787.method_1531().method_22813(STREAM_INDICATOR_TEXTURE);

                boolean hasEnoughSpace = ClientUtils.hasEnoughSpaceForReplay();

                int indicatorX = this.field_22789 / 2 + 46;
                int indicatorY = 32;
                int indicatorSize = 12;
                method_25293(matrices, indicatorX, indicatorY, indicatorSize, indicatorSize, 0.0F, hasEnoughSpace ? 0 : 16, 16, 16, 16, 64);

                if (mouseX >= indicatorX && mouseX < (indicatorX + indicatorSize) && mouseY >= indicatorY && mouseY < (indicatorY + indicatorSize)) {
                    if (hasEnoughSpace) {
                        this.setTooltip(new class_2588("projectelo.text.available_match_replay"));
                    } else {
                        this.setTooltip(this.field_22793.method_1728(new class_2588("projectelo.text.not_enough_space_replay"), this.field_22789 / 2));
                    }
                }
            }

            // The geometry widget is forced hidden whenever the room does not hold exactly one
            // player, so it can only stay visible while the player waits alone.
            if (matchInfo.getPlayers().size() != 1) {
                this.geometryDashWidget.setVisible(false);
            }

            String matchCode = matchInfo.getMatchCode();
            // Private rooms show the code or a hidden placeholder according to matchCodeVisible.
            // With no code, event rooms with a custom mode show its title instead.
            if (matchCode != null) {
                //보여주는 것, 안보여주는 것
                class_5250 matchCodeText = new class_2585(matchCodeVisible ? matchCode : "<" + class_1074.method_4662("projectelo.button.hidden") + ">").method_27692(class_124.field_1073);
                matchCodeText = new class_2588("projectelo.text.match_code").method_10852(matchCodeText);

                method_27534(matrices, this.field_22793, matchCodeText, this.field_22789 / 2, 17, 16777215);
            } else if (matchInfo.getMatchType() == MatchType.EVENT && MCSREloProject.CURRENT_CUSTOM_MODE != null) {
                class_2561 eventTitleText = new class_2585("< " + MCSREloProject.CURRENT_CUSTOM_MODE.getTitle() + " >").method_27692(class_124.field_1054);
                method_27534(matrices, this.field_22793, eventTitleText, this.field_22789 / 2, 31, 16777215);
            }


            // The room message is shown unless the geometry widget is visible, except for the
            // private host before READY, who gets the player count against the maximum instead.
            // With the widget visible in a non-private room, neither text is drawn.
            if (!this.geometryDashWidget.isVisible() && (!matchType.equals(MatchType.PRIVATE) || !matchInfo.isHost() || CURRENT_STATUS == Status.READY)) {
                this.renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 - 40);
                method_27534(matrices, this.field_22793, getRoomMessage(), this.field_22789 / 2, this.field_22790 - 50, 0xffffff);

            } else if (matchType.equals(MatchType.PRIVATE) && matchInfo.isHost()) {
                //private match only
                this.renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 - 40);
                method_27534(matrices, this.field_22793,
                        new class_2588("projectelo.text.match.match_players").method_27693(": ").method_10852(new class_2585(String.valueOf(matchInfo.getMatchPlayerCount())).method_27692(class_124.field_1054)).method_27693("/").method_10852(new class_2585(String.valueOf(matchInfo.getOption().getMaxPlayers())).method_27692(class_124.field_1075)),
                        this.field_22789 / 2, this.field_22790 - 50, 0xffffff);
            }

            drawTitleText(matrices, this.field_22789 / 2);
        }));

        this.getPagination().setPreRenderPage(1, (matrices, mouseX, mouseY, delta) -> MCSREloProject.getMatchInfo().ifPresent(matchInfo -> {
            if (matchType.equals(MatchType.PRIVATE) && matchInfo.isHost()) {
                //private match only
                startButton.field_22763 = CAN_ROOM_START && !matchInfo.getStatus().hasQueued();
                optionButton.field_22763 = !matchInfo.getStatus().hasQueued();
            }
        }));
    }


    public void initOptionsPage() {
        for (class_4185 button : tabButtons) {
            this.getPagination().addElement(2, button);
        }

        class_2561 completionsText = new class_2588("projectelo.text.completion_percentage").method_27693(": ").method_27692(class_124.field_1075);
        final int completionsTextWidth = this.field_22793.method_27525(completionsText);
        // The x places the label and the 30-wide field together near the centre of the area right
        // of the tab column; the label is drawn at the field's x minus its width minus 8.
        class_342 completionsField = new class_342(this.field_22793, (this.field_22789 + completionsTextWidth + 86 - 30) / 2, 50, 30, 9 + 1, class_2585.field_24366);
        completionsField.method_1880(3);
        // The filter accepts empty text and whole numbers from 0 to 100, so with the 3-character
        // limit "100" passes and "101" or "-1" are rejected.
        completionsField.method_1890(string -> {
            if (string.isEmpty()) {
                return true;
            }
            try {
                int count = Integer.parseInt(string);
                return count >= 0 && count <= 100;
            } catch (Throwable t) {
                return false;
            }
        });
        // Text with a leading zero such as "05" is rewritten to "5". Empty text fails the parse
        // and stores 0 as the completion count.
        completionsField.method_1863(text -> {
            MCSREloProject.getMatchInfo().ifPresent(matchInfo -> {
                try {
                    int count = Integer.parseInt(text);
                    if (text.startsWith("0") && text.length() > 1) {
                        completionsField.method_1852(text.substring(1));
                    }

                    matchInfo.getOption().setCompletionCount(count);
                } catch (Throwable t) {
                    matchInfo.getOption().setCompletionCount(0);
                }
            });
        });
        completionsField.method_1858(false);
        this.getPagination().addElement(2, completionsField);

        class_2561 seedText = new class_2588("projectelo.text.insert_seed").method_27693(": ").method_27692(class_124.field_1075);
        final int seedTextWidth = this.field_22793.method_27525(seedText);

        final String seedSuggestion = class_1074.method_4662("projectelo.text.insert_seed.description") + "...";
        final int seedSuggestionWidth = this.field_22793.method_1727(seedSuggestion) + 10;
        class_342 seedField = new class_342(this.field_22793, (this.field_22789 + seedTextWidth + 86 - seedSuggestionWidth) / 2, 122, seedSuggestionWidth, 9 + 1, class_2585.field_24366);
        seedField.method_1880(32);
        seedField.method_1858(false);
        seedField.method_1863(text -> {
            // The suggestion is shown only while the field is empty, and the raw text is stored as
            // the seed; conversion to a number happens later, in closeOption.
            seedField.method_1887(text.isEmpty() ? seedSuggestion : "");
            MCSREloProject.getMatchInfo().ifPresent(matchInfo -> matchInfo.getOption().setSeed(text));
        });
        this.getPagination().addElement(2, seedField);

        // Copies the saved options into the current match, then turns itself off so the copy
        // happens once per visit; the page 2 listener enables it again only while a snapshot
        // exists.
        class_4185 loadOptionsButton = new class_4185((this.field_22789 + 80) / 2 - 100, this.field_22790 - 50, 200, 20, new class_2588("projectelo.button.load_all_from_match"), buttonWidget -> {
            if (LAST_MATCH_OPTION != null && MCSREloProject.getMatchInfo().isPresent()) {
                LAST_MATCH_OPTION.copyToMatchInfo(MCSREloProject.getMatchInfo().get());
            }
            buttonWidget.field_22763 = false;
        });
        this.getPagination().addElement(2, loadOptionsButton);

        // Each visit to page 2 refills both fields from the match options, so edits made elsewhere
        // show up; a null seed is shown as empty text.
        this.getPagination().setPageChangeListener(2, () -> MCSREloProject.getMatchInfo().ifPresent(matchInfo -> {
            loadOptionsButton.field_22763 = LAST_MATCH_OPTION != null;

            completionsField.method_1852(String.valueOf(matchInfo.getOption().getCompletionCount()));
            String seed = matchInfo.getOption().getSeed();
            seedField.method_1852(seed == null ? "" : seed);
        }));

        this.getPagination().setPreRenderPage(2, (matrices, mouseX, mouseY, delta) -> {
            class_332.method_25294(matrices, completionsField.field_22760 - 4, completionsField.field_22761 - 4, completionsField.field_22760 + completionsField.method_25368() + 2, completionsField.field_22761 + completionsField.method_25364() + 3, -2013265920);
            class_332.method_25294(matrices, seedField.field_22760 - 4, seedField.field_22761 - 4, seedField.field_22760 + seedField.method_25368() + 2, seedField.field_22761 + seedField.method_25364() + 3, -2013265920);
        });

        this.getPagination().setRenderPage(2, (matrices, mouseX, mouseY, delta) -> {
            int completions = MCSREloProject.getMatchInfo().map(matchInfo -> matchInfo.getOption().getCompletionCount()).orElse(0);
            // A count of 0 picks the description.1 keys and any other count picks description.2,
            // for example 50 gives ".2.1" with 50 as its argument and ".2.2".
            final int descIndex = completions == 0 ? 1 : 2;
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.completion_percentage.description." + descIndex + ".1", completions).method_27692(class_124.field_1060), (this.field_22789 + 80) / 2, completionsField.field_22761 + 16, 0xFFFFFF);
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.completion_percentage.description." + descIndex + ".2").method_27692(class_124.field_1054), (this.field_22789 + 80) / 2, completionsField.field_22761 + 26, 0xFFFFFF);
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.completion_percentage.description.0"), (this.field_22789 + 80) / 2, completionsField.field_22761 + 40, 0xFFFFFF);

            method_27535(matrices, this.field_22793, completionsText, completionsField.field_22760 - completionsTextWidth - 8, completionsField.field_22761, 16777215);
            method_27535(matrices, this.field_22793, seedText, seedField.field_22760 - seedTextWidth - 8, seedField.field_22761, 16777215);

            drawTitleText(matrices, (this.field_22789 + 80) / 2);

            if (seedField.method_25405(mouseX, mouseY)) {
                this.setTooltip(this.field_22793.method_1728(new class_2588("projectelo.text.insert_seed.description"), (int) (this.field_22789 * 0.8)));
            }
        });
    }


    public void initFlagsPage() {
        //Flag
        MatchOptionListWidget matchFlagsWidget = new MatchOptionListWidget(field_22787, this, MCSREloProject.getMatchInfo().orElse(null), true);
        this.getPagination().addElement(3, matchFlagsWidget);

        for (class_4185 button : tabButtons) {
            this.getPagination().addElement(3, button);
        }

        // On each visit the list scrolls back to 0 and is rebuilt from the current match info,
        // since the widget was built during init, possibly before match info existed.
        this.getPagination().setPageChangeListener(3, () -> {
            matchFlagsWidget.method_25307(0);
            matchFlagsWidget.updateEntries(MCSREloProject.getMatchInfo().orElse(null));
        });

        this.getPagination().setRenderPage(3, (matrices, mouseX, mouseY, delta) -> {
            Optional<class_364> hoveredElement = matchFlagsWidget.method_19355(mouseX, mouseY);
            if (hoveredElement.isPresent() && hoveredElement.get() instanceof MatchOptionListWidget.ToolTipEntry) {
                List<class_5348> tooltips = this.field_22793.method_1728(((MatchOptionListWidget.ToolTipEntry) hoveredElement.get()).getTooltip(), (int) (this.field_22789 * 0.8));
                // The tooltip is anchored a tenth of the width from the left and one 10-pixel line
                // per wrapped row above the bottom, for example y 270 for three lines on a
                // 300-pixel-high screen.
                this.setTooltip(tooltips, this.field_22789 / 10, this.field_22790 - tooltips.size() * 10);
            }

            drawTitleText(matrices, (this.field_22789 + 80) / 2);
        });
    }

    //게임 규칙 설정 페이지
    public void initMiscPage() {
        //Option
        MatchOptionListWidget matchMiscOptionsWidget = new MatchOptionListWidget(field_22787, this, MCSREloProject.getMatchInfo().orElse(null), false);
        this.getPagination().addElement(4, matchMiscOptionsWidget);

        for (class_4185 button : tabButtons) {
            this.getPagination().addElement(4, button);
        }

        // Same reset-and-rebuild on each visit as the rules page, using the misc option list.
        this.getPagination().setPageChangeListener(4, () -> {
            matchMiscOptionsWidget.method_25307(0);
            matchMiscOptionsWidget.updateEntries(MCSREloProject.getMatchInfo().orElse(null));
        });

        this.getPagination().setRenderPage(4, (matrices, mouseX, mouseY, delta) -> {
            Optional<class_364> hoveredElement = matchMiscOptionsWidget.method_19355(mouseX, mouseY);
            if (hoveredElement.isPresent() && hoveredElement.get() instanceof MatchOptionListWidget.ToolTipEntry) {
                List<class_5348> tooltips = this.field_22793.method_1728(((MatchOptionListWidget.ToolTipEntry) hoveredElement.get()).getTooltip(), (int) (this.field_22789 * 0.8));
                this.setTooltip(tooltips, this.field_22789 / 10, this.field_22790 - tooltips.size() * 10);
            }

            drawTitleText(matrices, (this.field_22789 + 80) / 2);
        });
    }

    public void initCategoryPage() {
        //Category
        MatchCategoryListWidget matchCategoryWidget = new MatchCategoryListWidget(field_22787, this, null);
        this.getPagination().addElement(5, matchCategoryWidget);

        for (class_4185 button : tabButtons) {
            this.getPagination().addElement(5, button);
        }

        // Resets the scroll and passes the current match info to the category list whenever page 5
        // opens.
        this.getPagination().setPageChangeListener(5, () -> {
            matchCategoryWidget.method_25307(0);
            matchCategoryWidget.updateMatchInfo(MCSREloProject.getMatchInfo().orElse(null));
        });

        this.getPagination().setRenderPage(5, (matrices, mouseX, mouseY, delta) -> drawTitleText(matrices, (this.field_22789 + 80) / 2));
    }

    public void initJoinRequestPage() {
        this.matchRequestWidget = new MatchJoinRequestListWidget(this.field_22787, this);
        this.getPagination().addElement(6, matchRequestWidget);

        // The done button returns to the member page rather than closing the screen.
        this.getPagination().addElement(6, new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 25, 200, 20, class_5244.field_24335, buttonWidget -> this.getPagination().setPage(1)));

        Supplier<class_2561> requestModeText = () -> new class_2588("projectelo.button.join_request_mode").method_27693(": ").method_10852(REQUEST_MODE ? new class_2588("options.on").method_27692(class_124.field_1060) : new class_2588("options.off").method_27692(class_124.field_1061));
        // A click flips the mode, refreshes the label, turns the button off, tells the server 1 or
        // 0, and starts a 60-tick cooldown before method_25393 re-checks the badge.
        this.requestModeToggleButton = new FreeSizeButtonWidget(this.field_22789 / 2 - 100, 26, 200, 20, requestModeText.get(), button -> {
            REQUEST_MODE = !REQUEST_MODE;
            button.method_25355(requestModeText.get());
            button.field_22763 = false;
            EloWebSocket.getInstance().send("match_request_mode", REQUEST_MODE ? 1 : 0);
            requestModeCooldown = 60;
        });
        this.getPagination().addElement(6, requestModeToggleButton);

        this.getPagination().setRenderPage(6, (matrices, mouseX, mouseY, delta) -> {
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.title.pending_join_requests"), this.field_22789 / 2, 12, 16777215);

            // Players below the required badge see a notice below the toggle naming the tier
            // needed.
            if (MCSREloProject.LOCAL_PLAYER.getBadge() < REQUEST_MODE_TIER) {
                drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.available_tier", REQUEST_MODE_TIER).method_27692(class_124.field_1061), this.field_22789 / 2, this.requestModeToggleButton.field_22761 + 34, 16777215);
            }
        });
    }


    /**
     * In READY the remaining whole seconds are rounded up by adding 1 after integer division: 2500
     * ms left gives 3, 999 ms gives 1 with an empty plural suffix. Otherwise the key is built from
     * the status name, for example "projectelo.text.roommessage.waiting".
     */
    private class_2561 getRoomMessage() {
        if (CURRENT_STATUS == Status.READY && ROOM_START_TIME != null) {
            long second = (ROOM_START_TIME - System.currentTimeMillis()) / 1000L + 1;
            return new class_2588("projectelo.text.roommessage.ready", second, second > 1 ? "s" : "");
        }

        return new class_2588("projectelo.text.roommessage." + CURRENT_STATUS.name().toLowerCase(Locale.ROOT));
    }

    public static long getRemainStartTime() {
        // Returns 0 when no countdown is set and otherwise uses the same rounding as
        // getRoomMessage; since division truncates toward zero, 500 ms past the start still gives
        // 1 and 1500 ms past gives 0.
        return ROOM_START_TIME == null ? 0 : (ROOM_START_TIME - System.currentTimeMillis()) / 1000L + 1;
    }

}
