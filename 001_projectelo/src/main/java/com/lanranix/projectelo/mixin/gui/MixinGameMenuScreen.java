/*
 * Adds match behavior to the class_433 screen while the current match is in playing status. In
 * that state it adds a reset-world button, sends the leave action to confirmation screens, and
 * turns the button labelled "menu.shareToLan" into a seed-change or draw vote button. onInit sets
 * tickCount to zero and onTick counts up from there. onRenderHead relabels and gates buttons each
 * frame, storing the vote button in openLanButton and whether it would be enabled in
 * isActivateVoteButton. onRenderTail then reads both fields to draw a countdown over that button
 * until tickCount reaches 20.
 */
package com.lanranix.projectelo.mixin.gui;

import com.lanranix.projectelo.EloWebSocket;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.gui.MessageToast;
import com.lanranix.projectelo.gui.screen.EndMatchConfirmScreen;
import com.lanranix.projectelo.gui.screen.LeaveConfirmScreen;
import com.lanranix.projectelo.gui.screen.ResetConfirmScreen;
import com.lanranix.projectelo.info.match.MatchInfo;

import net.minecraft.class_1074;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5253;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_433.class)
public class MixinGameMenuScreen extends class_437 {
	private class_4185 resetButton;
	private int tickCount = 0;
	private boolean isActivateVoteButton = false;

	protected MixinGameMenuScreen(class_2561 title) {
		super(title);
	}

	@Inject(method = "initWidgets", at = @At("TAIL"))
	public void onInit(CallbackInfo ci) {
		// An absent match maps to false through orElse, so the button is only added for a match
		// whose status is in playing.
		if(this.field_22787 == null || !MCSREloProject.getMatchInfo().map(match -> match.getStatus().isInPlaying()).orElse(false)) return;

		// x is field_22789 / 2 - 100, so the 200-wide button's center sits at field_22789 / 2, and
		// y is 40 above field_22790.
		this.resetButton = this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 40, 200, 20, new class_2588("projectelo.button.reset_world"), buttonWidget -> {
			// canResetWorld is checked again at click time, so a click does nothing if the match
			// state changed after the button was built.
			if(MCSREloProject.getMatchInfo().map(MatchInfo::canResetWorld).orElse(false)) {
				this.field_22787.method_1507(new ResetConfirmScreen(this));
			}
		}));
		// Rebuilding the widgets restarts the vote countdown, because onRenderHead and
		// onRenderTail compare tickCount against 20.
		tickCount = 0;
	}

	@Inject(method = "method_19836", remap = false, at = @At("HEAD"), cancellable = true)
	public void leaveConfirm(CallbackInfo ci) {
		// Active players who have not forfeited and are not on a spectator account get
		// LeaveConfirmScreen instead of the original action. A host who has forfeited or spectates
		// gets EndMatchConfirmScreen instead.
		if(!MCSREloProject.getMatchInfo().map(match -> match.getStatus().isInPlaying()).orElse(false) || this.field_22787 == null) return;

		if(!MCSREloProject.FORFEITED_MATCH && !MCSREloProject.LOCAL_PLAYER.isSpectatorAccount()) {
			field_22787.method_1507(new LeaveConfirmScreen(this));

			ci.cancel();
		} else {
			if(MCSREloProject.getMatchInfo().map(MatchInfo::isHost).orElse(false)) {
				field_22787.method_1507(new EndMatchConfirmScreen(this));
				ci.cancel();
				return;
			}

			// The original method is not cancelled on this path, so it still runs after the match
			// info is cleared and "match_leave" is sent.
			MCSREloProject.clearMatchInfo();
			EloWebSocket.getInstance().sendSingle("match_leave");
		}
	}

	@Inject(method = "method_19838", remap = false, at = @At("HEAD"), cancellable = true)
	public void blockOpenLan(class_4185 button, CallbackInfo ci) {
		if(!MCSREloProject.getMatchInfo().map(match -> match.getStatus().isInPlaying()).orElse(false)) return;

		// The check above returns when getMatchInfo is empty, so this get() relies on the match
		// still being present.
		MatchInfo matchInfo = MCSREloProject.getMatchInfo().get();

		if(field_22787 != null && matchInfo.canStartVote()) {
			// Before draw-vote time the click is a seed-change vote, allowed only if canResetSeed.
			// During draw-vote time it is a draw vote, allowed only if canDraw.
			if(!matchInfo.isDrawVoteTime() && matchInfo.canResetSeed()) {
				// The toast appears only when no vote of that kind is already flagged, but the
				// flags are set and the message is sent on every qualifying click.
				if(!matchInfo.isChangeSeedVoting()) {
					field_22787.method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.start_seed_change_vote")));
				}

				matchInfo.setChangeSeedVoting(true);
				matchInfo.setChangeSeedVoteClicked(true);
				EloWebSocket.getInstance().sendSingle("match_change_seed");
			} else if(matchInfo.isDrawVoteTime() && matchInfo.canDraw()) {
				if(!matchInfo.isDrawVoting()) {
					field_22787.method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.start_draw_vote")));
				}

				matchInfo.setDrawVoting(true);
				matchInfo.setDrawClicked(true);
				EloWebSocket.getInstance().sendSingle("match_draw");
			}
		}

		// While a match is playing, the original method is cancelled on every click. The
		// field_22763 cleared here is recomputed by onRenderHead on the next frame.
		button.field_22763 = false;
		ci.cancel();
	}

	/**
	 * Kept across frames because after relabelling, the button's text no longer equals the
	 * "menu.shareToLan" text. The identity check in onRenderHead still finds it.
	 */
	private class_339 openLanButton = null;

	@Inject(method = "render", at = @At("HEAD"))
	public void onRenderHead(CallbackInfo ci) {
		if(!MCSREloProject.getMatchInfo().map(match -> match.getStatus().isInPlaying()).orElse(false)) return;

		MatchInfo matchInfo = MCSREloProject.getMatchInfo().get();

		// Buttons are found by comparing their shown text with the translated text of each key, so
		// matching follows the current language strings.
		for(class_339 button : this.field_22791) {
			if(button.method_25369().getString().equals(new class_2588("menu.returnToMenu").getString())) {
				// Widened to 204 and centered: x = field_22789 / 2 - 102, y = field_22790 / 4 +
				// 104.
				button.field_22760 = (this.field_22789 / 2) - (204 / 2);
				button.field_22761 = this.field_22790 / 4 + 48 + 56;
				button.method_25358(204);

				// Active players see the forfeit label. Otherwise a host sees the end-match label,
				// and anyone else keeps the original label.
				if(!MCSREloProject.FORFEITED_MATCH && !MCSREloProject.LOCAL_PLAYER.isSpectatorAccount()) {
					button.method_25355(new class_2588("projectelo.button.forfeit_match"));
				} else if(matchInfo.isHost()) {
					button.method_25355(new class_2588("projectelo.button.end_match"));
				}

				if(matchInfo.isResetting() || matchInfo.getResult() != null) {
					button.field_22763 = false;
				}
			}

			if(button.method_25369().getString().equals(new class_2588("menu.quitWorld").getString())) {
				button.field_22764 = false;
			}

			if(this.openLanButton == button || button.method_25369().getString().equals(new class_2588("menu.shareToLan").getString())) {
				if(matchInfo.canStartVote()) {
					if(!matchInfo.isDrawVoteTime()) {
						button.method_25355(new class_2588("projectelo.button.seed_change_vote"));
						button.field_22763 = matchInfo.canResetSeed();
					} else {
						button.method_25355(new class_2588("projectelo.button.draw_vote"));
						button.field_22763 = matchInfo.canDraw();
					}

				} else {
					button.field_22763 = false;
				}

				// The state is recorded before the countdown override, so onRenderTail knows the
				// button is held back only by tickCount.
				this.isActivateVoteButton = button.field_22763;
				// For the first 20 ticks after init the vote button stays off, even when voting is
				// allowed.
				if(tickCount < 20) button.field_22763 = false;
				this.openLanButton = button;
			}

			if(this.resetButton == button) {
				resetButton.field_22763 = matchInfo.canResetWorld();
			}
		}
	}

	@Inject(method = "render", at = @At("TAIL"))
	public void onRenderTail(class_4587 matrices, int mouseX, int mouseY, float delta, CallbackInfo ci) {
		if(this.openLanButton != null && this.isActivateVoteButton && !this.openLanButton.field_22763) {
			// Covers the button's rectangle using the color from method_27764(150, 0, 0, 0) while
			// the countdown holds it back.
			class_332.method_25294(matrices, this.openLanButton.field_22760, this.openLanButton.field_22761, this.openLanButton.field_22760 + this.openLanButton.method_25368(), this.openLanButton.field_22761 + this.openLanButton.method_25364(), class_5253.class_5254.method_27764(150, 0, 0, 0));
			// Counts down in tenths: tickCount 0 gives 10, shown "1.0...". tickCount 5 gives 8,
			// shown "0.8...". tickCount 19 gives 1, shown "0.1...".
			int countdown = 10 - (this.tickCount / 2);
			// Centered on the button, with y offset (height - 8) / 2. For a height of 20 that puts
			// the text 6 below the top.
			this.method_27534(matrices, field_22793, class_2561.method_30163(String.format("%s.%s...", countdown / 10, countdown % 10)), this.openLanButton.field_22760 + this.openLanButton.method_25368() / 2, this.openLanButton.field_22761 + (this.openLanButton.method_25364() - 8) / 2, 0xFFFFFF);
		}
	}

	@Inject(method = "tick", at = @At("HEAD"))
	public void onTick(CallbackInfo ci) {
		++tickCount;
	}
}
