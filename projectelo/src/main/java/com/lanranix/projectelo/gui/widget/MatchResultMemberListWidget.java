/*
 * Lists participants after a match, sorted by final time. Each row shows the score change and
 * either a Winner label or a placement. updatePlayerList first lets the base class choose compact
 * mode, then builds one ResultEntry per player with that mode and hands the new list to
 * method_25314. Each entry starts its score animation at most once, when the player's current
 * score equals the score recorded in the match result.
 */
package com.lanranix.projectelo.gui.widget;

import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.info.match.MatchResult;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.utils.RenderUtils;

import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

public class MatchResultMemberListWidget extends AbstractMatchMemberListWidget<MatchResultMemberListWidget.ResultEntry> {
    public MatchResultMemberListWidget(class_310 client, class_437 screen, MatchInfo matchInfo) {
        super(client, screen, matchInfo);
    }

    @Override
    public void updatePlayerList(CopyOnWriteArrayList<PlayerInfo> playerList) {
        super.updatePlayerList(playerList);
        CopyOnWriteArrayList<ResultEntry> newEntries = new CopyOnWriteArrayList<>();
        for (PlayerInfo player : playerList) {
            newEntries.add(new ResultEntry(this.field_22740, player, this.getMatchInfo(), this.isCompact()));
        }

        // Sorting happens only when a result exists. A player without a final time gets
        // Integer.MAX_VALUE, so that player sorts behind players with recorded times.
        if (this.getMatchInfo().getResult() != null) {
            newEntries.sort((entry1, entry2) -> {
                Long time1 = this.getMatchInfo().getResult().getFinalTimes().stream().filter(finalTime -> entry1.playerInfo.equals(finalTime.getPlayerInfo())).findFirst().map(MatchResult.FinalTime::getFinalTime).orElse((long) Integer.MAX_VALUE);
                Long time2 = this.getMatchInfo().getResult().getFinalTimes().stream().filter(finalTime -> entry2.playerInfo.equals(finalTime.getPlayerInfo())).findFirst().map(MatchResult.FinalTime::getFinalTime).orElse((long) Integer.MAX_VALUE);
                // Example: times 65000 and 70000 give -5000, so the 65000 entry comes first.
                return (int) (time1 - time2);
            });
        }

        // Entries are new objects on every update, so isStartDelay starts false again for each of
        // them.
        this.method_25314(newEntries);
    }

    public static class ResultEntry extends MemberEntry<ResultEntry> {
        /**
         * Set once the score animation has started, so later frames do not start it again.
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
                    if (scoreChange.getPlayerInfo() != null && scoreChange.getPlayerInfo().getUuid().equals(this.playerInfo.getUuid())) {
                        // A negative player score hides both the change text and the animation.
                        if (this.playerInfo.getScore() >= 0) {
                            int changeAmount = scoreChange.getChange();

                            // The animation starts only for a non-zero change, and only when the
                            // player's score already equals the score stored with that change.
                            if (changeAmount != 0 && !this.isStartDelay && scoreChange.getScore() == this.playerInfo.getScore()) {
                                this.playerInfo.updateAnimateScore(changeAmount, 3000);
                                this.isStartDelay = true;
                            }

                            // Example: a change of -12 prints "(-12)" in the first colour, and +12
                            // prints "(+12)" in the second. A change of 0 prints "(0)" in the
                            // second colour.
                            class_5250 text = new class_2585("(" + (changeAmount < 0 ? "-" : (changeAmount > 0) ? "+" : "") + Math.abs(changeAmount) + ")").method_27692(changeAmount < 0 ? class_124.field_1061 : class_124.field_1060);
                            this.client.field_1772.method_27528(matrices, text, x + this.cv(32, 40) + adjust, y + this.cv(10, 17), 0xFFFFFF);
                        }
                    }
                }

                // Only non-winners look up their placement, so the winner shows "Winner!" and
                // never a number.
                boolean isWinner = matchResult.getWinnerReturn(player -> player.getUuid().equals(this.playerInfo.getUuid()), false);
                if (isWinner) {
                    class_5250 winnerText = new class_2585("Winner!").method_27695(class_124.field_1067, class_124.field_1054);
                    // Compact rows place the label 30 pixels from the right edge at y+5. Normal
                    // rows place it at x+16, y+23.
                    RenderUtils.drawOutlineText(this.client.field_1772, matrices, winnerText, x + this.cv(entryWidth - 30, 16), y + this.cv(5, 23));
                } else {
                    // The placement is the 1-based index in the result's final times list, so
                    // index 2 shows "#3". A player with no final time gets no label.
                    for (int i = 0; i < matchResult.getFinalTimes().size(); i++) {
                        MatchResult.FinalTime finalTime = matchResult.getFinalTimes().get(i);
                        if (this.playerInfo.equals(finalTime.getPlayerInfo())) {
                            class_5250 placeText = new class_2585("#" + (i + 1)).method_27695(class_124.field_1067, class_124.field_1075);
                            RenderUtils.drawOutlineText(this.client.field_1772, matrices, placeText, x + this.cv(entryWidth - 30, 16), y + this.cv(5, 23));
                            break;
                        }
                    }
                }
            }
        }
    }
}
