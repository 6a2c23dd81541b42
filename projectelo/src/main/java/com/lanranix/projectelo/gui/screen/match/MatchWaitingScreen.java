/*
 * Shows the screen a player sees before a match starts, and turns match events from EloWebSocket
 * into match state, chat messages and screen changes. The constructor registers one handler per
 * event name: timeline, inventory, seed-change and draw votes, and match end; each handler reads
 * its payload fields in a fixed order and updates the MatchInfo from
 * MCSREloProject.getMatchInfo(). Work that must run on the client goes through
 * class_310.method_1551().execute. Rendering and the handlers share the static START_TIME and
 * PROGRESSIONS. Once START_TIME passes, render resets that shared state and closes the screen.
 */
package com.lanranix.projectelo.gui.screen.match;

import com.google.common.collect.Lists;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanranix.projectelo.EloWebSocket;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.config.EloOptions;
import com.lanranix.projectelo.gui.screen.EloScreen;
import com.lanranix.projectelo.gui.widget.MatchChatWidget;
import com.lanranix.projectelo.info.match.MatchFlag;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.info.match.MatchResult;
import com.lanranix.projectelo.info.match.MatchType;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.utils.ClientUtils;
import com.lanranix.projectelo.utils.DiscordRPCUtils;
import com.lanranix.projectelo.utils.RenderUtils;
import com.lanranix.projectelo.utils.UUIDUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.option.SpeedRunOption;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2556;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_4587;
import net.minecraft.class_5253;
import net.minecraft.class_5348;
import net.minecraft.class_746;

public class MatchWaitingScreen extends EloScreen {

    /**
     * Number of tip message keys to choose from; tipIndex takes a value from 0 to 47.
     */
    private static final int TIP_MESSAGE_COUNT = 48;
    /**
     * Countdown target as a System.currentTimeMillis() value. While it is null, render shows the
     * idle message and progress bars instead of a countdown. render sets it back to null when the
     * match starts.
     */
    static Long START_TIME = null;
    /**
     * Generation progress per player UUID as a percentage, read by render. An entry whose value is
     * exactly 100 counts as finished and is skipped.
     */
    static final ConcurrentHashMap<UUID, Integer> PROGRESSIONS = new ConcurrentHashMap<>();
    MatchChatWidget matchChatWidget;

    /**
     * Chosen once per screen instance, so the same tip stays up while this screen is open.
     */
    private final int tipIndex = new Random().nextInt(TIP_MESSAGE_COUNT);

    public MatchWaitingScreen() {
        super(null, new class_2588("projectelo.title.match_waiting"));

        EloWebSocket.on("match_timeline", payload -> {
            // Payload fields must be read in this exact order, because each getNext call takes the
            // next value in the sequence.
            UUID playerUuid = UUIDUtils.fromString(payload.getNextString());
            String advancement = payload.getNextString();
            int playerX = payload.getNextInteger();
            int playerY = payload.getNextInteger();
            int playerZ = payload.getNextInteger();
            boolean shown = payload.getNextBoolean();
            long time = payload.getNextLong();
            int tick = payload.getNextInteger();

            MCSREloProject.getMatchInfo().ifPresent(matchInfo -> {
                MatchInfo.Timeline timeline = new MatchInfo.Timeline(
                        playerUuid,
                        advancement,
                        playerX,
                        playerY,
                        playerZ,
                        time,
                        tick,
                        shown
                );

                // isCompletedAdvancement is computed before addTimeline, so it only sees earlier
                // entries; the new timeline cannot match itself.
                boolean sendResetMessage = matchInfo.getOption().getFlag().isEnableFlag(MatchFlag.Flag.RESET_MESSAGE);
                boolean isCompletedAdvancement = timeline.isAdvancementTimeline() && matchInfo.getTimelines().stream().anyMatch(t -> Objects.equals(t.getAdvancementID(), advancement));
                matchInfo.addTimeline(timeline);

                if (!MCSREloProject.LOCAL_PLAYER.isSpectatorAccount()) {
                    // Spectator accounts skip both filters and keep every event. For players
                    // without RESET_MESSAGE, a repeat of the same advancement by the same player
                    // (any stored entry with a different time) is dropped before any listener or
                    // chat sees it. The new entry itself has the same time and so is excluded from
                    // this check.
                    if (!sendResetMessage && matchInfo.getTimelines().stream().anyMatch(t -> t.getTime() != timeline.getTime() && t.getUuid().equals(playerUuid) && Objects.equals(t.getAdvancementID(), advancement))) return;
                    if (!sendResetMessage && timeline.isResetTimeline()) return;
                }

                // The listener call is deferred through execute, and the current field_1755 is
                // checked at the moment it runs, so only a screen implementing
                // TimelineUpdateListener at that point gets the event.
                class_310.method_1551().execute(() -> {
                    if (class_310.method_1551().field_1755 instanceof TimelineUpdateListener) {
                        ((TimelineUpdateListener) class_310.method_1551().field_1755).onAddNewTimeline(timeline);
                    }
                });

                // Spectators save the match file after every timeline that reaches this point,
                // whether or not it is announced in chat below.
                if (MCSREloProject.LOCAL_PLAYER.isSpectatorAccount()) matchInfo.writeFile();

                // From here on only chat announcements remain. The local player's own events are
                // skipped unless they are completions, and so are events sent with shown false and
                // death events.
                if (((playerUuid.equals(MCSREloProject.LOCAL_UUID)) && !timeline.isCompleteTimeline()) || !shown || timeline.isDeathTimeline()) return;

                // With SHOW_FIRST_ADVANCEMENT_ONLY, only the first occurrence of an advancement ID
                // across all players is announced.
                if (matchInfo.getOption().getFlag().isEnableFlag(MatchFlag.Flag.SHOW_FIRST_ADVANCEMENT_ONLY) && isCompletedAdvancement) return;

                if (timeline.isAdvancementTimeline() && SpeedRunOption.getOption(EloOptions.HIDE_OPPONENT_ADVANCEMENT)) return;

                for (PlayerInfo player : matchInfo.getPlayers()) {
                    if (!player.getUuid().equals(playerUuid)) continue;

                    // Status is set before the SHOW_ADVANCEMENT check below, so a forfeit or
                    // completion is recorded even when its message is suppressed.
                    if (timeline.isForfeitTimeline()) player.setCurrentStatus(PlayerInfo.Status.FORFEITED);
                    if (timeline.isCompleteTimeline()) player.setCurrentStatus(PlayerInfo.Status.COMPLETED);

                    boolean isAvailableCoords = matchInfo.getOption().getFlag().isEnableFlag(MatchFlag.Flag.SHOW_COORDS);

                    // Returning here ends the whole handler, not just the loop; this player was
                    // the only match anyway.
                    if (timeline.isAdvancementTimeline() && !matchInfo.getOption().getFlag().isEnableFlag(MatchFlag.Flag.SHOW_ADVANCEMENT)) return;

                    // When coordinates are shown, the message block is framed by empty lines
                    // before and after it.
                    if (isAvailableCoords) {
                        ClientUtils.addMessage(class_2585.field_24366);
                    }

                    ClientUtils.addMessage(timeline.getText(player.getNickname(), isAvailableCoords, matchInfo.getOption().getFlag().isEnableFlag(MatchFlag.Flag.IGT_MODE)));

                    // The coordinate line uses the raw payload position and is only added for
                    // advancement timelines that are not blind.
                    if (timeline.isAdvancementTimeline() && !timeline.isBlindTimeline() && isAvailableCoords) {
                        ClientUtils.addMessage(new class_2588("projectelo.text.player_coordinate", player.getNickname(), playerX, playerY, playerZ).method_27692(class_124.field_1080));
                    }

                    if (isAvailableCoords) {
                        ClientUtils.addMessage(class_2585.field_24366);
                    }

                    // Stops after the first player with this UUID, so a message is never printed
                    // twice.
                    break;
                }
            });
        });

        EloWebSocket.on("match_inv_update", payload -> {
            UUID uuid = UUIDUtils.fromString(payload.getNextString());
            String data = payload.getNextString();

            // Only spectator accounts store inventory snapshots and save them to the file; for
            // players the event is read and discarded.
            if (MCSREloProject.LOCAL_PLAYER.isSpectatorAccount()) MCSREloProject.getMatchInfo().ifPresent(matchInfo -> {
                matchInfo.updatePlayerInventory(uuid, data);
                matchInfo.writeFile();
            });
        });

        EloWebSocket.on("match_afk_try", payload -> {
            // The payload is not read; any event of this name triggers the same yellow message.
            ClientUtils.addMessage(new class_2588("projectelo.text.opponent_defeat_dragon").method_27692(class_124.field_1054));
        });

        EloWebSocket.on("match_change_seed", payload -> {
            UUID playerUUID = UUIDUtils.fromString(payload.getNextString());
            boolean isChanged = payload.getNextBoolean();

            final class_746 clientPlayer = class_310.method_1551().field_1724;
            final MatchInfo matchInfo = MCSREloProject.getMatchInfo().orElse(null);

            // The event is ignored unless a match exists, field_1724 is set and the UUID belongs
            // to a match player. The sound and message are issued once for each matching player
            // entry.
            if (matchInfo != null && clientPlayer != null) for (PlayerInfo player : matchInfo.getPlayers()) {
                if (!player.getUuid().equals(playerUUID)) continue;

                ClientUtils.playSound(class_3417.field_14622, 1, 0.8F);

                // isChanged true means the vote passed: the match is flagged as resetting and the
                // seed is reset. false means a vote has just been started by this player.
                if (isChanged) {
                    matchInfo.setResetting(true);
                    matchInfo.resetSeed();

                    ClientUtils.addMessage(new class_2588("projectelo.text.approved_seed_change_vote").method_27692(class_124.field_1060));
                } else {
                    matchInfo.setChangeSeedVoting(true);

                    ClientUtils.addMessage(new class_2588("projectelo.text.started_seed_change_vote", player.getNickname()).method_27692(class_124.field_1054));
                }
            }
        });

        EloWebSocket.on("match_change_seed_cancel", payload -> {
            final class_746 clientPlayer = class_310.method_1551().field_1724;
            final MatchInfo matchInfo = MCSREloProject.getMatchInfo().orElse(null);

            if (matchInfo != null && clientPlayer != null) {
                ClientUtils.playSound(class_3417.field_15008, 1, 0.8F);

                // Both the voting flag and the clicked flag are cleared, so a later vote starts
                // from a clean state.
                matchInfo.setChangeSeedVoting(false);
                matchInfo.setChangeSeedVoteClicked(false);

                ClientUtils.addMessage(new class_2588("projectelo.text.rejected_seed_change_vote").method_27692(class_124.field_1061));
            }
        });

        EloWebSocket.on("match_draw", payload -> {
            UUID playerUUID = UUIDUtils.fromString(payload.getNextString());

            final class_746 clientPlayer = class_310.method_1551().field_1724;
            final MatchInfo matchInfo = MCSREloProject.getMatchInfo().orElse(null);

            // Same guard as the seed vote: the draw vote only starts when the UUID matches a
            // player in the current match.
            if (matchInfo != null && clientPlayer != null) for (PlayerInfo player : matchInfo.getPlayers()) {
                if (!player.getUuid().equals(playerUUID)) continue;

                ClientUtils.playSound(class_3417.field_14622, 1, 0.8F);

                matchInfo.setDrawVoting(true);

                ClientUtils.addMessage(new class_2588("projectelo.text.started_draw_vote", player.getNickname()).method_27695(class_124.field_1054, class_124.field_1067));
            }
        });

        EloWebSocket.on("match_draw_cancel", payload -> {
            final class_746 clientPlayer = class_310.method_1551().field_1724;
            final MatchInfo matchInfo = MCSREloProject.getMatchInfo().orElse(null);

            if (matchInfo != null && clientPlayer != null) {
                ClientUtils.playSound(class_3417.field_15008, 1, 0.8F);

                // Cancelling clears both the active draw vote and the local click flag.
                matchInfo.setDrawVoting(false);
                matchInfo.setDrawClicked(false);

                ClientUtils.addMessage(new class_2588("projectelo.text.rejected_draw_vote").method_27692(class_124.field_1061));
            }
        });

        EloWebSocket.on("match_end", payload -> {
            MatchInfo matchInfo = MCSREloProject.getMatchInfo().orElse(null);
            // Returns before reading the payload when there is no match.
            if (matchInfo == null) return;
            JsonObject jsonObject = new JsonParser().parse(payload.getNextString()).getAsJsonObject();
            long endTime = payload.getNextLong();

            // Lists.newArrayList copies the players, so the result keeps its own list.
            List<PlayerInfo> playerInfoList = Lists.newArrayList(matchInfo.getPlayers());

            // A JSON null winner leaves winnerUuid null, and the result then has no winner, which
            // is shown as a draw below.
            UUID winnerUuid = !jsonObject.get("winner").isJsonNull() ? UUIDUtils.fromString(jsonObject.get("winner").getAsString()) : null;

            ArrayList<MatchResult.ScoreChange> scoreChanges = Lists.newArrayList();
            // Each score entry is matched to a player by UUID. A UUID that is not in the match
            // gives a ScoreChange with a null player instead of failing.
            if (jsonObject.get("scoreChanges").isJsonArray()) for (JsonElement jsonElement : jsonObject.getAsJsonArray("scoreChanges")) {
                JsonObject scData = jsonElement.getAsJsonObject();
                UUID playerUuid = UUIDUtils.fromString(scData.get("uuid").getAsString());
                scoreChanges.add(new MatchResult.ScoreChange(
                        playerInfoList.stream().filter(playerInfo -> playerInfo.getUuid().equals(playerUuid)).findFirst().orElse(null),
                        scData.get("score").getAsInt(),
                        scData.get("change").getAsInt()
                ));
            }

            ArrayList<MatchResult.FinalTime> finalTimes = Lists.newArrayList();
            // Final times are matched to players the same way; the list stays empty if finalTimes
            // is not an array.
            if (jsonObject.get("finalTimes").isJsonArray()) for (JsonElement jsonElement : jsonObject.getAsJsonArray("finalTimes")) {
                JsonObject ftData = jsonElement.getAsJsonObject();
                UUID playerUuid = UUIDUtils.fromString(ftData.get("uuid").getAsString());
                finalTimes.add(new MatchResult.FinalTime(
                        playerInfoList.stream().filter(playerInfo -> playerInfo.getUuid().equals(playerUuid)).findFirst().orElse(null),
                        ftData.get("finalTime").getAsInt()
                ));
            }

            // No per-player times reported, fall back to the match end time
            if (finalTimes.isEmpty()) {
                // The fallback entry has no player and uses the endTime read from the payload.
                finalTimes.add(new MatchResult.FinalTime(null, endTime));
            }

            MatchResult matchResult = new MatchResult(
                    0,
                    System.currentTimeMillis(),
                    null,
                    playerInfoList.stream().filter(playerInfo -> playerInfo.getUuid().equals(winnerUuid)).findFirst().orElse(null),
                    finalTimes,
                    jsonObject.get("seed").getAsString(),
                    null,
                    MatchType.byID(jsonObject.get("matchType").getAsInt()),
                    playerInfoList,
                    scoreChanges,
                    jsonObject.get("forfeit").getAsBoolean(),
                    false
            );

            // Chat muting is lifted and every player is unhidden before the result is stored.
            matchInfo.setMuteChatAll(false);
            for (PlayerInfo player : matchInfo.getPlayers()) {
                player.setHide(false);
            }
            matchInfo.setResult(matchResult);
            matchInfo.setStatus(MatchInfo.Status.END);
            // Status becomes END before the personal tracker's timeline batch is uploaded.
            matchInfo.getReplay().getPersonalPlayerTracker().uploadTimeLineBatch();

            class_310 mcClient = class_310.method_1551();
            mcClient.execute(() -> {
                ClientUtils.changeCompleteState();

                if (MCSREloProject.LOCAL_PLAYER.isSpectatorAccount()) matchInfo.writeFile();

                // The first method_1763 call passes only the match-done text. Its colour comes
                // from getWinnerReturn: field_1054 when the predicate holds for the winner (winner
                // UUID equals LOCAL_UUID), field_1061 otherwise, with field_1075 as the fallback.
                // It is also styled with field_1067.
                mcClient.field_1705.method_1763(new class_2588("projectelo.title.match_done").method_27695(matchResult.getWinnerReturn(player -> player.getUuid().equals(MCSREloProject.LOCAL_UUID) ? class_124.field_1054 : class_124.field_1061, class_124.field_1075), class_124.field_1067), null, 0, 0, 0);
                if (matchResult.getWinner() != null) {
                    // The second line shows the winner's nickname and getFinalTimeAtFirst
                    // formatted by InGameTimerUtils, for example "Name (...)". With no winner the
                    // draw text is used instead.
                    mcClient.field_1705.method_1763(null, new class_2588("projectelo.title.match_done.winner").method_27693(": ").method_10852(new class_2585(matchResult.getWinner().getNickname()).method_27692(class_124.field_1054)).method_27693(" (" + InGameTimerUtils.timeToStringFormat(matchResult.getFinalTimeAtFirst()) + ")"), 0, 0, 0);
                } else {
                    mcClient.field_1705.method_1763(null, new class_2588("projectelo.title.match_done.draw"), 0, 0, 0);
                }
                // The last call passes no text, only the numbers 20, 120 and 20.
                mcClient.field_1705.method_1763(null, null, 20, 120, 20);

                // Runs on THREAD_EXECUTOR so the waits do not block the client. The end sound
                // plays after 1 second at the END_SOUND_VOLUME option, and the status check comes
                // 9 seconds after that, 10 seconds in total. An interrupt skips the remaining wait
                // but still reaches the check.
                MCSREloProject.THREAD_EXECUTOR.submit(() -> {
                    try {
                        Thread.sleep(1000);
                        ClientUtils.playSound(class_3417.field_15195, 1, SpeedRunOption.getOption(EloOptions.END_SOUND_VOLUME));
                        Thread.sleep(9000);
                    } catch (InterruptedException ignored) { }
                    // The result screen opens only if the status still reports isInPlaying when
                    // the wait ends; opening it goes back through execute.
                    if (matchInfo.getStatus().isInPlaying()) mcClient.execute(() -> {
                        mcClient.field_1705.method_1743().method_1808(true);
                        mcClient.method_1507(new MatchResultScreen(matchInfo));
                    });
                });
            });
        });
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        final MatchInfo matchInfo = MCSREloProject.getMatchInfo().orElse(null);
        // Only a match still in GENERATING moves to READY, so match_ready is sent once even if
        // this method runs again on the same screen.
        if (matchInfo != null && matchInfo.getStatus() == MatchInfo.Status.GENERATING) {
            matchInfo.setStatus(MatchInfo.Status.READY);
            matchInfo.setResetting(false);
            List<PlayerInfo> players = matchInfo.getPlayers();
            // The presence text uses the first non-local player. With more than two players it
            // uses the total count: 4 players gives "Match with 4 more players". Otherwise it
            // gives that opponent's nickname and score.
            players.stream().filter(player -> !player.getUuid().equals(MCSREloProject.LOCAL_UUID)).findFirst().ifPresent(bannerPlayer -> {
                DiscordRPCUtils.updateRichPresence(builder -> builder.setState("Match with " + (players.size() > 2 ? players.size() + " more players" : bannerPlayer.getNickname() + " (" + bannerPlayer.getScore() + ")")));
            });

            EloWebSocket.getInstance().sendSingle("match_ready");
        }

        // Both field_22787 steps are skipped when it is null.
        if (this.field_22787 != null) {
            this.field_22787.field_1690.field_1866 = false;
            this.field_22787.field_1705.method_1743().method_1808(true);
        }

        if (this.field_22787 != null) this.field_22787.field_1774.method_1462(true);

        // The chat widget sits 10 pixels from the left and 25 above the bottom. Its width is 70%
        // of half the screen, with integer halving first: width 401 gives 200 * 0.7 = 140.
        matchChatWidget = method_25429(new MatchChatWidget(this.field_22793, 10, this.field_22790 - 25, (int) ((this.field_22789 / 2) * 0.7), this));
        method_20085(matchChatWidget);
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // Forwards each tick to the chat widget once it exists.
        if (this.matchChatWidget != null) this.matchChatWidget.method_1865();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (this.field_22787 == null) {
            return;
        }

        final MatchInfo matchInfo = MCSREloProject.getMatchInfo().orElse(null);

        long currentTime = System.currentTimeMillis();
        // Once the countdown target is reached and a match exists, the start sequence is queued
        // through execute and this frame draws nothing.
        if (START_TIME != null && START_TIME <= currentTime && matchInfo != null) {
            // The width is captured now so the custom-mode description below is wrapped to half of
            // this screen's width.
            int prevWidth = this.field_22789;
            this.field_22787.execute(() -> {
                this.field_22787.method_1507(null);

                ClientUtils.initTimer(System.currentTimeMillis());
                matchInfo.setStatus(MatchInfo.Status.STARTED);

                // Clearing START_TIME and the MatchRoomScreen statics returns the shared countdown
                // state to idle for the next match.
                START_TIME = null;
                MatchRoomScreen.ROOM_START_TIME = null;
                MatchRoomScreen.CAN_ROOM_START = false;
                MatchRoomScreen.CURRENT_STATUS = MatchRoomScreen.Status.IDLE;

                this.field_22787.field_1705.method_1755(class_2556.field_11735, new class_2588("projectelo.text.chat_" + (SpeedRunOption.getOption(EloOptions.MATCH_LIVE_CHAT_AVAILABLE) ? "available" : "unavailable")), class_156.field_25140);
                this.field_22787.field_1705.method_1755(class_2556.field_11735, new class_2588("projectelo.text.mute_available"), class_156.field_25140);

                // The custom-mode description is only printed for EVENT matches while
                // CURRENT_CUSTOM_MODE is set, preceded by an empty line. Each wrapped line is
                // added as its own message.
                if (MCSREloProject.CURRENT_CUSTOM_MODE != null && matchInfo.getMatchType() == MatchType.EVENT) {
                    this.field_22787.field_1705.method_1755(class_2556.field_11735, class_2585.field_24366, class_156.field_25140);
                    for (class_5348 wrapLine : this.field_22787.field_1772.method_1728(class_2561.method_30163(MCSREloProject.CURRENT_CUSTOM_MODE.getDescription()), prevWidth / 2)) {
                        this.field_22787.field_1705.method_1755(class_2556.field_11735, class_2561.method_30163(wrapLine.getString()), class_156.field_25140);
                    }
                }

                // The version line takes the friendly version string from MOD_CONTAINER metadata
                // and pads it with spaces and newlines.
                this.field_22787.field_1705.method_1750().method_1925(new class_2585("\n      MCSR Ranked v" + MCSREloProject.MOD_CONTAINER.getMetadata().getVersion().getFriendlyString() + "      \n").method_27695(class_124.field_1054, class_124.field_1067));
                this.field_22787.field_1705.method_1750().method_1924(new class_2585("\n").method_10852(new class_2588("projectelo.text.match.current_match").method_27695(class_124.field_1054, class_124.field_1067)).method_27693("\n").method_10852(matchInfo.getDisplayRoomName()).method_27693("\n"));
            });
            return;
        }

        // BANNER_TEXTURE, BANNER_IMAGE_ID and the image size come from EloScreen. The banner is
        // stretched over the whole screen, then covered with a fill built from 120, 0, 0, 0, with
        // blending enabled for both.
        this.method_25434(0);
        if (BANNER_TEXTURE != null) {
            RenderSystem.pushMatrix();
            this.field_22787.method_1531().method_22813(BANNER_IMAGE_ID);
            RenderSystem.enableBlend();
            method_25293(matrices, 0, 0, this.field_22789, this.field_22790, 0, 0, BANNER_IMAGE_WIDTH, BANNER_IMAGE_HEIGHT, BANNER_IMAGE_WIDTH, BANNER_IMAGE_HEIGHT);
            method_25294(matrices, 0, 0, this.field_22789, this.field_22790, class_5253.class_5254.method_27764(120, 0, 0, 0));
            RenderSystem.disableBlend();
            RenderSystem.popMatrix();
        }

        super.method_25394(matrices, mouseX, mouseY, delta);

        if (matchInfo != null) {
            // Without a countdown, the idle text is drawn at scale 2. Dividing width and height by
            // 4 puts it at the screen centre after scaling.
            if (START_TIME == null) {
                RenderSystem.pushMatrix();
                RenderSystem.scalef(2, 2, 1);
                method_27534(matrices, this.field_22793, new class_2588("projectelo.text.roommessage.idle"), this.field_22789 / 4, this.field_22790 / 4 - 5, 16777215);
                RenderSystem.popMatrix();

                final List<Map.Entry<UUID, Integer>> progress = PROGRESSIONS.entrySet().stream().filter(m -> m.getValue() != 100).collect(Collectors.toList());

                if (progress.size() > 0) {
                    // Cycle through the players still generating, one every 1.5 seconds
                    final Map.Entry<UUID, Integer> target = progress.get((int) ((System.currentTimeMillis() / 1500) % progress.size()));

                    for (PlayerInfo player : matchInfo.getPlayers()) {
                        if (!player.getUuid().equals(target.getKey())) continue;

                        int nicknameWidth = player.getNicknameWidth(this.field_22787.field_1772);
                        // The player row is right-aligned with a 20 pixel margin, 40 pixels below
                        // the vertical centre.
                        int xPos = this.field_22789 - nicknameWidth - 20;
                        int yPos = this.field_22790 / 2 + 40;
                        RenderUtils.renderPlayerHead(player.getDisplayUuid().toString(), matrices, xPos, yPos, 8, 8);
                        player.renderNickname(matrices, xPos + 10, yPos, 0, 0);

                        this.field_22787.method_1531().method_22813(field_22737);

                        // The bar is 50 pixels wide and ends where the nickname ends (xPos + 10 +
                        // nicknameWidth). It is drawn from a 10 pixel cap, three 10 pixel middles
                        // and an 11 pixel end piece at offset 39.
                        int barXPos = xPos + (nicknameWidth + 10) - 50;
                        method_25290(matrices, barXPos, yPos + 10, 0, 64, 10, 5, 256, 256);
                        for (int i = 0; i < 3; i++) {
                            method_25290(matrices, barXPos + (i + 1) * 10, yPos + 10, 10, 64, 10, 5, 256, 256);
                        }
                        method_25290(matrices, barXPos + 39, yPos + 10, 171, 64, 11, 5, 256, 256);

                        // Filled part of the bar, clipped to the generation progress
                        RenderSystem.pushMatrix();
                        // The scissor width is 50 * value / 100, so 40% clips the filled row
                        // (texture v 69) to 20 pixels over the empty row (v 64).
                        RenderUtils.enableScissor(barXPos, yPos + 10, (int) (50 * (target.getValue() / 100D)), 5);

                        method_25290(matrices, barXPos, yPos + 10, 0, 69, 10, 5, 256, 256);
                        for (int i = 0; i < 3; i++) {
                            method_25290(matrices, barXPos + (i + 1) * 10, yPos + 10, 10, 69, 10, 5, 256, 256);
                        }
                        method_25290(matrices, barXPos + 39, yPos + 10, 171, 69, 11, 5, 256, 256);

                        RenderUtils.disableScissor();
                        RenderSystem.popMatrix();
                        break;
                    }
                }
            } else {
                RenderSystem.pushMatrix();
                RenderSystem.scalef(4, 4, 1);
                // The countdown rounds up: 2500 ms left gives 2 + 1 = 3 and 999 ms gives 1. It is
                // drawn at scale 4, so dividing by 8 puts it at the centre.
                method_25300(matrices, this.field_22793, String.valueOf((((START_TIME - currentTime) / 1000L) + 1)), this.field_22789 / 8, this.field_22790 / 8 - 5, 16777215);
                RenderSystem.popMatrix();
            }

            // The chat widget is only drawn while a match exists.
            if (this.matchChatWidget != null) this.matchChatWidget.method_25394(matrices, mouseX, mouseY, delta);
        }

        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.tip_message.title").method_27692(class_124.field_1054), this.field_22789 / 2, 24, 16777215);
        int row = 0;
        // Tip 0 is shown whenever CURRENT_WORLD_STACK has any entries; otherwise the random
        // tipIndex is used. Text wraps at 75% of the width, and with field_2000 equal to 9 the
        // rows land at y 34, 44, 54.
        for (class_5348 wrapLine : this.field_22793.method_1728(new class_2588("projectelo.tip_message." + (ClientUtils.CURRENT_WORLD_STACK.size() >= 1 ? 0 : tipIndex)), (int) (this.field_22789 * 0.75f))) {
            drawCenteredTextWithShadow(matrices, this.field_22793, wrapLine, this.field_22789 / 2, 34 + (row++) * (this.field_22793.field_2000 + 1), 16777215);
        }
    }
}
