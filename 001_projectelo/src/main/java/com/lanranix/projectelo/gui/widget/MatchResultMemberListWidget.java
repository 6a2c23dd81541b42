/*
 * Builds the rows of a match's player list and draws each row's result details. updatePlayerList
 * turns every PlayerInfo into a ResultEntry. Once the match has a result, it orders the rows by
 * each player's final time before handing them to the list. Each ResultEntry re-reads the
 * MatchInfo result every frame. It draws score-change labels, starts the player's score animation
 * once, and then draws either a winner label or the player's place in the final-time list.
 */
package com.lanranix.projectelo.gui.widget;

import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.info.match.MatchResult;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.utils.RenderUtils;

import java.util.Collection;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

public class MatchResultMemberListWidget extends AbstractMatchMemberListWidget<MatchResultMemberListWidget.ResultEntry> {

    public MatchResultMemberListWidget(class_310 minecraftClient, class_437 currentScreen, MatchInfo matchInfo) {
        super(minecraftClient, currentScreen, matchInfo);
    }

    @Override
    public void updatePlayerList(Collection<PlayerInfo> playerList) {
        super.updatePlayerList(playerList);

        // One row per player; every row shares this widget's field_22740, the same MatchInfo and
        // the current compact setting.
        Stream<ResultEntry> mapStream = playerList.stream()
                .map(player -> new ResultEntry(this.field_22740, player, this.getMatchInfo(), this.isCompact()));

        // Without a result the rows keep the iteration order of playerList.
        if (this.getMatchInfo().getResult() != null) {
            // Players without a final time are sorted last
            mapStream = mapStream
                    .sorted((entry1, entry2) -> {
                        // Each side looks up the first FinalTime whose player equals the row's
                        // player, and a player with none gets Integer.MAX_VALUE. Timed players
                        // therefore sort ahead of untimed ones, and Stream.sorted keeps untimed
                        // players in their original order because they compare as equal.
                        Long time1 = this.getMatchInfo().getResult().getFinalTimes().stream()
                                .filter(finalTime -> entry1.playerInfo.equals(finalTime.getPlayerInfo()))
                                .findFirst()
                                .map(MatchResult.FinalTime::getFinalTime)
                                .orElse((long) Integer.MAX_VALUE);
                        Long time2 = this.getMatchInfo().getResult().getFinalTimes().stream()
                                .filter(finalTime -> entry2.playerInfo.equals(finalTime.getPlayerInfo()))
                                .findFirst()
                                .map(MatchResult.FinalTime::getFinalTime)
                                .orElse((long) Integer.MAX_VALUE);
                        // Ascending by time: 62000 against 65000 gives -3000, so the 62000
                        // player's row comes first.
                        return (int) (time1 - time2);
                    });
        }

        this.method_25314(mapStream.collect(Collectors.toList()));
    }

    public static class ResultEntry extends AbstractMatchMemberListWidget.MemberEntry<ResultEntry> {
        /**
         * Set once this row has started the score animation; rows rebuilt by updatePlayerList
         * start with it false again.
         */
        private boolean isStartDelay = false;

        public ResultEntry(class_310 client, PlayerInfo playerInfo, MatchInfo matchInfo, boolean compact) {
            super(client, playerInfo, matchInfo, compact);
        }

        @Override
        public void renderWidget(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta, int adjust) {
            MatchResult matchResult = this.matchInfo.getResult();
            if (matchResult != null) {
                for (MatchResult.ScoreChange scoreChange : matchResult.getScoreChanges()) {
                    // Score changes are matched to the row by UUID, and none are shown while the
                    // player's score is negative.
                    if (scoreChange.getPlayerInfo() != null && scoreChange.getPlayerInfo().getUuid().equals(this.playerInfo.getUuid()) && this.playerInfo.getScore() >= 0) {
                        int changeAmount = scoreChange.getChange();
                        // The animation starts only for a non-zero change whose recorded score
                        // equals the player's current score, and isStartDelay limits it to once
                        // per row.
                        if (changeAmount != 0 && !this.isStartDelay && scoreChange.getScore() == this.playerInfo.getScore()) {
                            this.playerInfo.updateAnimateScore(changeAmount, 3000);
                            this.isStartDelay = true;
                        }
                        // Formats the change with an explicit sign: -15 gives "(-15)", 20 gives
                        // "(+20)", 0 gives "(0)". Negative changes get one formatting, zero and
                        // positive the other.
                        class_5250 text = new class_2585("(" + (changeAmount < 0 ? "-" : changeAmount > 0 ? "+" : "") + Math.abs(changeAmount) + ")").method_27692(changeAmount < 0 ? class_124.field_1061 : class_124.field_1060);
                        this.client.field_1772.method_27528(matrices, text, x + cv(32, 40) + adjust, y + cv(10, 17), 0xFFFFFF);
                    }
                }

                if (matchResult.getWinnerReturn(player -> player.getUuid().equals(this.playerInfo.getUuid()), false)) {
                    class_5250 winnerText = new class_2585("Winner!").method_27695(class_124.field_1067, class_124.field_1054);
                    RenderUtils.drawOutlineText(this.client.field_1772, matrices, winnerText, x + cv(entryWidth - 30, 16), y + cv(5, 23));
                } else {
                    // Non-winners get their one-based place in the final-time list, so index 2
                    // shows "#3". Players absent from the list get no label, and the loop stops at
                    // the first match.
                    for (int i = 0; i < matchResult.getFinalTimes().size(); i++) {
                        MatchResult.FinalTime finalTime = matchResult.getFinalTimes().get(i);
                        if (this.playerInfo.equals(finalTime.getPlayerInfo())) {
                            class_5250 winnerText = new class_2585("#" + (i + 1)).method_27695(class_124.field_1067, class_124.field_1075);
                            RenderUtils.drawOutlineText(this.client.field_1772, matrices, winnerText, x + cv(entryWidth - 30, 16), y + cv(5, 23));
                            return;
                        }
                    }
                }
            }
        }
    }
}
