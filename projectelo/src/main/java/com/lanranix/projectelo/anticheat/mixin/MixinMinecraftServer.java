/*
 * Cancels setDifficulty before it runs when the requested difficulty is class_1267.field_5801 and
 * the current match reports that it is in play.
 */
package com.lanranix.projectelo.anticheat.mixin;

import com.lanranix.projectelo.MCSREloProject;

import net.minecraft.class_1267;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MinecraftServer.class)
public class MixinMinecraftServer {
    @Inject(method = "setDifficulty", at = @At("HEAD"), cancellable = true)
    public void cancelPeaceful(class_1267 difficulty, boolean forceUpdate, CallbackInfo ci) {
        // With no match info the condition is false, so the difficulty change goes through.
        if (difficulty == class_1267.field_5801 && MCSREloProject.getMatchInfo().map(matchInfo -> matchInfo.getStatus().isInPlaying()).orElse(false)) ci.cancel();
    }
}
