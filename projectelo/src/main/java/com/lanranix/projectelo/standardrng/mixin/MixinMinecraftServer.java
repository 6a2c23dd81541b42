/*
 * Forces the server's spawn radius to zero for every world passed in.
 */
package com.lanranix.projectelo.standardrng.mixin;

import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MinecraftServer.class)
public class MixinMinecraftServer {
    @Inject(method = "getSpawnRadius", at = @At("HEAD"), cancellable = true)
    public void fixedSpawnRadius(class_3218 world, CallbackInfoReturnable<Integer> cir) {
        // Cancelling at HEAD with 0 skips the method's own body, so any configured radius is
        // ignored.
        cir.setReturnValue(0);
    }
}
