/*
 * Hooks the targeted progress logger to mark world generation in the shared static
 * WorldCache.isGenerating and to report progress over the match websocket. The constructor hook
 * runs first and triples the expected total when every dimension is pre-generated. The start hook
 * sets the flag and calls CompatibleWorker.worldpreview(). Each Logger.info call inside
 * setChunkStatus may send a throttled percentage during a playing match. The stop hook clears the
 * flag and sends 100.
 */
package com.lanranix.projectelo.mixin.inenga;

import com.lanranix.projectelo.EloWebSocket;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.utils.ClientUtils;
import com.lanranix.projectelo.utils.CompatibleWorker;
import com.lanranix.projectelo.world.chunkcacher.WorldCache;

import net.minecraft.class_1923;
import net.minecraft.class_2806;
import net.minecraft.class_3532;
import net.minecraft.class_3951;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Pre-generation progress tracking and reporting
@Mixin(class_3951.class)
public abstract class MixinWorldGenerationProgressLogger {
    @Shadow @Final private int field_17468;
    @Shadow public abstract int method_17672();

    // To reduce network packet usage
    private int lastProgressUpdate = 0;

    /**
     * Runs at TAIL, so field_17468 already holds its value. The new total goes through the
     * accessor interface, which supplies the write access.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    public void onInitClass(int radius, CallbackInfo ci) {
        if (ClientUtils.shouldPreGenerateAllDimension()) {
            ((AccessorWorldGenerationProgressLogger) this).setTotalCount(this.field_17468 * 3);
        }
    }
    @Inject(method = "method_17669", remap = false, at = @At("HEAD"))
    public void onStart(class_1923 spawnPos, CallbackInfo ci) {
        WorldCache.isGenerating = true;
        CompatibleWorker.worldpreview();
    }
    /**
     * Injects at the Logger.info call inside setChunkStatus, so it fires only when that log line
     * is reached, not on every status change.
     */
    @Inject(method = "setChunkStatus", at = @At(value = "INVOKE", target = "Lorg/apache/logging/log4j/Logger;info(Ljava/lang/String;)V", remap = false))
    public void onUpdateStatus(class_1923 pos, class_2806 status, CallbackInfo ci) {
        // Only send every third update
        if (lastProgressUpdate++ < 2) {
            return;
        }
        // The counter goes 0, 1, 2. The calls that find 0 or 1 return early, and the third call
        // resets it and sends, so one update goes out per three calls.
        lastProgressUpdate = 0;
        // One is subtracted from method_17672 and the result clamped to 0..99, so this path never
        // sends 100. For example, 100 becomes 99 and 0 stays 0.
        int percentage = class_3532.method_15340(this.method_17672() - 1, 0, 99);
        if (MCSREloProject.getMatchInfo().map(match -> match.getStatus().isInPlaying()).orElse(false)) {
            EloWebSocket.getInstance().send("update_progress", percentage);
        }
    }

    @Inject(method = "stop", at = @At("HEAD"))
    public void onDoneStatus(CallbackInfo ci) {
        // Cleared before the match check, so the flag resets even when no match is playing.
        WorldCache.isGenerating = false;
        if (MCSREloProject.getMatchInfo().map(match -> match.getStatus().isInPlaying()).orElse(false)) {
            EloWebSocket.getInstance().send("update_progress", 100);
        }
    }
}
