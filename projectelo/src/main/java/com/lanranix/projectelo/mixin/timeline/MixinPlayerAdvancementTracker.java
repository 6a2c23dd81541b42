/*
 * Reports each advancement granted during a started match to the Elo web socket as a
 * match_timeline event. The hook runs just before the advancement's rewards are applied in
 * grantCriterion.
 */
package com.lanranix.projectelo.mixin.timeline;

import com.lanranix.projectelo.EloWebSocket;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.info.match.MatchInfo;

import java.util.Objects;

import net.minecraft.class_161;
import net.minecraft.class_2382;
import net.minecraft.class_2985;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2985.class)
public class MixinPlayerAdvancementTracker {


    @Shadow private class_3222 field_13391;

    @Inject(method = "grantCriterion", at = @At(value = "INVOKE", target = "Lnet/minecraft/advancement/AdvancementRewards;apply(Lnet/minecraft/server/network/ServerPlayerEntity;)V"))
    public void onCompleteAdvancement(class_161 advancement, String criterionName, CallbackInfoReturnable<Boolean> cir) {


        // Only a match whose status is STARTED is reported; with no match info the check yields
        // false and nothing is sent.
        if (MCSREloProject.getMatchInfo().map(matchInfo -> matchInfo.getStatus() == MatchInfo.Status.STARTED).orElse(false)) {
            // Advancements whose method_686() is null are skipped.
            if (advancement.method_686() != null) {
                // Slashes in the path become dots, e.g. story/enter_the_nether becomes
                // story.enter_the_nether.
                String advancementID = advancement.method_688().method_12832().replaceAll("/", ".");
                // For entering the nether or the end, the stored LATEST_PLAYER_OVERWORLD_POS is
                // sent instead of the player's current position.
                class_2382 pos = !Objects.equals(advancementID, "story.enter_the_nether") && !Objects.equals(advancementID, "story.enter_the_end") ? this.field_13391.method_24515() : MCSREloProject.LATEST_PLAYER_OVERWORLD_POS;

                // Sends the ID, x, y, z, method_823 of method_686 and the tracker's current tick
                // count.
                EloWebSocket.getInstance().send("match_timeline",
                        advancementID,
                        pos.method_10263(),
                        pos.method_10264(),
                        pos.method_10260(),
                        advancement.method_686().method_823(),
                        MCSREloProject.getMatchInfo().get().getReplay().getPersonalPlayerTracker().getCurrentTicks()
                );
            }
        }
    }
}
