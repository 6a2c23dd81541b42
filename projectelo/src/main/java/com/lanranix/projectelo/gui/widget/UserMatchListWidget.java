/*
 * Lists one player's matches, one row each with match type and outcome, a centered final time and
 * a right-aligned date. When the mouse is over a row inside the list, render adds a tooltip built
 * from that row's MatchResult. The tooltip shows the winner, time, seed and each player's score
 * change, or just a decay notice for decay matches. Rows are rebuilt as a whole by
 * updateMatchList. Clicking a row opens the match info screen unless the match is a decay or a
 * private match; the tooltip's click hint uses the same test.
 */
package com.lanranix.projectelo.gui.widget;

import com.google.common.collect.Lists;
import com.lanranix.projectelo.gui.screen.info.UserMatchInfoScreen;
import com.lanranix.projectelo.info.match.MatchResult;
import com.lanranix.projectelo.info.match.MatchType;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.utils.ClientUtils;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

public class UserMatchListWidget extends class_4265<UserMatchListWidget.MatchEntry> {

	private final class_437 screen;
	/**
	 * Whose perspective the rows take: a win or loss and whether the time is shown are decided by
	 * comparing the match winner to this player.
	 */
	private final PlayerInfo playerInfo;

	public UserMatchListWidget(class_310 minecraftClient, class_437 currentScreen, PlayerInfo playerInfo) {
		super(minecraftClient, currentScreen.field_22789, currentScreen.field_22790, 36, currentScreen.field_22790 - 60, 11);
		this.screen = currentScreen;
		this.playerInfo = playerInfo;
	}

	public int method_25322() {
		// Adds 80 to the parent's value. The row layout centers the time and right-aligns the date
		// inside entryWidth, so this changes where those columns land.
		return super.method_25322() + 80;
	}

	protected int method_25329() {
		return super.method_25329() + 40;
	}

	@Override
	public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
		// The tooltip is drawn after the rows so it appears on top of them.
		super.method_25394(matrices, mouseX, mouseY, delta);
		MatchEntry matchEntry = this.method_25308((double)mouseX, (double)mouseY);
		// The second check keeps the tooltip from showing when the pointer is outside the list's
		// own bounds.
		if (matchEntry != null && this.method_25405(mouseX, mouseY)) {
			ArrayList<class_2561> texts = Lists.newArrayList();

			if (!matchEntry.matchResult.isDecay()) {
				// getWinnerReturn maps the winner to a yellow nickname, or falls back to the grey
				// italic draw text when there is no winner.
				texts.add(new class_2588("projectelo.text.match.winner").method_27693(": ").method_10852(matchEntry.matchResult.getWinnerReturn(
					winner -> new class_2585(winner.getNickname()).method_27692(class_124.field_1054),
					new class_2588("projectelo.text.match.draw").method_27695(class_124.field_1080, class_124.field_1056)
				)));
				texts.add(new class_2588("projectelo.text.match.final_time").method_27693(": ").method_10852(new class_2585(
					InGameTimerUtils.timeToStringFormat(matchEntry.matchResult.getFinalTimeAtFirst())
				).method_27692(class_124.field_1075)));
				texts.add(class_2585.field_24366);
				// The seed line and its blank spacer are added only when a seed is present.
				matchEntry.matchResult.getSeed().ifPresent(seed -> {
					texts.add(new class_2588("projectelo.text.match.seed").method_27693(": ").method_10852(new class_2585(seed).method_27692(class_124.field_1056)));
					texts.add(class_2585.field_24366);
				});
				texts.add(new class_2588("projectelo.text.match.match_players").method_27693(":"));
			} else {
				texts.add(new class_2588("projectelo.tooltip.elo_decay").method_27692(class_124.field_1080));
			}

			// Decay matches skip the header lines above but still list the players here.
			for (PlayerInfo playerInfo : matchEntry.matchResult.getPlayerList()) {
				class_5250 playerText = new class_2585("- " + playerInfo.getNickname() + " ");
				MatchResult.ScoreChange scoreChange = matchEntry.matchResult.getScoreChangeByPlayerInfo(playerInfo);
				// A score of -1 means no score change is shown for that player.
				if (scoreChange != null && scoreChange.getScore() != -1) {
					int change = scoreChange.getChange();
					// The sign is added by hand around the absolute value. For example, change -12
					// with score 1500 gives red "(-12 from 1500)", change 0 gives green "(0 from
					// 1500)", and any other negative score drops the "from" part.
					class_5250 scoreText = new class_2585("("+(change < 0 ? "-" : (change > 0 ? "+" : ""))+Math.abs(change)+(scoreChange.getScore() < 0 ? "" : " from "+scoreChange.getScore())+")").method_27692(change < 0 ? class_124.field_1061 : class_124.field_1060);
					playerText = playerText.method_10852(scoreText);
				}
				texts.add(playerText);
			}

			// The hint appears only for the cases that method_25402 actually opens, so the two
			// conditions must stay in sync.
			if (!matchEntry.matchResult.isDecay() && matchEntry.matchResult.getMatchType() != MatchType.PRIVATE) {
				texts.add(class_2585.field_24366);
				texts.add(new class_2585("(").method_10852(new class_2588("projectelo.tooltip.click_to_open_match_info")).method_27693(")").method_27692(class_124.field_1054));
			}

			this.screen.method_25417(matrices, texts, mouseX, mouseY);
		}

	}

	public void updateMatchList(CopyOnWriteArrayList<MatchResult> matchResults) {
		this.method_25314(matchResults.stream().map(match -> new UserMatchListWidget.MatchEntry(match)).collect(Collectors.toList()));
	}

	public class MatchEntry extends class_4265.class_4266<UserMatchListWidget.MatchEntry> {
		private final List<? extends class_364> elements = Lists.newArrayList();
		private final MatchResult matchResult;
		private final class_310 client;
		private final class_437 screen;

		public MatchEntry(MatchResult matchResult) {
			this.matchResult = matchResult;
			// Takes the client and screen from the enclosing widget when the row is built, so each
			// row must be created through a widget instance.
			this.client = UserMatchListWidget.this.field_22740;
			this.screen = UserMatchListWidget.this.screen;
		}

		public List<? extends class_364> method_25396() {
			return this.elements;
		}

		public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
			// The outcome is chosen in this order: decay, then draw when there is no winner, then
			// win or lose by comparing the winner to the widget's playerInfo.
			this.screen.method_27535(matrices, this.client.field_1772, new class_2588(matchResult.getMatchType().getKey()).method_27693(" - ").method_10852(
				matchResult.isDecay() ? new class_2588("projectelo.text.match.decay").method_27692(class_124.field_1080) : (
						matchResult.getWinner() == null ? new class_2588("projectelo.text.match.draw").method_27692(class_124.field_1080) : (
								matchResult.getWinner().equals(playerInfo) ? new class_2588("projectelo.text.match.win").method_27692(class_124.field_1060) : new class_2588("projectelo.text.match.lose").method_27692(class_124.field_1061)
						)
				)
			), x, y, 16777215);

			// A forfeit shows the forfeited text. Otherwise, when the viewed player did not win (a
			// draw returns false by default), a grey dash stands in for the time. Only a win shows
			// the first final time.
			class_5250 finalTimeText = matchResult.isForfeit() ? new class_2588(
					"projectelo.text.match.forfeited"
			).method_27695(class_124.field_1080, class_124.field_1056) : !matchResult.getWinnerReturn(player -> player.equals(playerInfo), false) ? new class_2585(" - ").method_27692(class_124.field_1080) : new class_2585(
					InGameTimerUtils.timeToStringFormat(matchResult.getFinalTimeAtFirst())
			).method_27692(class_124.field_1075);
			this.screen.method_27535(matrices, this.client.field_1772, finalTimeText, x + (entryWidth - this.client.field_1772.method_27525(finalTimeText))/2, y, 16777215);

			class_5250 dateText = new class_2585(ClientUtils.timeToDateFormat(matchResult.getMatchDate()));
			this.screen.method_27535(matrices, this.client.field_1772, dateText, x + entryWidth - this.client.field_1772.method_27525(dateText), y, 16777215);

		}

		/**
		 * The click always reports false, even after switching screens. The parent handler runs
		 * before the decay and private checks.
		 */
		public boolean method_25402(double mouseX, double mouseY, int button) {
			super.method_25402(mouseX, mouseY, button);
			if (matchResult.isDecay() || matchResult.getMatchType() == MatchType.PRIVATE)
				return false;
			ClientUtils.playSound(class_3417.field_15015, 1, 0.25f);
			this.client.method_1507(new UserMatchInfoScreen(this.screen, matchResult.getMatchID()));
			return false;
		}
	}

	@Nullable
	public class_364 method_25399() {
		return super.method_25336();
	}
}
