/*
 * Shows one match fetched by ID: winner or draw, final time, forfeit state, seed structure type,
 * date and season, the players with profile buttons and, for two-player ANY matches, a
 * split-by-split time comparison. The constructor runs the API call on THREAD_EXECUTOR and assigns
 * matchResult last; method_25393 checks it every tick and, once it is set, adds the timeline,
 * watch-replay and download-replay buttons a single time, guarded by initialized. Until then
 * method_25394 draws loading text; afterwards it moves the two profile buttons each frame to sit
 * beside the drawn nicknames. renderSplitTexts compares both players' times for one advancement
 * using the timelines gathered in the constructor.
 */
package com.lanranix.projectelo.gui.screen.info;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.file.ReplayManager;
import com.lanranix.projectelo.anticheat.replay.file.ReplayRecordFile;
import com.lanranix.projectelo.gui.screen.EloScreen;
import com.lanranix.projectelo.gui.screen.match.MatchTimelineScreen;
import com.lanranix.projectelo.gui.screen.match.NoticeMessageScreen;
import com.lanranix.projectelo.gui.screen.match.replay.ReplayLoadingScreen;
import com.lanranix.projectelo.gui.widget.FreeSizeButtonWidget;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.info.match.MatchResult;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.utils.ClientUtils;
import com.lanranix.projectelo.utils.RenderUtils;
import com.lanranix.projectelo.utils.UUIDUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;
import com.redlimerl.speedrunigt.timer.category.RunCategories;
import com.redlimerl.speedrunigt.timer.category.RunCategory;

import java.io.File;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5250;

public class UserMatchInfoScreen extends EloScreen {

    /**
     * Reset in method_25426 so that after a rebuild the next tick adds the three result buttons
     * again.
     */
    private boolean initialized = false;
    private MatchResult matchResult = null;
    private boolean replayExist = false;
    private RunCategory runCategory = null;
    /**
     * Appended from the executor thread while the render thread may be reading it, so a
     * copy-on-write list is used for iteration during the fill.
     */
    private final CopyOnWriteArrayList<MatchInfo.Timeline> matchTimelines = new CopyOnWriteArrayList<>();
    private class_4185 p1ProfileButton;
    private class_4185 p2ProfileButton;

    public UserMatchInfoScreen(class_437 parent, int matchID) {
        super(parent, new class_2588("projectelo.title.match_info"));
        MCSREloProject.THREAD_EXECUTOR.submit(() -> {
            JsonElement matchData = ClientUtils.getApiResponse("matches/" + matchID);
            // With no response matchResult stays null, so the tick never adds the result buttons
            // and the screen keeps showing the loading text.
            if (matchData == null) return;

            JsonObject matchObject = matchData.getAsJsonObject();
            // matchResult is set last: the tick handler builds the buttons from the rest once it
            // is there.
            MatchResult matchResult = MatchResult.fromJson(matchObject);
            // A missing is_replay_exist counts as false, which leaves both replay buttons
            // disabled.
            this.replayExist = matchObject.has("is_replay_exist") && matchObject.get("is_replay_exist").getAsBoolean();
            this.runCategory = RunCategory.getCategory(matchObject.get("category").getAsString());

            // Each entry gets three zero fields; tick is null when absent and shown is false when
            // absent.
            for (JsonElement timeline : matchObject.get("timelines").getAsJsonArray()) {
                JsonObject timelineObject = timeline.getAsJsonObject();
                this.matchTimelines.add(new MatchInfo.Timeline(
                        UUIDUtils.fromString(timelineObject.get("uuid").getAsString()),
                        timelineObject.get("timeline").getAsString(), 0, 0, 0,
                        timelineObject.get("time").getAsLong(),
                        timelineObject.has("tick") ? timelineObject.get("tick").getAsInt() : null,
                        timelineObject.has("shown") && timelineObject.get("shown").getAsBoolean()
                ));
            }
            this.matchResult = matchResult;
        });
    }

    @Override
    protected void method_25426() {
        this.initialized = false;
        // Built hidden at 0,0 since their place depends on nickname widths known only while
        // rendering; the first needs at least one player and the second at least two before
        // opening a profile.
        this.p1ProfileButton = this.method_25411(new FreeSizeButtonWidget(0, 0, 12, 12, new class_2585("i")
                .method_27692(class_124.field_1067), (button) -> {
            if (this.field_22787 == null || this.matchResult == null || this.matchResult.getPlayerList().size() <= 0) return;
            this.field_22787.method_1507(new UserProfileScreen(this.matchResult.getPlayerList().get(0).getNickname(), this));
        }));

        this.p2ProfileButton = this.method_25411(new FreeSizeButtonWidget(0, 0, 12, 12, new class_2585("i")
                .method_27692(class_124.field_1067), (button) -> {
            if (this.field_22787 == null || this.matchResult == null || this.matchResult.getPlayerList().size() <= 1) return;
            this.field_22787.method_1507(new UserProfileScreen(this.matchResult.getPlayerList().get(1).getNickname(), this));
        }));

        // They stay hidden until the render places them; in a one-player match the second never
        // becomes visible.
        this.p2ProfileButton.field_22764 = this.p1ProfileButton.field_22764 = false;

        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24335, button -> this.method_25419()));
    }

    @Override
    public void method_25393() {
        // These buttons are added here rather than in method_25426 because the fetch may finish
        // after the screen is built; initialized keeps them from being added on every tick.
        if (this.matchResult != null && !this.initialized) {
            // Enabled only when at least one timeline entry was received.
            this.method_25411(new class_4185(this.field_22789 / 2 - 152, this.field_22790 - 54, 100, 20, new class_2588("projectelo.button.show_all_timelines"), button -> {
                if (this.field_22787 != null) this.field_22787.method_1507(new MatchTimelineScreen(this, this.matchTimelines, this.matchResult.getPlayerList(), false));
            })).field_22763 = this.matchTimelines.size() > 0;

            this.method_25411(new class_4185(this.field_22789 / 2 - 50, this.field_22790 - 54, 100, 20, new class_2588("projectelo.button.watch_replay"), button -> {
                if (this.field_22787 != null) {
                    // The loading screen is shown first and the download runs on its own thread;
                    // on success playReplayProcessor takes over and the return skips the notice.
                    this.field_22787.method_1507(new ReplayLoadingScreen(this));

                    new Thread(() -> {
                        File replayFile = ReplayManager.downloadReplayFile(this.matchResult.getMatchID(), String.valueOf(this.matchResult.getMatchID()), true);

                        if (replayFile != null) {
                            try {
                                ReplayRecordFile replay = ReplayManager.convertReplayFile(replayFile);
                                ReplayManager.playReplayProcessor(this, replay);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // A null file or any exception while converting or playing falls through
                        // to here, and the notice screen is opened through execute on the client
                        // thread.
                        this.field_22787.execute(() -> this.field_22787.method_1507(new NoticeMessageScreen(this, "projectelo.text.downloading_replay_failed")));
                    }).start();
                }
            })).field_22763 = this.replayExist;

            this.method_25411(new class_4185(this.field_22789 / 2 + 52, this.field_22790 - 54, 100, 20, new class_2588("projectelo.button.download_replay"), button -> {
                if (this.field_22787 != null) this.field_22787.method_1507(new UserReplayDownloadScreen(this, this.matchResult.getMatchID()));
            })).field_22763 = this.replayExist;

            this.initialized = true;
        }
        super.method_25393();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);

        class_2561 toolTip = null;
        // Loading text stays up until the tick has added the buttons, even if matchResult is
        // already set.
        if (!this.initialized) {
            this.renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 - 10);
            this.method_27534(matrices, this.field_22793, new class_2588("projectelo.text.loading_server"), this.field_22789 / 2, this.field_22790 / 2, 0xFFFFFF);
        } else if (this.matchResult != null && this.runCategory != null) {
            class_332.method_25294(matrices, 0, 22, this.field_22789, 22 + 50, 0x55000000);

            // Inside the doubled scale every coordinate is halved: x 6 and y 14 land at 12 and 28
            // on screen, inside the band from y 22 to 72, which is why the mouse position is
            // halved for the winner's nickname hover.
            RenderSystem.pushMatrix();
            RenderSystem.scalef(2.0f, 2.0f, 1.0f);
            class_5250 winnerText = new class_2588("projectelo.text.match.winner").method_27693(":");

            this.method_27535(matrices, this.field_22793, winnerText, 6, 7 * 2, 0xFFFFFF);
            if (this.matchResult.getWinner() != null) {
                // The head sits 8 units past the label and the nickname 10 further; head size 8
                // becomes 16 on screen.
                RenderUtils.renderPlayerHead(this.matchResult.getWinner().getUuid().toString(), matrices, 8 + this.field_22793.method_27525(winnerText), 7 * 2, 4 * 2, 4 * 2);
                toolTip = this.matchResult.getWinner().renderNickname(matrices, 10 + 8 + this.field_22793.method_27525(winnerText), 7 * 2, mouseX / 2, mouseY / 2);
            } else {
                this.method_27535(matrices, this.field_22793, new class_2588("projectelo.text.match.draw"), 8 + this.field_22793.method_27525(winnerText), 7 * 2, 0xFFFFFF);
            }
            // Popped before the final time and forfeit lines so those draw at normal scale at y 48
            // and 58.
            RenderSystem.popMatrix();
            this.method_27535(matrices, this.field_22793, new class_2588("projectelo.text.match.final_time").method_27693(": " + InGameTimerUtils.timeToStringFormat(this.matchResult.getFinalTimeAtFirst())), 12, 48, 0xFFFFFF);
            this.method_27535(matrices, this.field_22793, new class_2588("projectelo.text.match.forfeited").method_27693(": ").method_10852(this.matchResult.isForfeit() ? class_5244.field_24336 : class_5244.field_24337), 12, 58, 0xFFFFFF);

            this.matchResult.getStructureType().ifPresent(type -> {
                class_2561 seedTypeText = new class_2588("projectelo.text.seed_type").method_27693(": ").method_10852(new class_2588("projectelo.seed_structure_type." + type.name().toLowerCase(Locale.ROOT)));
                // x is width minus 12 minus the text width, so the right edge sits 12 px from the
                // screen edge.
                this.method_27535(matrices, this.field_22793, seedTypeText, this.field_22789 - 12 - this.field_22793.method_27525(seedTypeText), 48, 0xFFFFFF);
            });
            this.matchResult.getMatchSeason().ifPresent(season -> {
                class_2561 matchDateText = new class_2588("projectelo.text.match_date").method_27693(": ").method_27693(ClientUtils.timeToDateFormat(this.matchResult.getMatchDate()) + " ")
                        .method_10852(new class_2585("(Season " + season + " / #" + this.matchResult.getMatchID() + ")").method_27692(class_124.field_1080));
                this.method_27535(matrices, this.field_22793, matchDateText, this.field_22789 - 12 - this.field_22793.method_27525(matchDateText), 58, 0xFFFFFF);
            });

            // Seven rows are one player row plus six split rows; rowOffset is (row - ceil(7 / 2))
            // * 16, so row 0 gives (0 - 4) * 16 = -64 and the player row lands at height / 2 - 44.
            int rowCount = 7;
            int row = 0;

            if (this.matchResult.getPlayerList().size() > 1) {
                PlayerInfo firstPlayer = this.matchResult.getPlayerList().get(0);
                PlayerInfo secondPlayer = this.matchResult.getPlayerList().get(1);

                // Centers the head, gap, nickname and button group on the quarter width: with
                // width 400, a 12 px button and a 60 px nickname, nicknameX is 100 - 84 / 2 = 58.
                int nicknameX = this.field_22789 / 4 - (12 + this.p1ProfileButton.method_25368() + firstPlayer.getNicknameWidth(this.field_22793)) / 2;
                int rowOffset = (int) (row - Math.ceil(rowCount / 2.0)) * 16;
                RenderUtils.renderPlayerHead(firstPlayer.getUuid().toString(), matrices, nicknameX, this.field_22790 / 2 + 10 * 2 + rowOffset, 4 * 2, 4 * 2);
                class_2561 p1Tooltip = firstPlayer.renderNickname(matrices, 10 + nicknameX, this.field_22790 / 2 + 10 * 2 + rowOffset, mouseX, mouseY);
                // Mirrors the group's left edge about the quarter line: 100 + (100 - 58) - 12 =
                // 130, so the button's right edge at 142 is as far right of 100 as 58 is left.
                this.p1ProfileButton.field_22760 = this.field_22789 / 4 + (this.field_22789 / 4 - nicknameX) - this.p1ProfileButton.method_25368();
                // (8 - 7) * 2 lifts the button 2 px above the nickname's line.
                this.p1ProfileButton.field_22761 = this.field_22790 / 2 + 10 * 2 + rowOffset - (8 - 7) * 2;
                this.p1ProfileButton.field_22764 = true;

                nicknameX = this.field_22789 / 4 * 3 - (12 + this.p2ProfileButton.method_25368() + secondPlayer.getNicknameWidth(this.field_22793)) / 2;
                RenderUtils.renderPlayerHead(secondPlayer.getUuid().toString(), matrices, nicknameX, this.field_22790 / 2 + 10 * 2 + rowOffset, 4 * 2, 4 * 2);
                class_2561 p2Tooltip = secondPlayer.renderNickname(matrices, 10 + nicknameX, this.field_22790 / 2 + 10 * 2 + rowOffset, mouseX, mouseY);
                this.p2ProfileButton.field_22760 = this.field_22789 / 4 * 3 + (this.field_22789 / 4 * 3 - nicknameX) - this.p2ProfileButton.method_25368();
                this.p2ProfileButton.field_22761 = this.field_22790 / 2 + 10 * 2 + rowOffset - (8 - 7) * 2;
                this.p2ProfileButton.field_22764 = true;

                if (p1Tooltip != null) toolTip = p1Tooltip;
                // When both names are hovered the second player's tooltip wins.
                if (p2Tooltip != null) toolTip = p2Tooltip;

                // row == 1 records that two players were drawn. renderSplitTexts reads
                // index 1 and needs this.
                row++;
            } else if (this.matchResult.getPlayerList().size() == 1) {
                // A lone player is centered on the half width with the same layout; row stays 0,
                // so the split block below is skipped.
                PlayerInfo firstPlayer = this.matchResult.getPlayerList().get(0);

                int nicknameX = this.field_22789 / 2 - (12 + this.p1ProfileButton.method_25368() + firstPlayer.getNicknameWidth(this.field_22793)) / 2;
                int rowOffset = (int) (row - Math.ceil(rowCount / 2.0)) * 16;
                RenderUtils.renderPlayerHead(firstPlayer.getUuid().toString(), matrices, nicknameX, this.field_22790 / 2 + 10 * 2 + rowOffset, 4 * 2, 4 * 2);
                class_2561 p1Tooltip = firstPlayer.renderNickname(matrices, 10 + nicknameX, this.field_22790 / 2 + 10 * 2 + rowOffset, mouseX, mouseY);
                if (p1Tooltip != null) toolTip = p1Tooltip;
                this.p1ProfileButton.field_22760 = this.field_22789 / 2 + (this.field_22789 / 2 - nicknameX) - this.p1ProfileButton.method_25368();
                this.p1ProfileButton.field_22761 = this.field_22790 / 2 + 10 * 2 + rowOffset - (8 - 7) * 2;
                this.p1ProfileButton.field_22764 = true;
            }

            // Splits need timelines, a non-decay match, two players drawn and the ANY category; a
            // non-ANY match shows its category instead, and any other ANY case shows the
            // failed-to-load message.
            if (this.matchTimelines.size() > 0 && !this.matchResult.isDecay() && row == 1 && this.runCategory == RunCategories.ANY) {
                int rowYSize = (int) Math.ceil(rowCount / 2.0);
                // Each row++ moves the next split 16 px down, giving offsets -48 through +32 for
                // rows 1 to 6.
                this.renderSplitTexts(matrices, new class_2588("projectelo.player.status.enter_nether"), "story.enter_the_nether", this.field_22790 / 2 + 10 * 2 + (row++ - rowYSize) * 16);
                this.renderSplitTexts(matrices, new class_2588("projectelo.player.status.enter_bastion"), "nether.find_bastion", this.field_22790 / 2 + 10 * 2 + (row++ - rowYSize) * 16);
                this.renderSplitTexts(matrices, new class_2588("projectelo.player.status.enter_fortress"), "nether.find_fortress", this.field_22790 / 2 + 10 * 2 + (row++ - rowYSize) * 16);
                this.renderSplitTexts(matrices, new class_2588("projectelo.player.status.blinded"), "projectelo.timeline.blind_travel", this.field_22790 / 2 + 10 * 2 + (row++ - rowYSize) * 16);
                this.renderSplitTexts(matrices, new class_2588("projectelo.player.status.eye_spy"), "story.follow_ender_eye", this.field_22790 / 2 + 10 * 2 + (row++ - rowYSize) * 16);
                this.renderSplitTexts(matrices, new class_2588("projectelo.player.status.enter_end"), "story.enter_the_end", this.field_22790 / 2 + 10 * 2 + (row++ - rowYSize) * 16);
            } else if (this.runCategory != RunCategories.ANY) {
                this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("speedrunigt.option.timer_category").method_27693(": ").method_10852(this.runCategory.getText().method_27692(class_124.field_1054)), this.field_22789 / 2, this.field_22790 / 2, 0xFFFFFF);
            } else {
                this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.failed_load_timeline"), this.field_22789 / 2, this.field_22790 / 2, 0xFFFFFF);
            }
        }

        // The title is drawn after the body and the tooltip last, so the tooltip is on top.
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFF);

        if (toolTip != null) this.method_25424(matrices, toolTip, mouseX, mouseY);
    }

    /**
     * Draws the split label at the center and each player's time at the quarter and three-quarter
     * widths; it reads players 0 and 1, so callers must have two.
     */
    private void renderSplitTexts(class_4587 matrices, class_5250 display, String advancementID, int y) {
        PlayerInfo firstPlayer = this.matchResult.getPlayerList().get(0);
        PlayerInfo secondPlayer = this.matchResult.getPlayerList().get(1);
        Long firstTime = null;
        Long secondTime = null;

        this.drawCenteredTextWithShadow(matrices, this.field_22793, display.method_27692(class_124.field_1075), this.field_22789 / 2, y, 0xFFFFFF);

        // Entries are scanned in list order and the first with the matching advancement gives the
        // time; a reset entry reached first ends the search, so only events before the first reset
        // count.
        for (MatchInfo.Timeline timeline : this.matchTimelines.stream().filter(timeline -> timeline.getUuid().equals(firstPlayer.getUuid())).collect(Collectors.toList())) {
            if (Objects.equals(timeline.getAdvancementID(), advancementID)) {
                firstTime = timeline.getTime();
                break;
            } else if (timeline.isResetTimeline()) {
                break;
            }
        }

        for (MatchInfo.Timeline timeline : this.matchTimelines.stream().filter(timeline -> timeline.getUuid().equals(secondPlayer.getUuid())).collect(Collectors.toList())) {
            if (Objects.equals(timeline.getAdvancementID(), advancementID)) {
                secondTime = timeline.getTime();
                break;
            } else if (timeline.isResetTimeline()) {
                break;
            }
        }

        if (firstTime != null) {
            // The difference is first minus second, so a negative value means the first player was
            // earlier: with 300000 against 315000 it is -15000, shown as "-" plus the formatted
            // 15000 with field_1060, while a later time uses field_1061 and a tie field_1054; with
            // no second time the suffix is empty.
            long timeDifference = secondTime == null ? -1 : (firstTime - secondTime);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585(InGameTimerUtils.timeToStringFormat(firstTime))
                            .method_10852(secondTime == null ? class_2585.field_24366 : new class_2585(" (" + (timeDifference < 0 ? "-" : "+") + InGameTimerUtils.timeToStringFormat(Math.abs(timeDifference)) + ")")
                                    .method_27692(timeDifference < 0 ? class_124.field_1060 : (timeDifference > 0 ? class_124.field_1061 : class_124.field_1054))),
                    this.field_22789 / 4, y, 0xFFFFFF
            );
        }

        if (secondTime != null) {
            // Mirrors the block above with the difference taken as second minus first, so each
            // side's sign is from its own point of view.
            long timeDifference = firstTime == null ? -1 : (secondTime - firstTime);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585(InGameTimerUtils.timeToStringFormat(secondTime))
                            .method_10852(firstTime == null ? class_2585.field_24366 : new class_2585(" (" + (timeDifference < 0 ? "-" : "+") + InGameTimerUtils.timeToStringFormat(Math.abs(timeDifference)) + ")")
                                    .method_27692(timeDifference < 0 ? class_124.field_1060 : (timeDifference > 0 ? class_124.field_1061 : class_124.field_1054))),
                    this.field_22789 / 4 * 3, y, 0xFFFFFF
            );
        }

    }

}
