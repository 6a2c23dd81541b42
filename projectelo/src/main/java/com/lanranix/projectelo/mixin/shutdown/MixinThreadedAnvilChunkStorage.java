/*
 * Extends the patched chunk storage with a shutdown hook, and routes chunk saves and reads through
 * WorldCache while WorldCache.shouldCache() holds. Saves are copied into the cache before the
 * normal save runs. Reads ask the cache first and fall back to the normal read when it returns
 * null.
 */
package com.lanranix.projectelo.mixin.shutdown;

import com.lanranix.projectelo.vanillafix.GenerationShutdownOwner;
import com.lanranix.projectelo.world.chunkcacher.WorldCache;
import com.mojang.datafixers.DataFixer;

import java.io.File;

import net.minecraft.class_1923;
import net.minecraft.class_2487;
import net.minecraft.class_2791;
import net.minecraft.class_3218;
import net.minecraft.class_3898;
import net.minecraft.class_3900;
import net.minecraft.class_3977;
import net.minecraft.class_4153;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3898.class)
public abstract class MixinThreadedAnvilChunkStorage extends class_3977 implements GenerationShutdownOwner {


    @Final @Shadow private class_3900 field_17223;

    @Shadow protected abstract class_4153 method_19488();

    @Final @Shadow private class_3218 field_17214;

    public MixinThreadedAnvilChunkStorage(File directory, DataFixer dataFixer, boolean dsync) {
        super(directory, dataFixer, dsync);
    }



    @Override
    public void ranked$shutdown() {
        // The finally block shuts down field_21494 even when closing field_17223 or the nested
        // owner throws. Each cast throws ClassCastException if that object does not implement
        // GenerationShutdownOwner.
        try {
            this.field_17223.close();
            ((GenerationShutdownOwner) this.method_19488().field_21505).ranked$shutdown();
        } finally {
            ((GenerationShutdownOwner) this.field_21494).ranked$shutdown();
        }

    }

    /**
     * While a match world generates, each chunk saved is also kept in WorldCache, and a chunk
     * read is taken from there first.
     */
    @Inject(method = "method_17228", remap = false, at = @At("HEAD"))
    public void onSave(class_2791 chunk, CallbackInfoReturnable<Boolean> cir) {
        if (WorldCache.shouldCache()) WorldCache.addChunk(chunk.method_12004(), chunk, this.field_17214);
    }

    @Inject(method = "method_17979", remap = false, at = @At("HEAD"), cancellable = true)
    public void onGetChunkTag(class_1923 pos, CallbackInfoReturnable<class_2487> cir) {
        // shouldCache() is checked first, so the cache is not queried outside caching.
        class_2487 cached = WorldCache.shouldCache() ? WorldCache.getChunkNbt(pos, this.field_17214) : null;
        // A non-null cached tag becomes the return value, and setReturnValue on this cancellable
        // callback skips the original read.
        if (cached != null) cir.setReturnValue(cached);
    }
}
