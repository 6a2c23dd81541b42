/*
 * Swaps in the mod's own piglin barter loot table while a match is in play. The lookup is
 * intercepted at its head and cancelled with that table as the return value; other ids, and any
 * lookup outside a match, fall through to vanilla.
 */
package com.lanranix.projectelo.standardrng.mixin;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.standardrng.NewPiglinBarterLootTable;

import net.minecraft.class_2960;
import net.minecraft.class_39;
import net.minecraft.class_52;
import net.minecraft.class_60;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_60.class)
public class MixinLootManager {
    /**
     * While a match is in play, the piglin barter table is the standard one.
     */
    @Inject(method = "method_367", remap = false, at = @At("HEAD"), cancellable = true)
    public void onGetTable(class_2960 id, CallbackInfoReturnable<class_52> cir) {
        // With no match info the check gives false, so the vanilla table stays in use.
        if (class_39.field_22402.equals(id) && MCSREloProject.getMatchInfo().map(m -> m.getStatus().isInPlaying()).orElse(false)) {
            cir.setReturnValue(NewPiglinBarterLootTable.LOOT_TABLE);
        }
    }
}
