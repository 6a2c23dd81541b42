/*
 * Mixed into the client player class, it runs after each tick and raises the shared
 * VanillaFixConstants.NEED_REFRESH_PLAYER flag when the world check keeps failing or the height
 * gets too low; it only ever sets the flag, never clears it.
 */
package com.lanranix.projectelo.vanillafix.mixin.ghost;

import com.lanranix.projectelo.vanillafix.VanillaFixConstants;
import com.mojang.authlib.GameProfile;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_746.class)
public abstract class MixinClientPlayerEntity extends class_1657 {

    /**
     * Counts consecutive ticks on which the world check fails.
     */
    private int emptyTick = 0;

    public MixinClientPlayerEntity(class_1937 world, class_2338 pos, GameProfile gameProfile) {
        super(world, pos, gameProfile);

    }


    // Requests a player refresh when the player's chunk stays unloaded for more than 20 ticks
    // or the player has fallen below y = -100.
    @Inject(method = "tick", at = @At("TAIL"))
    public void onTick(CallbackInfo ci) {
        if (!this.field_6002.method_8393(this.field_6024, this.field_5980)) {
            emptyTick++;
            // Strictly greater than 20, so the flag is raised on the 21st failing tick in a row;
            // the count then restarts, so it fires again 21 ticks later.
            if (emptyTick > 20) {
                VanillaFixConstants.NEED_REFRESH_PLAYER = true;
                emptyTick = 0;
            }

        } else if (this.method_23318() < -100.0) {
            // Raised on every such tick, and emptyTick is left unchanged here rather than reset.
            VanillaFixConstants.NEED_REFRESH_PLAYER = true;
        } else {
            emptyTick = 0;
        }
        
    }

}
