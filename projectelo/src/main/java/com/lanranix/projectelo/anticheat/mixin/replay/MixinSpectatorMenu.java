/*
 * After each construction of class_531, its command group field is replaced with a
 * RootReplayCommandGroup. The group is passed whether the current match is in play, which is false
 * when no match info exists.
 */
package com.lanranix.projectelo.anticheat.mixin.replay;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.gui.widget.replay.RootReplayCommandGroup;

import net.minecraft.class_531;
import net.minecraft.class_535;
import net.minecraft.class_536;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_531.class)
public class MixinSpectatorMenu {
    @Shadow private class_535 field_3258;

    @Inject(method = "<init>", at = @At("TAIL"))
    public void redirectInitCommandGroup(class_536 closeCallback, CallbackInfo ci) {
        // Because this runs at TAIL, it overwrites whatever group the constructor assigned.
        field_3258 = new RootReplayCommandGroup(MCSREloProject.getMatchInfo()
                .map(matchInfo -> matchInfo.getStatus().isInPlaying()).orElse(false));
    }
}
