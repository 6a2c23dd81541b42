/*
 * While a replay is running, every spawnEntity call on class_3233 is cancelled at its head, so the
 * original method body never adds the entity.
 */
package com.lanranix.projectelo.anticheat.mixin.replay;

import com.lanranix.projectelo.MCSREloProject;

import net.minecraft.class_1297;
import net.minecraft.class_3233;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3233.class)
public class ChunkRegionMixin {

    @Inject(method = "spawnEntity", at = @At("HEAD"), cancellable = true)
    public void spawnEntity(class_1297 entity, CallbackInfoReturnable<Boolean> cir) {
        if (MCSREloProject.RUNNING_REPLAY) {
            cir.cancel();
        }
    }
}
