/*
 * Compares two chosen players' split times for six fixed milestones. The given timelines are
 * copied and sorted newest first, and onAddNewTimeline prepends later entries. Because the list is
 * a CopyOnWriteArrayList, the render method iterates a snapshot even while entries are added. Each
 * "change player" button opens the player-select widget for one side and hides the buttons, and
 * the chosen player then fills that side of playerPair. For each milestone, rendering shows each
 * player's time since their latest reset and the signed difference from the other player.
 */
package com.lanranix.projectelo.gui.screen.match;

import com.lanranix.projectelo.gui.screen.EloScreen;
import com.lanranix.projectelo.gui.widget.MatchPlayerListSelectWidget;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.utils.RenderUtils;
import com.mojang.datafixers.util.Pair;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5250;

public class MatchSplitScreen extends EloScreen implements TimelineUpdateListener {
    /**
     * Kept newest first, which both per-player searches in renderSplitTexts depend on.
     */
    private final CopyOnWriteArrayList<MatchInfo.Timeline> timelines = new CopyOnWriteArrayList<>();
    private final List<PlayerInfo> players;
    private MatchPlayerListSelectWidget playerListWidget;
    /**
     * Both sides start null, so each side shows "gui.none" until a player is picked.
     */
    private Pair<PlayerInfo, PlayerInfo> playerPair = new Pair<>(null, null);

    /**
     * Records which side the currently open selection will fill.
     */
    private boolean latestWasLeft = false;

    public MatchSplitScreen(class_437 parent, CopyOnWriteArrayList<MatchInfo.Timeline> timelines, List<PlayerInfo> players) {
        super(parent, new class_2588("projectelo.title.match_splits"));
        // The comparator orders by descending getTime(). Math.toIntExact throws
        // ArithmeticException if two times differ by more than Integer.MAX_VALUE ms.
        this.timelines.addAll(timelines.stream().sorted((t1, t2) -> Math.toIntExact(t2.getTime() - t1.getTime())).collect(Collectors.toList()));
        this.players = players;
    }

    @Override
    public void onAddNewTimeline(MatchInfo.Timeline timeline) {
        // Prepending keeps newest-first order as long as new timelines arrive with later times.
        this.timelines.add(0, timeline);
    }

    /**
     * Replaces only the side recorded by startSelectPlayer. For example, after the left button
     * with pair (A, B), picking C gives (C, B). It then makes the buttons visible again.
     */
    private void onSelectedPlayer(PlayerInfo playerInfo) {
        this.playerListWidget.setVisible(false);

        this.playerPair = new Pair<>(
                this.latestWasLeft ? playerInfo : this.playerPair.getFirst(),
                this.latestWasLeft ? this.playerPair.getSecond() : playerInfo
        );
        this.field_22791.forEach(button -> button.field_22764 = true);
    }

    /**
     * Adds the list as a child each time it opens, because the render method removes it whenever
     * the list is hidden. The list preselects the player currently on that side.
     */
    private void startSelectPlayer(boolean left) {
        this.latestWasLeft = left;
        this.method_25429(this.playerListWidget);
        this.playerListWidget.selectPreviousEntry(left ? this.playerPair.getFirst() : this.playerPair.getSecond());
        this.playerListWidget.setVisible(true);
        this.field_22791.forEach(button -> button.field_22764 = false);
    }

    @Override
    protected void method_25426() {
        // Built at full screen size and hidden until a change-player button is pressed.
        this.playerListWidget = new MatchPlayerListSelectWidget(
                this.field_22787, this.field_22789, this.field_22790, this.players, this::onSelectedPlayer, true
        );
        this.playerListWidget.setVisible(false);

        // Left and right buttons are centred at one and three quarters of the width and pass 1 or
        // 2 to the translation.
        this.method_25411(new class_4185(this.field_22789 / 4 - 75, 40, 150, 20,
                new class_2588("projectelo.button.change_player", 1), button -> startSelectPlayer(true)));

        this.method_25411(new class_4185(this.field_22789 / 4 * 3 - 75, 40, 150, 20,
                new class_2588("projectelo.button.change_player", 2), button -> startSelectPlayer(false)));

        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20,
                class_5244.field_24335, button -> this.method_25419()));
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean shouldRenderMatchHud() {
        return false;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Draw order is background, the list if it is open, the title, then super for the buttons.
        // Player heads and splits are drawn only while the list is closed.
        this.method_25434(0);
        if (this.playerListWidget.isVisible()) this.playerListWidget.method_25394(matrices, mouseX, mouseY, delta);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 16, 0xFFFFFF);
        super.method_25394(matrices, mouseX, mouseY, delta);
        if (!this.playerListWidget.isVisible()) {
            PlayerInfo firstPlayer = this.playerPair.getFirst();
            PlayerInfo secondPlayer = this.playerPair.getSecond();

            if (firstPlayer != null) {
                // Centres head plus name: the 8-pixel head and a 2-pixel gap make 10, plus the
                // name width. With width 400 and a 40-pixel name, x = 100 - 25 = 75 and the name
                // starts at 85.
                int nicknameX = (this.field_22789 / 4) - ((10 + firstPlayer.getNicknameWidth(this.field_22793)) / 2);
                RenderUtils.renderPlayerHead(firstPlayer.getUuid().toString(), matrices, nicknameX, 64, 8, 8);
                firstPlayer.renderNickname(matrices, nicknameX + 10, 64, -10, -10);
            } else {
                this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("gui.none"), (this.field_22789 / 4), 64, 0xFFFFFF);
            }

            if (secondPlayer != null) {
                int nicknameX = (this.field_22789 / 4 * 3) - ((10 + secondPlayer.getNicknameWidth(this.field_22793)) / 2);
                RenderUtils.renderPlayerHead(secondPlayer.getUuid().toString(), matrices, nicknameX, 64, 8, 8);
                secondPlayer.renderNickname(matrices, nicknameX + 10, 64, -10, -10);
            } else {
                this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("gui.none"), (this.field_22789 / 4 * 3), 64, 0xFFFFFF);
            }

            // Row y is height/2 + 16 + (row - 3) * 16. With a height of 240 the six rows land at
            // 88, 104, 120, 136, 152 and 168.
            int rowCount = 6;
            int margin = 16;
            int row = 0;

            renderSplitTexts(matrices, new class_2588("projectelo.player.status.enter_nether"), "story.enter_the_nether", (this.field_22790 / 2) + margin + ((row++ - rowCount / 2) * margin));
            renderSplitTexts(matrices, new class_2588("projectelo.player.status.enter_bastion"), "nether.find_bastion", (this.field_22790 / 2) + margin + ((row++ - rowCount / 2) * margin));
            renderSplitTexts(matrices, new class_2588("projectelo.player.status.enter_fortress"), "nether.find_fortress", (this.field_22790 / 2) + margin + ((row++ - rowCount / 2) * margin));
            renderSplitTexts(matrices, new class_2588("projectelo.player.status.blinded"), "projectelo.timeline.blind_travel", (this.field_22790 / 2) + margin + ((row++ - rowCount / 2) * margin));
            renderSplitTexts(matrices, new class_2588("projectelo.player.status.eye_spy"), "story.follow_ender_eye", (this.field_22790 / 2) + margin + ((row++ - rowCount / 2) * margin));
            renderSplitTexts(matrices, new class_2588("projectelo.player.status.enter_end"), "story.enter_the_end", (this.field_22790 / 2) + margin + ((row++ - rowCount / 2) * margin));

            // Removes the list from the children while it is hidden, so it cannot receive input.
            // startSelectPlayer adds it back.
            this.field_22786.remove(this.playerListWidget);
        }
    }

    /**
     * Draws the milestone label in the centre, then each player's time at a quarter and three
     * quarters of the width. Each search scans that player's timelines newest first and takes the
     * first one whose advancement ID matches. It stops at a reset timeline, so only splits since
     * the player's latest reset count. If nothing is found, the time stays null and that side is
     * left blank.
     */
    private void renderSplitTexts(class_4587 matrices, class_5250 display, String advancementID, int y) {
        PlayerInfo firstPlayer = this.playerPair.getFirst();
        PlayerInfo secondPlayer = this.playerPair.getSecond();

        Long firstTime = null;
        Long secondTime = null;

        this.drawCenteredTextWithShadow(matrices, this.field_22793, display.method_27692(class_124.field_1075), this.field_22789 / 2, y, 0xFFFFFF);

        if (firstPlayer != null)
            for (MatchInfo.Timeline timeline : this.timelines.stream().filter(timeline -> timeline.getUuid().equals(firstPlayer.getUuid())).collect(Collectors.toList())) {
                if (Objects.equals(timeline.getAdvancementID(), advancementID)) {
                    firstTime = timeline.getTime();
                    break;
                }
                // The match is checked before the reset test, so a reset entry carrying the wanted
                // ID would still be taken.
                if (timeline.isResetTimeline()) break;
            }

        if (secondPlayer != null)
            for (MatchInfo.Timeline timeline : this.timelines.stream().filter(timeline -> timeline.getUuid().equals(secondPlayer.getUuid())).collect(Collectors.toList())) {
                if (Objects.equals(timeline.getAdvancementID(), advancementID)) {
                    secondTime = timeline.getTime();
                    break;
                }
                if (timeline.isResetTimeline()) break;
            }

        if (firstTime != null) {
            // A negative difference means this player was earlier. The sign is written out, and
            // the format is chosen by whether the difference is negative, positive or zero. For
            // example, 300000 against 312000 gives "-" followed by 12000 ms formatted. The -1
            // default is never shown, because with no other time the suffix is empty.
            long timeDifference = secondTime == null ? -1 : firstTime - secondTime;
            this.drawCenteredTextWithShadow(matrices, this.field_22793,
                    new class_2585(InGameTimerUtils.timeToStringFormat(firstTime)).method_10852(secondTime == null ? class_2585.field_24366 : new class_2585(" (" + (timeDifference < 0 ? "-" : "+" ) + InGameTimerUtils.timeToStringFormat(Math.abs(timeDifference)) + ")")
                            .method_27692(timeDifference < 0 ? class_124.field_1060 : timeDifference > 0 ? class_124.field_1061 : class_124.field_1054))
                    , this.field_22789 / 4 , y, 0xFFFFFF);
        }

        if (secondTime != null) {
            // Mirrors the first player's case with the subtraction reversed, so the two sides
            // always show opposite signs.
            long timeDifference = firstTime == null ? -1 : secondTime - firstTime;
            this.drawCenteredTextWithShadow(matrices, this.field_22793,
                    new class_2585(InGameTimerUtils.timeToStringFormat(secondTime)).method_10852(firstTime == null ? class_2585.field_24366 : new class_2585(" (" + (timeDifference < 0 ? "-" : "+" ) + InGameTimerUtils.timeToStringFormat(Math.abs(timeDifference)) + ")")
                            .method_27692(timeDifference < 0 ? class_124.field_1060 : timeDifference > 0 ? class_124.field_1061 : class_124.field_1054))
                    , this.field_22789 / 4 * 3 , y, 0xFFFFFF);
        }
    }
}
