/*
 * Marks which path getChunkBlocking takes by writing a number into the shared static
 * LogContainer.LITHIUM_STACK_INDEX: 1 just before its CompletableFuture.getNow call, then 2 or 3
 * from the ChunkStatus comparison. The last write wins, so the field holds the most recent marker
 * reached.
 */
package com.lanranix.projectelo.mixin.compatible;

import com.lanranix.projectelo.LogContainer;

import net.minecraft.class_2806;
import net.minecraft.class_3215;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = class_3215.class, priority = 1001)
public class LithiumFix {

    /**
     * With require = 0, a getChunkBlocking without this call leaves loading unaffected, and index
     * 1 is then never written here.
     */
    @Inject(method = "getChunkBlocking", at = @At(value = "INVOKE", target = "Ljava/util/concurrent/CompletableFuture;getNow(Ljava/lang/Object;)Ljava/lang/Object;"), require = 0)
    public void chunkBlockingFix1(CallbackInfoReturnable<?> ci){
        LogContainer.LITHIUM_STACK_INDEX = 1;
    }


    @Redirect(method = "getChunkBlocking", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/chunk/ChunkStatus;isAtLeast(Lnet/minecraft/world/chunk/ChunkStatus;)Z"), require = 0)
    public boolean chunkBlockingFix2(class_2806 status, class_2806 requiredStatus){
        // Returns the same result method_12165 gives for the same arguments, so only the marker
        // changes: 2 when true, 3 when false.
        if (status.method_12165(requiredStatus)) {
            LogContainer.LITHIUM_STACK_INDEX = 2;
            return true;
        } else {
            LogContainer.LITHIUM_STACK_INDEX = 3;
            return false;
        }
    }
}
