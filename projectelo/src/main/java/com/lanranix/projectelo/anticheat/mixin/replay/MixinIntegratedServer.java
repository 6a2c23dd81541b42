/*
 * Drives the replay processor from the integrated server's tick loop, right after each inner
 * tick(BooleanSupplier) call. During an in-play match with no result, trackers advance only if a
 * replay is running. With no match, or a match not in play, they advance whenever a processor
 * exists. Block-state updates of the active tracker are ticked on every server tick either way.
 * The four bridge methods at the end forward generic Runnable calls to the superclass with casts.
 */
package com.lanranix.projectelo.anticheat.mixin.replay;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.ReplayProcessor;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.mojang.authlib.GameProfileRepository;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.mojang.datafixers.DataFixer;

import java.net.Proxy;
import java.util.Optional;

import net.minecraft.class_1132;
import net.minecraft.class_32;
import net.minecraft.class_3283;
import net.minecraft.class_3288;
import net.minecraft.class_3312;
import net.minecraft.class_3738;
import net.minecraft.class_3950;
import net.minecraft.class_5219;
import net.minecraft.class_5318;
import net.minecraft.class_5350;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1132.class)
public abstract class MixinIntegratedServer extends MinecraftServer {

    public MixinIntegratedServer(Thread thread, class_5318.class_5319 modifiable, class_32.class_5143 session, class_5219 saveProperties, class_3283<class_3288> resourcePackManager, Proxy proxy, DataFixer dataFixer, class_5350 serverResourceManager, MinecraftSessionService minecraftSessionService, GameProfileRepository gameProfileRepository, class_3312 userCache, class_3950 worldGenerationProgressListenerFactory) {
        super(thread, modifiable, session, saveProperties, resourcePackManager, proxy, dataFixer, serverResourceManager, minecraftSessionService, gameProfileRepository, userCache, worldGenerationProgressListenerFactory);
    }

    @Inject(method = "tick", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/MinecraftServer;tick(Ljava/util/function/BooleanSupplier;)V", shift = At.Shift.AFTER))
    public void onServerTick(CallbackInfo ci) {
        Optional<MatchInfo> matchInfo = MCSREloProject.getMatchInfo();
        Optional<ReplayProcessor> replayProcessor = MCSREloProject.getReplayProcessor();
        // A match that is in play but already has a result falls into the else branch, where the
        // inner check is false, so tickTracker is skipped for it.
        if (matchInfo.map(match -> match.getStatus().isInPlaying() && match.getResult() == null).orElse(false)) {
            if (MCSREloProject.RUNNING_REPLAY) {
                replayProcessor.ifPresent(processor -> processor.tickTracker(this));
            }
        } else {
            if (matchInfo.map(match -> !match.getStatus().isInPlaying()).orElse(true)) {
                replayProcessor.ifPresent(processor -> processor.tickTracker(this));
            }
        }

        // This runs even when tickTracker was skipped, as long as a processor exists and has an
        // active tracker.
        replayProcessor.flatMap(ReplayProcessor::getActiveTracker)
                .ifPresent(tracker -> tracker.tickBlockStateUpdate(this));
    }

    /**
     * The first two bridges cast their argument to class_3738, so any other Runnable throws
     * ClassCastException here.
     */
    protected void method_18859(Runnable runnable) {
        super.method_24306((class_3738) runnable);
    }

    protected boolean method_18856(Runnable runnable) {
        return super.method_19464((class_3738) runnable);
    }

    protected Runnable method_16211(Runnable runnable) {
        return super.method_16209(runnable);
    }

    public void method_16901(Object runnable) {
        super.method_18858((Runnable) runnable);
    }
}
