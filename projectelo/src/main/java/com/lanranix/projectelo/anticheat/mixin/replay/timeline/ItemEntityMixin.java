/*
 * Records an ItemEntityTimeLine at the end of an item entity's tick when field_7204 equals 1 and
 * the entity is near the local player. The mixin extends class_1297 so it can read the entity's
 * own position, velocity, rotation and id directly. It shadows method_6983 to get the carried
 * stack, and sends the entry to the personal tracker of the current match's replay.
 */
package com.lanranix.projectelo.anticheat.mixin.replay.timeline;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.Replay;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.item.projectile.ItemEntityTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.utils.ClientUtils;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1542.class)
public abstract class ItemEntityMixin extends class_1297 {

    @Shadow
    private int field_7204;

    @Shadow
    public abstract class_1799 method_6983();

    /**
     * This constructor exists only to satisfy the superclass; Mixin merges the class into its
     * target and never creates it on its own.
     */
    public ItemEntityMixin(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    @Inject(method = "tick", at = @At("TAIL"))
    public void onItemEntitySpawn(CallbackInfo ci) {
        class_746 player = class_310.method_1551().field_1724;

        // Every condition must hold: no replay playback, field_9236 false, field_7204 exactly 1,
        // field_5988 false, and a local player within 6.0 of the entity. player == null is tested
        // before the distance call, so that call never receives a null player.
        if (MCSREloProject.RUNNING_REPLAY || field_6002.field_9236 || field_7204 != 1 || field_5988 || player == null || !player.method_24515().method_19771(method_24515(), 6.0)) {
            return;
        }

        MCSREloProject.getMatchInfo()
                .map(MatchInfo::getReplay)
                .map(Replay::getPersonalPlayerTracker)
                .ifPresent(personalPlayerTracker -> personalPlayerTracker.addTimeLine(
                                ItemEntityTimeLine.ItemEntityTimeLineFactory.INSTANCE.getBuilder()
                                        .setWorld(WorldTypes.fromDimension(field_6002.method_8597()))
                                        .setPosition(ClientUtils.vec3dToVector3f(method_19538()))
                                        .setVelocity(method_18798())
                                        .setPitch(field_5965)
                                        .setYaw(field_6031)
                                        .setEntityId(method_5628())
                                        .setItem(method_6983().method_7909())
                                        .build()
                        )
                );
    }

}
