/*
 * Replaces the body of getCurrentChunkHolder on class_3898 with a guarded lookup of the packed
 * position in the shadowed field_17213 map.
 */
package com.lanranix.projectelo.vanillafix.mixin.crash;

import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;

import net.minecraft.class_3193;
import net.minecraft.class_3898;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3898.class)
public class MixinThreadedAnvilChunkStorage {
    @Shadow @Final private Long2ObjectLinkedOpenHashMap<class_3193> field_17213;

    @Inject(method = "getCurrentChunkHolder", at = @At("HEAD"), cancellable = true)
    public void onGetChunkHolder(long pos, CallbackInfoReturnable<class_3193> cir) {
        class_3193 chunkHolder = null;
        try {
            chunkHolder = field_17213.get(pos);
        } catch (ArrayIndexOutOfBoundsException ignored) {
        }
        // Setting the return value at HEAD cancels the original method, and an
        // ArrayIndexOutOfBoundsException from the lookup yields null instead of propagating.
        cir.setReturnValue(chunkHolder);
    }
}
