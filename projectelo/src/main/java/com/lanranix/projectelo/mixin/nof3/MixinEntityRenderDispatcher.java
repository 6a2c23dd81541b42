/*
 * Blocks hitbox display during matches flagged DISABLE_F3 in two places. Requests to turn hitboxes
 * on are dropped, and each renderHitbox call is skipped, so hitboxes stay hidden even if they were
 * on before the flag applied.
 */
package com.lanranix.projectelo.mixin.nof3;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.info.match.MatchFlag;

import net.minecraft.class_1297;
import net.minecraft.class_4587;
import net.minecraft.class_4588;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(net.minecraft.class_898.class)
public class MixinEntityRenderDispatcher {
    @Inject(method = "setRenderHitboxes", at = @At("HEAD"), cancellable = true)
    public void onRenderHitBoxes(boolean value, CallbackInfo ci) {
        // Only a request for true is cancelled, so hitboxes can still be switched off while the
        // flag is set.
        if (value && MCSREloProject.getMatchInfo().map(match ->
                match.getOption().getFlag().isEnableFlag(MatchFlag.Flag.DISABLE_F3)).orElse(false)) {
            ci.cancel();
        }
    }

    /**
     * Checked on every render call because the setting may already have been on when the match
     * flag took effect.
     */
    @Inject(method = "renderHitbox", at = @At("HEAD"), cancellable = true)
    public void onRenderHitbox(class_4587 matrices, class_4588 vertices, class_1297 entity, float tickDelta, CallbackInfo ci) {
        if (MCSREloProject.getMatchInfo().map(match ->
                match.getOption().getFlag().isEnableFlag(MatchFlag.Flag.DISABLE_F3)).orElse(false)) {
            ci.cancel();
        }
    }
}
