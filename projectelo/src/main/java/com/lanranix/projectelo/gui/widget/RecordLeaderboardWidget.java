/*
 * Shows a scrollable leaderboard of user records, one row per record with rank, nickname, finish
 * time and, on the local player's row, a blinking marker. updatePlayerList replaces all rows from
 * a record list and then either restores the caller's previous scroll or scrolls near the local
 * player. Each row draws its own text and tooltip through the screen passed to the constructor.
 * Clicking a row plays a sound and opens that record's match info screen, with the leaderboard
 * screen passed in as the parent.
 */
package com.lanranix.projectelo.gui.widget;

import com.google.common.collect.Lists;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.gui.screen.info.UserMatchInfoScreen;
import com.lanranix.projectelo.info.user.UserRecord;
import com.lanranix.projectelo.utils.ClientUtils;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

public class RecordLeaderboardWidget extends class_4265<RecordLeaderboardWidget.UserEntry> {

	private static final class_2960 TRIAL_ICON = new class_2960("realms", "textures/gui/realms/trial_icon.png");
	private final class_437 currentScreen;

	public RecordLeaderboardWidget(class_310 minecraftClient, class_437 currentScreen) {
		// The list takes the screen's width and height, with fixed offsets 36 and height minus 40
		// and a row size of 11.
		super(minecraftClient, currentScreen.field_22789, currentScreen.field_22790, 36, currentScreen.field_22790 - 40, 11);
		this.currentScreen = currentScreen;
	}

	public boolean method_25401(double mouseX, double mouseY, double amount) {
		// Wheel input is multiplied by 2.5, so one notch scrolls further than the parent would.
		return super.method_25401(mouseX, mouseY, amount * 2.5D);
	}

	/**
	 * Row order follows the order of records. When prevScroll is null and the local player is
	 * absent, the scroll is left wherever the parent puts it after the rows are replaced.
	 */
	public void updatePlayerList(CopyOnWriteArrayList<UserRecord> records, Double prevScroll) {
		this.method_25314(records.stream().map(record -> new RecordLeaderboardWidget.UserEntry(record)).collect(Collectors.toList()));
		if (prevScroll == null) {
			for (int i = 0; i < this.method_25396().size(); ++i) {
				UserEntry entry = this.method_25326(i);
				if (MCSREloProject.LOCAL_UUID.equals(entry.userRecord.getPlayerInfo().getUuid())) {
					// Scrolls so the local player sits about six rows below the top, clamped to
					// rows 0 to 88. For example, index 10 gives 4 rows, index 3 gives 0 and index
					// 200 gives 88.
					this.method_25307(this.field_22741 * (class_3532.method_15340(i - 6 ,0, 88)));
					return;
				}
			}
			return;
		}

		this.method_25307(prevScroll);
	}

	public class UserEntry extends class_4265.class_4266<UserEntry> {
		private final ArrayList<? extends class_364> children = Lists.newArrayList();
		private final UserRecord userRecord;

		public UserEntry(UserRecord userRecord) {
			this.userRecord = userRecord;
		}

		public List<? extends class_364> method_25396() {
			return this.children;
		}

		public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
			// Print Rank
			class_327 textRenderer = class_310.method_1551().field_1772;
			textRenderer.method_1720(matrices, "#" + this.userRecord.getRank(), (float) x, (float) y, 16777215);

			// Print Nickname
			@Nullable class_2561 tooltip = this.userRecord.getPlayerInfo().renderNickname(matrices, x + 32, y, mouseX, mouseY, this.method_25405(mouseX, mouseY));

			// Print Finish Time
			class_5250 timeText = new class_2585(InGameTimerUtils.timeToStringFormat(this.userRecord.getTime()));
			// Right-aligned: the x position is the row's right edge minus the text width.
			textRenderer.method_27517(matrices, timeText, (float) (x + entryWidth - textRenderer.method_27525(timeText)), (float) y, 16777215);

			// Render Nickname Tooltip
			if (tooltip != null) {
				// The tooltip is drawn while the row is drawn, just below and right of the
				// nickname.
				currentScreen.method_25424(matrices, tooltip, x + 42, y + 12);
			}

			// Render blinking marker next to the local player
			if (MCSREloProject.LOCAL_UUID.equals(this.userRecord.getPlayerInfo().getUuid())) {
				class_310.method_1551().method_1531().method_22813(TRIAL_ICON);
				// The millisecond clock divided by 800 flips its lowest bit every 800 ms,
				// switching between the two 8-pixel halves of the 8-by-16 texture.
				int iconOffset = (class_156.method_658() / 800L & 1L) == 1L ? 8 : 0;
				class_332.method_25293(matrices, x - 12, y, 8, 8, 0, iconOffset, 8, 8, 8, 16);
			}
		}

		public boolean method_25402(double mouseX, double mouseY, int button) {
			boolean isClicked = super.method_25402(mouseX, mouseY, button);
			ClientUtils.playSound(class_3417.field_15015, 1, 0.25f);
			// The sound and the screen change happen whatever the parent's click result is.
			class_310.method_1551().method_1507(new UserMatchInfoScreen(currentScreen, this.userRecord.getId()));
			return isClicked;
		}

	}

	@Nullable
	public class_364 method_25399() {
		return super.method_25336();
	}

}
