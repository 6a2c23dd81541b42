/*
 * Counts consecutive render ticks in which method_3246 is below one, field_4088.method_1493 is
 * false and field_4081 lies in 0..120. Once that streak passes 20 it raises
 * VanillaFixConstants.NEED_REFRESH_PLAYER.
 */
package com.lanranix.projectelo.vanillafix.mixin.ghost;

import com.lanranix.projectelo.vanillafix.VanillaFixConstants;

import net.minecraft.class_310;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
public abstract class MixinWorldRenderer {
    @Shadow @Final private class_310 field_4088;

    @Shadow private double field_4081;
    private int emptyTick = 0;

    @Shadow protected abstract int method_3246();

    @Inject(method = "tick", at = @At("RETURN"))
    public void onTick(CallbackInfo ci) {
        if (this.method_3246() < 1 && !field_4088.method_1493() && this.field_4081 >= 0 && this.field_4081 <= 120) {
            emptyTick++;
            // The flag is set on the 21st consecutive tick and the count restarts, so a lasting
            // state raises it again every 21 ticks.
            if (emptyTick > 20) {
                VanillaFixConstants.NEED_REFRESH_PLAYER = true;
                emptyTick = 0;
            }
        } else {
            // A single tick failing any condition breaks the streak, so only an unbroken run
            // counts.
            emptyTick = 0;
        }
    }
}
