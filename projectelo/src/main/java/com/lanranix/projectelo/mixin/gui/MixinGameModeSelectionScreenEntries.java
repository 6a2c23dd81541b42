/*
 * Replaces next() on class_5289.class_5290 so cycling follows the order of updatedGameModeValues.
 * It wraps from the last entry to the first, and falls back to the original method when this mode
 * is not in the list.
 */
package com.lanranix.projectelo.mixin.gui;

import com.lanranix.projectelo.command.MatchSpectateCommand;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_5289;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_5289.class_5290.class)
public class MixinGameModeSelectionScreenEntries {
	@Inject(method = "next", at = @At("HEAD"), cancellable = true)
	public void onNext(CallbackInfoReturnable<Optional<class_5289.class_5290>> cir) {
		List<class_5289.class_5290> gameModes = MatchSpectateCommand.updatedGameModeValues();

		for(int i = 0; i < gameModes.size(); i++) {
			// Compares by identity. With three modes, i = 2 wraps to index 0. If nothing matches,
			// no return value is set and the original next() runs.
			if((Object) this == gameModes.get(i)) {
				cir.setReturnValue(Optional.of(gameModes.get(((i + 1) >= gameModes.size()) ? 0 : (i + 1))));
			}
		}
	}
}
