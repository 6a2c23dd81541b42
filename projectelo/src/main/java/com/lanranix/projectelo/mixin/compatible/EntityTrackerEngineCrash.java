/*
 * Hooks into Lithium's EntityTrackerEngine and cancels both addListener and removeListener at
 * their start while the replay processor exists and reports itself active. The mixin is @Pseudo
 * and each injection uses require = 0, so a missing target class or method does not stop the game
 * from loading.
 */
package com.lanranix.projectelo.mixin.compatible;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.ReplayProcessor;

import me.jellysquid.mods.lithium.common.entity.tracker.EntityTrackerEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(EntityTrackerEngine.class)
public class EntityTrackerEngineCrash {

    @Inject(method = "addListener", remap = false, at = @At("HEAD"), cancellable = true, require = 0)
    private void cancelListenerAdd(CallbackInfo ci) {
        // When there is no replay processor, the Optional maps to false and the original call runs
        // unchanged.
        if (MCSREloProject.getReplayProcessor().map(ReplayProcessor::isActive).orElse(false)) ci.cancel();
    }

    @Inject(method = "removeListener", remap = false, at = @At("HEAD"), cancellable = true, require = 0)
    private void cancelListenerRemove(CallbackInfo ci) {
        if (MCSREloProject.getReplayProcessor().map(ReplayProcessor::isActive).orElse(false)) ci.cancel();
    }

}
