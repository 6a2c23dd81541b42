/*
 * Records replay timelines for nearby living entities, except instances of class_1657, class_1510
 * and class_1508. At most once per server tick, the return of travel checks whether the entity is
 * within AntiCheatConfig.getReplayEntityTrackingDistance() of field_1724. Entering that range
 * emits an add timeline, staying in it emits a movement timeline, and leaving it emits a remove
 * timeline. The fields lastTick, nearPlayer and the previous pose carry that state from one tick
 * to the next, and deaths and damage are recorded by separate hooks. Every timeline goes to the
 * personal player tracker of the current match's replay, and nothing is recorded while
 * RUNNING_REPLAY is set or when no match info is present.
 */
package com.lanranix.projectelo.anticheat.mixin.replay.timeline;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.AntiCheatConfig;
import com.lanranix.projectelo.anticheat.replay.Replay;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.TimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.dragon.DragonHealthTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.entity.EntityAddTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.entity.EntityDamageTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.entity.EntityMoveLookTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.entity.EntityMovePosTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.entity.EntityMoveTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.entity.EntityRemoveTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.utils.ClientUtils;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1508;
import net.minecraft.class_1510;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

/**
 * Each injected field below becomes a separate copy on every class_1309 instance, so tracking
 * state is kept per entity.
 */
@Mixin(class_1309.class)
public abstract class LivingEntityMixin extends class_1297 {


    /**
     * Shadowed so the add timeline can read the item id of the stack this method returns.
     */
    @Shadow
    public abstract class_1799 method_6047();

    /**
     * Shadowed so the dragon health timeline can read the value after damage has been applied.
     */
    @Shadow
    public abstract float method_6032();



    /**
     * Present only because extending class_1297 requires a matching constructor; Mixin does not
     * merge it into the target class.
     */
    public LivingEntityMixin(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Server tick (method_3780) of the last handled travel call, so repeated calls within one tick
     * are skipped; starting at 0 means a call while the counter is still 0 is skipped as well.
     */
    @Unique
    public long lastTick = 0;
    /**
     * True when the entity was in range on the last processed tick; this chooses add versus move
     * and makes the remove timeline fire only on the transition out of range.
     */
    @Unique
    public boolean nearPlayer = false;

    /**
     * Last recorded pose, compared against the current pose by createMovementTimeline; only that
     * method updates it.
     */
    @Unique
    private class_243 previousPos = class_243.field_1353;
    @Unique
    private float previousYaw = 0.0f;
    @Unique
    private float previousPitch = 0.0f;

    /**
     * Chooses the smallest timeline for what changed since the last call, using exact equality so
     * any difference counts: a new position with the same yaw and pitch gives a position-only
     * timeline, a new position plus any angle change gives the full move, angles alone give the
     * look-only timeline, and no change returns null.
     */
    @Unique
    private TimeLine<?> createMovementTimeline() {
        TimeLine<?> result = null;
        if (!this.method_19538().equals(previousPos)) {
            if (previousYaw == this.field_6031 && previousPitch == this.field_5965) {
                result = EntityMovePosTimeLine.EntityMovePosTimeLineFactory.INSTANCE.getBuilder()
                        .setWorld(WorldTypes.fromDimension(this.field_6002.method_8597()))
                        .setPosition(ClientUtils.vec3dToVector3f(this.method_19538()))
                        .setEntityId(this.method_5628())
                        .build();
            } else {
                result = EntityMoveTimeLine.EntityMoveTimeLineFactory.INSTANCE.getBuilder()
                        .setWorld(WorldTypes.fromDimension(this.field_6002.method_8597()))
                        .setPosition(ClientUtils.vec3dToVector3f(this.method_19538()))
                        .setYaw(this.field_6031)
                        .setPitch(this.field_5965)
                        .setEntityId(this.method_5628())
                        .build();
            }
        } else if (previousYaw != this.field_6031 || previousPitch != this.field_5965) {
            result = EntityMoveLookTimeLine.EntityMoveLookTimeLineFactory.INSTANCE.getBuilder()
                    .setWorld(WorldTypes.fromDimension(this.field_6002.method_8597()))
                    .setYaw(this.field_6031)
                    .setPitch(this.field_5965)
                    .setEntityId(this.method_5628())
                    .build();
        }

        // The stored pose is refreshed on every call, including calls that return null, so the
        // next comparison is always against the previous processed tick.
        this.previousPos = new class_243(method_23317(), method_23318(), this.method_23321());
        this.previousYaw = this.field_6031;
        this.previousPitch = this.field_5965;
        return result;
    }



    /**
     * Runs after travel finishes, so the recorded position is the one this tick produced.
     */
    @Inject(method = "travel", at = @At(value = "RETURN"))
    public void onTravel(class_243 movementInput, CallbackInfo ci) {
        // Requires a non-null field_1724 and method_8503, a new tick value, an entity outside the
        // three excluded types, and method_5805 true; once that turns false, this hook stops and
        // removal is left to onDeath.
        if (!MCSREloProject.RUNNING_REPLAY &&
                class_310.method_1551().field_1724 != null &&
                this.field_6002.method_8503() != null &&
                this.lastTick != this.field_6002.method_8503().method_3780() &&
                !((Object) this instanceof class_1657) &&
                !((Object) this instanceof class_1510) &&
                !((Object) this instanceof class_1508) &&
                this.method_5805()
        ) {
            // The tick is consumed before the range test, so out-of-range ticks also count toward
            // the once-per-tick limit.
            this.lastTick = this.field_6002.method_8503().method_3780();
            // Distance is measured between block positions through method_19771, not between exact
            // coordinates.
            if (class_310.method_1551().field_1724.method_24515().method_19771(
                    this.method_24515(),
                    AntiCheatConfig.getReplayEntityTrackingDistance()
            )) {
                // On entering range, the full pose, registry type id and held item id are sent so
                // the replay can spawn the entity. The stored previous pose is not touched here,
                // so the first move after this compares against whatever was stored earlier.
                if (!this.nearPlayer) {
                    MCSREloProject.getMatchInfo()
                            .map(MatchInfo::getReplay)
                            .map(Replay::getPersonalPlayerTracker)
                            .ifPresent(personalPlayerTracker -> personalPlayerTracker.addTimeLine(
                                    EntityAddTimeLine.EntityAddTimeLineFactory.INSTANCE.getBuilder()
                                            .setWorld(WorldTypes.fromDimension(this.field_6002.method_8597()))
                                            .setPosition(ClientUtils.vec3dToVector3f(this.method_19538()))
                                            .setYaw(this.field_6031)
                                            .setPitch(this.field_5965)
                                            .setEntityId(this.method_5628())
                                            .setEntityTypeId(class_2378.field_11145.method_10249(this.method_5864()))
                                            .setItemId(class_1792.method_7880(method_6047().method_7909()))
                                            .build()
                            ));
                } else {
                    // Already in range, so only a change since the last tick is recorded; a null
                    // result means nothing moved.
                    TimeLine<?> moveTimeline = createMovementTimeline();
                    if (moveTimeline != null) {
                        MCSREloProject.getMatchInfo()
                                .map(MatchInfo::getReplay)
                                .map(Replay::getPersonalPlayerTracker)
                                .ifPresent(personalPlayerTracker -> personalPlayerTracker.addTimeLine(moveTimeline));
                    }
                }
                this.nearPlayer = true;
            } else {
                // A remove with death false marks the entity leaving range, unlike the onDeath
                // hook, which sets death true.
                if (this.nearPlayer) {
                    MCSREloProject.getMatchInfo()
                            .map(MatchInfo::getReplay)
                            .map(Replay::getPersonalPlayerTracker)
                            .ifPresent(personalPlayerTracker -> personalPlayerTracker.addTimeLine(
                                    EntityRemoveTimeLine.EntityRemoveTimeLineFactory.INSTANCE.getBuilder()
                                            .setWorld(WorldTypes.fromDimension(this.field_6002.method_8597()))
                                            .setEntityId(this.method_5628())
                                            .setDeath(false)
                                            .build()
                            ));
                }
                this.nearPlayer = false;
            }
        }
    }

    /**
     * Fires right after setPose in onDeath. The method_8608 check limits it to the world instance
     * where that value is false, and the range test uses the same distance as tracking. nearPlayer
     * is not reset here.
     */
    @Inject(method = "onDeath", at = @At(value = "INVOKE", target = "Lnet/minecraft/entity/LivingEntity;setPose(Lnet/minecraft/entity/EntityPose;)V", shift = At.Shift.AFTER))
    public void onDeath(CallbackInfo ci) {
        if (!MCSREloProject.RUNNING_REPLAY &&
                class_310.method_1551().field_1724 != null &&
                class_310.method_1551().method_1576() != null &&
                this.field_6002 != null &&
                !this.field_6002.method_8608() &&
                class_310.method_1551().field_1724.method_24515().method_19771(
                        this.method_24515(),
                        AntiCheatConfig.getReplayEntityTrackingDistance()
                )
        ) {
            MCSREloProject.getMatchInfo()
                .map(MatchInfo::getReplay)
                .map(Replay::getPersonalPlayerTracker)
                .ifPresent(personalPlayerTracker -> personalPlayerTracker.addTimeLine(
                        EntityRemoveTimeLine.EntityRemoveTimeLineFactory.INSTANCE.getBuilder()
                                .setWorld(WorldTypes.fromDimension(this.field_6002.method_8597()))
                                .setEntityId(this.method_5628())
                                .setDeath(true)
                                .build()
                ));
        }
    }

    /**
     * CAPTURE_FAILHARD means the captured locals after cir must exactly match the target method's
     * locals at TAIL; if they differ, applying the mixin fails instead of silently skipping.
     */
    @Inject(method = "damage", at = @At("TAIL"), locals = LocalCapture.CAPTURE_FAILHARD)
    public void onTakeDamage(class_1282 source,
                             float amount,
                             CallbackInfoReturnable<Boolean> cir,
                             float originalAmount,
                             boolean blocked,
                             float reducedAmount,
                             boolean wasHurt,
                             class_1297 attacker,
                             boolean prevHurtInvuln
    ) {
        // Blocked hits and non-positive amounts are ignored, as are replay playback, a null
        // field_1724 and worlds where method_8608 is true.
        if (!blocked
                && amount > 0
                && !MCSREloProject.RUNNING_REPLAY
                && class_310.method_1551().field_1724 != null
                && !this.field_6002.method_8608()
        ) {
            // Entities of type field_6116 skip the range check; only those that are also
            // class_1510 record health, rounded up by method_15386, so 37.2 is recorded as 38.
            if (this.method_5864() == class_1299.field_6116) {
                if ((Object) this instanceof class_1510) {
                    MCSREloProject.getMatchInfo()
                            .map(MatchInfo::getReplay)
                            .map(Replay::getPersonalPlayerTracker)
                            .ifPresent(personalPlayerTracker -> personalPlayerTracker.addTimeLine(
                                    DragonHealthTimeLine.DragonHealthTimeLineFactory.INSTANCE.getBuilder()
                                            .setHealth(class_3532.method_15386(this.method_6032()))
                                            .build()
                            ));
                }
            } else if (class_310.method_1551().field_1724.method_24515().method_19771(
                    this.method_24515(),
                    AntiCheatConfig.getReplayEntityTrackingDistance()
            )) {
                // Other entities in range record the entity and the attacker captured from the
                // damage method's locals.
                EntityDamageTimeLine.EntityDamageTimeLineBuilder damageTimeline = EntityDamageTimeLine.EntityDamageTimeLineFactory.INSTANCE.getBuilder()
                        .setWorld(WorldTypes.fromDimension(this.field_6002.method_8597()))
                        .setEntity(this)
                        .setAttacker(attacker);
                // build is called inside the lambda, so the timeline is created only when a
                // tracker is present.
                MCSREloProject.getMatchInfo()
                        .map(MatchInfo::getReplay)
                        .map(Replay::getPersonalPlayerTracker)
                        .ifPresent(personalPlayerTracker -> personalPlayerTracker.addTimeLine(
                                damageTimeline.build()
                        ));
            }
        }
    }
}
