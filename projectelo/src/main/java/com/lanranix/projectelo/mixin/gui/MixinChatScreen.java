/*
 * On init during a playing match, adds mute toggles to the class_408 screen. Non-private matches
 * get one per other player, backed by PlayerMuteManager; private matches get a single mute-all
 * toggle backed by MatchInfo. A chat draft is also kept across screen instances in
 * MatchChatWidget.CHAT_CONTEXT. onUpdateChat stores every edit, and onInit puts the draft back
 * into field_2382 when field_18973 is empty and CHAT_CONTEXT_WIDGET is set. Both init and the
 * keyPressed hook then clear it.
 */
package com.lanranix.projectelo.mixin.gui;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.gui.widget.MatchChatWidget;
import com.lanranix.projectelo.info.match.MatchType;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.interaction.PlayerMuteManager;

import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_342;
import net.minecraft.class_408;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_408.class)
public class MixinChatScreen extends class_437 {
	@Shadow protected class_342 field_2382;
	@Shadow private String field_18973;

	protected MixinChatScreen(class_2561 title) {
		super(title);
	}

	@Inject(method = "init", at = @At("TAIL"))
	public void onInit(CallbackInfo ci) {
		MCSREloProject.getMatchInfo().ifPresent(matchInfo -> {
			if(!matchInfo.getStatus().isInPlaying()) return;

			if(matchInfo.getMatchType() != MatchType.PRIVATE) {
				// Buttons stack 24 apart from y = 10. The local player is skipped without using an
				// index, so the second other player lands at y = 34.
				int index = 0;

				for(PlayerInfo player : matchInfo.getPlayers()) {
					if(player.getUuid().equals(MCSREloProject.LOCAL_UUID)) continue;

					// Rebuilt from the current mute state on each call, so the first label and the
					// label after a click both show field_24332 when muted and field_24333
					// otherwise.
					Supplier<class_2561> muteToggleSupplier = () -> new class_2588("projectelo.option.mute_player", player.getNickname()).method_27693(": ").method_10852(
							PlayerMuteManager.isMutedPlayer(player.getUuid()) ? class_5244.field_24332 : class_5244.field_24333
					);

					// Width is the initial label's text width plus 24 and is not recalculated when
					// the label changes on toggle.
					this.method_25411(new class_4185(10, 10 + (index++ * 24), (this.field_22793.method_27525(muteToggleSupplier.get())) + 24, 20, muteToggleSupplier.get(), button -> {
						boolean isMuted = PlayerMuteManager.isMutedPlayer(player.getUuid());

						if(isMuted) PlayerMuteManager.removePlayer(player.getUuid());
						else PlayerMuteManager.addPlayer(player.getUuid());

						button.method_25355(muteToggleSupplier.get());
					}));
				}
			} else {
				Supplier<class_2561> muteToggleSupplier = () -> new class_2588("projectelo.option.mute_match").method_27693(": ").method_10852(
						matchInfo.isMuteChatAll() ? class_5244.field_24332 : class_5244.field_24333
				);

				this.method_25411(new class_4185(10, 10, (this.field_22793.method_27525(muteToggleSupplier.get())) + 24, 20, muteToggleSupplier.get(), button -> {
					// Flips the match-wide flag stored on the MatchInfo instance captured when the
					// screen was initialized.
					matchInfo.setMuteChatAll(!matchInfo.isMuteChatAll());
					button.method_25355(muteToggleSupplier.get());
				}));
			}
		});

		// The draft is restored only when field_18973 is empty and CHAT_CONTEXT_WIDGET is set.
		if(this.field_18973.isEmpty() && MatchChatWidget.CHAT_CONTEXT_WIDGET) {
			this.field_2382.method_1852(MatchChatWidget.CHAT_CONTEXT);
		}
		// Cleared after every init, so a stored draft is applied at most once.
		MatchChatWidget.CHAT_CONTEXT = "";
	}

	@Inject(method = "onChatFieldUpdate", at = @At("TAIL"))
	public void onUpdateChat(String chatText, CallbackInfo ci) {
		MatchChatWidget.CHAT_CONTEXT = chatText;
		// Every edit clears CHAT_CONTEXT_WIDGET, so a later init restores the draft only if the
		// flag is set again.
		MatchChatWidget.CHAT_CONTEXT_WIDGET = false;
	}

	@Inject(method = "keyPressed", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/MinecraftClient;openScreen(Lnet/minecraft/client/gui/screen/Screen;)V", shift = At.Shift.AFTER))
	public void onKeyPressed(int keyCode, int scanCode, int modifiers, CallbackInfoReturnable<Boolean> cir) {
		// Runs right after keyPressed's call to openScreen, dropping the draft whenever this key
		// handling switches screens.
		MatchChatWidget.CHAT_CONTEXT = "";
	}
}
