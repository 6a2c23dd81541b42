/*
 * Hooks two methods of class_3898 to record chunk-loading state in static fields of LogContainer:
 * the start of createChunkFuture sets CHUNK_LOAD_FUTURE_INDEX from the requested status, and a
 * point inside method_17256 stores the running thread. Neither hook cancels the call or changes
 * its result.
 */
package com.lanranix.projectelo.vanillafix.mixin.ghost;

import com.lanranix.projectelo.LogContainer;
import com.mojang.datafixers.util.Either;

import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1923;
import net.minecraft.class_2791;
import net.minecraft.class_2806;
import net.minecraft.class_3193;
import net.minecraft.class_3898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3898.class)
public class MixinThreadedAnvilChunkStorage
{
    @Inject(method = "createChunkFuture", at = @At("HEAD"))
    public void onCreateChunkFutureIHateSoMuch(class_3193 chunkHolder, class_2806 chunkStatus, CallbackInfoReturnable<CompletableFuture<Either<class_2791, class_3193.class_3724>>> cir) 
    {
		// Gives 0 only when the status is the same instance as class_2806.field_12798, else 1, and
		// overwrites the previous value on every call.
		LogContainer.CHUNK_LOAD_FUTURE_INDEX = (chunkStatus == class_2806.field_12798) ? 0 : 1;
    }  

    @Inject(method = "method_17256", at = @At(value = "INVOKE", target = "Lnet/minecraft/util/profiler/Profiler;visit(Ljava/lang/String;)V"))
    public void onInjectCreateChunk(class_1923 chunkPos, CallbackInfoReturnable<Either<?, ?>> cir)
    {
        // Runs before each Profiler.visit call in method_17256, so slot 0 holds the thread of the
        // latest such call.
        LogContainer.FREEZE_THREADS[0] = Thread.currentThread();
    }
}
