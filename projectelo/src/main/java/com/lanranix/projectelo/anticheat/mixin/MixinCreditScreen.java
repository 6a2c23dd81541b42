/*
 * Once the credits screen is built as end credits during a match whose category is ANY, it
 * completes the in-game timer; outside a match, or in any other category, the timer is left
 * untouched.
 */
package com.lanranix.projectelo.anticheat.mixin;

import com.lanranix.projectelo.MCSREloProject;
import com.redlimerl.speedrunigt.timer.InGameTimer;
import com.redlimerl.speedrunigt.timer.category.RunCategories;

import net.minecraft.class_445;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_445.class)
public class MixinCreditScreen {
    @Inject(method = "<init>", at = @At("TAIL"))
    public void onInit(boolean endCredits, Runnable finishAction, CallbackInfo ci) {
        if (endCredits) {
            // An absent match maps to false, so no completion.
            if (MCSREloProject.getMatchInfo().map(matchInfo -> matchInfo.getCategory() == RunCategories.ANY).orElse(false)) {
                InGameTimer.complete();
            }
        }
    }
}
