/*
 * After the server network handler's disconnect returns, leaves any replay. If the current match
 * is in play, it also clears the stored match info and sends a single "match_leave" message
 * through the EloWebSocket instance.
 */
package com.lanranix.projectelo.anticheat.mixin;

import com.lanranix.projectelo.EloWebSocket;
import com.lanranix.projectelo.MCSREloProject;

import net.minecraft.class_2561;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3244.class)
public class MixinServerPlayerNetworkHandler {
    @Inject(method = "disconnect", at = @At("RETURN"))
    public void onDisconnect(class_2561 reason, CallbackInfo ci) {
        MCSREloProject.exitReplay();
        // When match info is absent or the match is not in play, nothing is cleared or sent.
        if (MCSREloProject.getMatchInfo().map(matchInfo -> matchInfo.getStatus().isInPlaying()).orElse(false)) {
            MCSREloProject.clearMatchInfo();
            EloWebSocket.getInstance().sendSingle("match_leave");
        }
    }
}
