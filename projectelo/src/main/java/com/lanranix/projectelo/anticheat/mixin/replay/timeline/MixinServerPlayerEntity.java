/*
 * Records the server-side player's own activity into the current replay's personal tracker. Each
 * tick, a position or look change is emitted through createMovementTimeline, and the two held
 * stacks are compared against previousHandItem to emit equip timelines. Separate hooks record the
 * start and end of riding and death. Recording requires field_13995 to be non-null and
 * RUNNING_REPLAY to be false, and the per-player fields are the only state shared between ticks.
 */
package com.lanranix.projectelo.anticheat.mixin.replay.timeline;

import com.google.common.collect.Lists;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.Replay;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.TimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.item.ItemEquipTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.player.PlayerPositionLookTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.player.PlayerPositionPosTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.player.PlayerPositionTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.player.PlayerRemoveTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.player.PlayerRideTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.utils.ClientUtils;
import com.mojang.authlib.GameProfile;

import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3222.class)
public abstract class MixinServerPlayerEntity extends class_1657 {

    /**
     * A null value here gates off every hook in this class.
     */
    @Shadow @Final
    public MinecraftServer field_13995;

    /**
     * Exists only to satisfy the class_1657 constructor; Mixin does not copy it into the target.
     */
    public MixinServerPlayerEntity(class_1937 world, class_2338 blockPos, GameProfile gameProfile) {
        super(world, blockPos, gameProfile);
    }

    /**
     * Last recorded pose; only createMovementTimeline reads and updates it.
     */
    @Unique
    private class_243 previousPos = class_243.field_1353;
    @Unique
    private float previousYaw = 0.0f;
    @Unique
    private float previousPitch = 0.0f;
    // main hand and off hand stacks seen on the previous tick
    @Unique
    private final List<class_1799> previousHandItem = class_2371.method_10213(2, class_1799.field_8037);

    /**
     * Follows the same three-way choice as the living-entity version, but without an entity id,
     * with yaw taken from method_5791(), and with the world taken from WorldTypes.current().
     */
    @Unique
    private TimeLine<?> createMovementTimeline() {
        TimeLine<?> result = null;
        if (!this.method_19538().equals(previousPos)) {
            if (previousYaw == this.method_5791() && previousPitch == this.field_5965) {
                result = PlayerPositionPosTimeLine.PlayerPositionPosTimeLineFactory.INSTANCE.getBuilder()
                        .setWorld(WorldTypes.current())
                        .setPosition(ClientUtils.vec3dToVector3f(this.method_19538()))
                        .build();
            } else {
                result = PlayerPositionTimeLine.PlayerPositionTimeLineFactory.INSTANCE.getBuilder()
                        .setWorld(WorldTypes.current())
                        .setPosition(ClientUtils.vec3dToVector3f(this.method_19538()))
                        .setYaw(this.method_5791())
                        .setPitch(this.field_5965)
                        .build();
            }
        } else if (previousYaw != this.method_5791() || previousPitch != this.field_5965) {
            result = PlayerPositionLookTimeLine.PlayerPositionLookTimeLineFactory.INSTANCE.getBuilder()
                    .setWorld(WorldTypes.current())
                    .setYaw(this.method_5791())
                    .setPitch(this.field_5965)
                    .build();
        }

        // Refreshed even when null is returned, so each comparison spans exactly one tick.
        this.previousPos = new class_243(method_23317(), method_23318(), this.method_23321());
        this.previousYaw = this.method_5791();
        this.previousPitch = this.field_5965;
        return result;
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void onTick(CallbackInfo ci) {
        // Movement and equipment are skipped while method_5805 is false, so no pose changes are
        // recorded after death.
        if (!MCSREloProject.RUNNING_REPLAY && this.field_13995 != null && this.field_6002 != null && this.method_5805()) {

            TimeLine<?> moveTimeline = createMovementTimeline();
            if (moveTimeline != null) {
                MCSREloProject.getMatchInfo()
                        .map(MatchInfo::getReplay)
                        .map(Replay::getPersonalPlayerTracker)
                        .ifPresent(personalPlayerTracker -> personalPlayerTracker.addTimeLine(moveTimeline));
            }

            // Index 0 comes from method_7391() and index 1 from field_7544.get(0); this order
            // matches previousHandItem and becomes the slot byte.
            List<class_1799> currentHandItem = Lists.newArrayList(field_7514.method_7391(), field_7514.field_7544.get(0));

            for (int i = 0; i < 2; i++) {
                class_1799 prevStack = this.previousHandItem.get(i);
                // Null entries are treated as field_8037, so the comparisons below never
                // dereference null.
                prevStack = prevStack == null ? class_1799.field_8037 : prevStack;
                class_1799 currStack = currentHandItem.get(i);
                currStack = currStack == null ? class_1799.field_8037 : currStack;

                // Only the item and the method_7942 flag are compared, so a change in count alone
                // emits nothing, while the same item turning method_7942 true emits a new equip
                // timeline.
                if (prevStack.method_7909() != currStack.method_7909()
                        || prevStack.method_7942() != currStack.method_7942()
                ) {
                    // Copied into effectively final locals so the lambda can capture them; the
                    // slot is 0 or 1.
                    byte slot = (byte) i;
                    class_1792 item = currStack.method_7909();
                    boolean hasEnchant = currStack.method_7942();

                    MCSREloProject.getMatchInfo()
                            .map(MatchInfo::getReplay)
                            .map(Replay::getPersonalPlayerTracker)
                            .ifPresent(personalPlayerTracker -> personalPlayerTracker.addTimeLine(
                                    ItemEquipTimeLine.ItemEquipTimeLineFactory.INSTANCE.getBuilder()
                                            .setSlot(slot)
                                            .setItem(item)
                                            .setEnchanted(hasEnchant)
                                            .build()
                            ));
                }

                // The current stack is stored every tick, whether or not it changed, so the next
                // comparison is against this tick.
                this.previousHandItem.set(i, currStack);
            }

        }
    }




    /**
     * Hooked at RETURN so only successful mounts are recorded; a false result from startRiding
     * emits nothing.
     */
    @Inject(method = "startRiding", at = @At("RETURN"))
    public void onStartRiding(class_1297 entity, boolean force, CallbackInfoReturnable<Boolean> cir) {
        if (!MCSREloProject.RUNNING_REPLAY && this.field_13995 != null && cir.getReturnValue()){
            MCSREloProject.getMatchInfo()
                    .map(MatchInfo::getReplay)
                    .map(Replay::getPersonalPlayerTracker)
                    .ifPresent(personalPlayerTracker -> personalPlayerTracker.addTimeLine(
                            PlayerRideTimeLine.PlayerRideTimeLineFactory.INSTANCE.getBuilder().setRiding(true).build()
                    ));
        }
    }


    /**
     * Injected before the requestTeleport call, so a dismount is recorded only on a path of
     * stopRiding that reaches that call.
     */
    @Inject(method = "stopRiding", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/server/network/ServerPlayNetworkHandler;requestTeleport(DDDFF)V")
    )
    public void onStopRiding(CallbackInfo ci) {
        if (!MCSREloProject.RUNNING_REPLAY && this.field_13995 != null) {
            MCSREloProject.getMatchInfo()
                    .map(MatchInfo::getReplay)
                    .map(Replay::getPersonalPlayerTracker)
                    .ifPresent(personalPlayerTracker -> personalPlayerTracker.addTimeLine(
                            PlayerRideTimeLine.PlayerRideTimeLineFactory.INSTANCE.getBuilder().setRiding(false).build()
                    ));
        }
    }

    /**
     * At the TAIL of onDeath the world is read from field_6002 at the time of death, and death is
     * recorded even though the tick hook also stops then.
     */
    @Inject(method = "onDeath", at = @At("TAIL"))
    public void onDeathPlayer(class_1282 source, CallbackInfo ci) {
        if (!MCSREloProject.RUNNING_REPLAY && this.field_13995 != null) {
            MCSREloProject.getMatchInfo()
                    .map(MatchInfo::getReplay)
                    .map(Replay::getPersonalPlayerTracker)
                    .ifPresent(personalPlayerTracker -> personalPlayerTracker.addTimeLine(
                            PlayerRemoveTimeLine.PlayerRemoveTimeLineFactory.INSTANCE.getBuilder()
                                    .setDeath(true)
                                    .setWorld(WorldTypes.fromDimension(this.field_6002.method_8597()))
                                    .build()
                    ));
        }
    }

}
