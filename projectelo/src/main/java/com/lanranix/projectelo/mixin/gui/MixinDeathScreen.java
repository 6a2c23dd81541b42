/*
 * Adapts the class_418 screen while a match has started. When field_18974 is true, the
 * method_19809 action is replaced by ResetConfirmScreen as long as the match has no result. When
 * it is false, onInit adds its own reset-world button after init's second addButton call.
 * method_19808 becomes a forfeit confirmation, or a direct leave for players who already
 * forfeited. Each render relabels buttons by their translated text and keeps them off until
 * field_2451 reaches 20.
 */
package com.lanranix.projectelo.mixin.gui;

import com.lanranix.projectelo.EloWebSocket;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.gui.screen.LeaveConfirmScreen;
import com.lanranix.projectelo.gui.screen.ResetConfirmScreen;
import com.lanranix.projectelo.info.match.MatchInfo;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_339;
import net.minecraft.class_418;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_418.class)
public class MixinDeathScreen extends class_437 {
	@Shadow private int field_2451;
	@Shadow @Final private boolean field_18974;

	protected MixinDeathScreen(class_2561 title) {
		super(title);
	}

	@Inject(method = "method_19809", remap = false, at = @At("HEAD"), cancellable = true)
	public void resetConfirm(CallbackInfo ci) {
		// The original action runs when there is no match, the match has a result, field_18974 is
		// false, or field_22787 is null.
		if(!MCSREloProject.getMatchInfo().map(match -> match.getResult() == null).orElse(false) || !this.field_18974 || field_22787 == null) return;

		this.field_22787.method_1507(new ResetConfirmScreen(this));
		ci.cancel();
	}

	@Inject(method = "method_19808", remap = false, at = @At("HEAD"), cancellable = true)
	public void leaveConfirm(CallbackInfo ci) {
		if(!MCSREloProject.getMatchInfo().map(match -> match.getStatus() == MatchInfo.Status.STARTED).orElse(false)) return;

		if(!MCSREloProject.FORFEITED_MATCH) {
			if(field_22787 != null) {
				// After confirmation the callback calls method_7331 on field_1724, but only when
				// field_1724 is not null.
				field_22787.method_1507(new LeaveConfirmScreen(this, () -> {
					if(field_22787.field_1724 != null) field_22787.field_1724.method_7331();
				}));
			}

			// Cancelled even when field_22787 is null, so the original action is skipped in that
			// case too.
			ci.cancel();
		} else {
			// Players who have forfeited leave directly: match info is cleared, "match_leave" is
			// sent, and the original action continues.
			MCSREloProject.clearMatchInfo();
			EloWebSocket.getInstance().sendSingle("match_leave");
		}
	}

	@Inject(method = "init", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screen/DeathScreen;addButton(Lnet/minecraft/client/gui/widget/AbstractButtonWidget;)Lnet/minecraft/client/gui/widget/AbstractButtonWidget;", ordinal = 1, shift = At.Shift.AFTER))
	public void onInit(CallbackInfo ci) {
		// Added only when field_18974 is false; when it is true, resetConfirm already routes
		// method_19809 to the reset confirmation.
		if(this.field_22787 == null || this.field_18974 || !MCSREloProject.getMatchInfo().map(match -> match.getStatus() == MatchInfo.Status.STARTED).orElse(false)) return;

		// Centered 200-wide button at y = field_22790 / 4 + 120.
		this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 / 4 + 120, 200, 20, new class_2588("projectelo.button.reset_world"), buttonWidget -> {
			// Checked again at click time, so nothing opens once the match has a result.
			if(!MCSREloProject.getMatchInfo().map(match -> match.getResult() == null).orElse(false)) return;

			this.field_22787.method_1507(new ResetConfirmScreen(this));
		}));
	}

	@Inject(method = "render", at = @At("HEAD"))
	public void onRender(class_4587 matrices, int mouseX, int mouseY, float delta, CallbackInfo ci) {
		if(!MCSREloProject.getMatchInfo().map(match -> match.getStatus() == MatchInfo.Status.STARTED).orElse(false)) return;

		for(class_339 button : this.field_22791) {
			// Both labels are matched because after the first relabel the text no longer equals
			// "deathScreen.titleScreen", yet the button must still be found on later frames.
			if(button.method_25369().getString().equals(new class_2588("deathScreen.titleScreen").getString()) || button.method_25369().getString().equals(new class_2588("projectelo.button.forfeit_match").getString())) {
				if(!MCSREloProject.FORFEITED_MATCH) {
					button.method_25355(new class_2588("projectelo.button.forfeit_match"));
				}

				// Held off until field_2451 is at least 20 and the match has no result.
				button.field_22763 = (this.field_2451 >= 20) && MCSREloProject.getMatchInfo().map(match -> match.getResult() == null).orElse(false);
			}

			// This relabel comes before the reset_world check below, so the renamed button is
			// gated in the same frame.
			if(button.method_25369().getString().equals(new class_2588("deathScreen.spectate").getString())) {
				button.method_25355(new class_2588("projectelo.button.reset_world"));
			}

			if(button.method_25369().getString().equals(new class_2588("projectelo.button.reset_world").getString())) {
				// Reset also needs the match not resetting, no seed-change vote clicked and the
				// player not forfeited.
				button.field_22763 = (this.field_2451 >= 20) && MCSREloProject.getMatchInfo().map(match -> match.getResult() == null && !match.isResetting() && !match.isChangeSeedVoteClicked()).orElse(false) && !MCSREloProject.FORFEITED_MATCH;
			}
		}
	}
}
