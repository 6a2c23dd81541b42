/*
 * Stores the current wall-clock milliseconds in AntiCheatConfig.CHANGE_RD_TIME each time the
 * static method_18530 on the target finishes, so other code can read when it last ran.
 */
package com.lanranix.projectelo.anticheat.mixin;

import com.lanranix.projectelo.anticheat.AntiCheatConfig;

import net.minecraft.class_315;
import net.minecraft.class_316;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_316.class)
public class MixinOption {
    /**
     * remap = false keeps method_18530 as the literal target name.
     */
    @Inject(method = "method_18530", at = @At(value = "TAIL"), remap = false)
    private static void onChangeRD(class_315 gameOptions, Double value, CallbackInfo ci) {
        AntiCheatConfig.CHANGE_RD_TIME = System.currentTimeMillis();
    }
}
