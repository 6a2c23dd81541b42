/*
 * Adds an orbit camera for replay viewing on top of the game camera. Distance, pitch, yaw and an
 * on/off flag are stored here and changed through the CinematicCamera setters. While the mode is
 * on and a replay runs, update is cut short just before its first setRotation call. The camera
 * then focuses the replayed player's target, applies the stored yaw and pitch, and sits on that
 * target's interpolated position. It moves the local player there and backs off by the
 * interpolated distance. Otherwise the camera keeps the entity and mode passed in, and while the
 * mode is on, the submerged fluid state is reported as empty.
 */
package com.lanranix.projectelo.anticheat.mixin.replay.cinematic;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.ReplayEntityTracker;
import com.lanranix.projectelo.anticheat.replay.ReplayProcessor;
import com.lanranix.projectelo.anticheat.replay.tracking.cinematic.CinematicCamera;

import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_4184.class)
public abstract class MixinCamera implements CinematicCamera {

    @Shadow private class_1297 field_18711;
    @Shadow private boolean field_18719;
    @Shadow private float field_18721;
    @Shadow private float field_18722;

    @Shadow protected abstract void method_19324(double forward, double up, double left);
    @Shadow protected abstract void method_19325(float yaw, float pitch);
    @Shadow protected abstract void method_19327(double x, double y, double z);
    @Shadow public abstract float method_19329();
    @Shadow public abstract class_243 method_19326();

    /**
     * The previous distance is kept so the backward offset can be blended between two ticks
     * instead of jumping.
     */
    private float prevCinematicDistance = 5.0f, cinematicDistance = 5.f;
    private float cinematicPitch = 30.0f, cinematicYaw = 30.0f;
    private boolean cinematicActivate = false;

    @Override
    public void setCinematicDistance(float distance) {
        // Each call shifts the current value into the previous one, so two calls in one tick lose
        // the first value from the blend.
        this.prevCinematicDistance = this.cinematicDistance;
        this.cinematicDistance = distance;
    }

    @Override
    public float getCinematicDistance() {
        return this.cinematicDistance;
    }

    @Override
    public void setCinematicPitchRotation(float rotation) {
        this.cinematicPitch = rotation;
    }

    @Override
    public float getCinematicPitchRotation() {
        return this.cinematicPitch;
    }

    @Override
    public void setCinematicYawRotation(float rotation) {
        this.cinematicYaw = rotation;
    }

    @Override
    public float getCinematicYawRotation() {
        return this.cinematicYaw;
    }

    @Override
    public void setCinematicActive(boolean active) {
        this.cinematicActivate = active;
    }

    @Override
    public boolean isCinematicActivated() {
        // The flag alone does nothing: outside a running replay the camera always behaves as
        // vanilla.
        return this.cinematicActivate && MCSREloProject.RUNNING_REPLAY;
    }

    @Inject(method = "update", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/render/Camera;setRotation(FF)V", ordinal = 0, shift = At.Shift.BEFORE), cancellable = true)
    public void onRenderCamera(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta, CallbackInfo ci) {
        class_746 player = class_310.method_1551().field_1724;
        if(this.isCinematicActivated() && player != null) {
            // Forced on for the whole time the cinematic path runs; each fallback below puts back
            // the passed-in value.
            this.field_18719 = true;

            if(MCSREloProject.getReplayProcessor().isPresent()) {
                ReplayProcessor processor = MCSREloProject.getReplayProcessor().get();
                // Empty when there is no active tracker, which the visibility check below treats
                // as not visible.
                Optional<ReplayEntityTracker<?>> replayEntity = processor.getActiveTracker().map(tracker -> tracker.getEntityManager().getPlayerTracker());

                // fall back to the vanilla camera while the replayed player is not visible
                if(!replayEntity.map(ReplayEntityTracker::isVisible).orElse(false)) {
                    this.field_18719 = thirdPerson;
                    this.field_18711 = focusedEntity;
                    return;
                }
                // Only in a class_638 world is the focus swapped to the replayed target; otherwise
                // the entity assigned earlier in update stays.
                if(area instanceof class_638)
                    this.field_18711 = replayEntity.get().getTarget();
            }

            // A null focus cannot be positioned, so the camera falls back to the passed-in entity
            // and the vanilla path.
            if(this.field_18711 == null) {
                this.field_18719 = thirdPerson;
                this.field_18711 = focusedEntity;
                return;
            }

            // Yaw and pitch come from the stored values, not from the focused entity's own
            // rotation.
            this.method_19325(this.getCinematicYawRotation(), this.getCinematicPitchRotation());
            // Each axis interpolates the target's previous and current coordinate by tickDelta. Y
            // also adds field_18722 interpolated towards field_18721.
            this.method_19327(
                    class_3532.method_16436(tickDelta, this.field_18711.field_6014, this.field_18711.method_23317()),
                    class_3532.method_16436(tickDelta, this.field_18711.field_6036, this.field_18711.method_23318())
                            + class_3532.method_16439(tickDelta, this.field_18722, this.field_18721),
                    class_3532.method_16436(tickDelta, this.field_18711.field_5969, this.field_18711.method_23321())
            );
            // The local player is moved to the camera's position computed above, so it follows the
            // orbit point every frame.
            player.method_5814(this.method_19326().field_1352, this.method_19326().field_1351, this.method_19326().field_1350);

            // A negative forward move pulls the camera back. With previous 5, current 5.4 and
            // tickDelta 0.5 it moves 5.2 back along its facing.
            this.method_19324(class_3532.method_16439(tickDelta, -prevCinematicDistance, -getCinematicDistance()), 0.0, 0.0);
            // Cancelling skips the rest of vanilla update, which would otherwise reset rotation
            // and position.
            ci.cancel();
        } else {
            // Outside cinematic mode the fields are restored from the arguments, undoing any
            // earlier cinematic frame.
            this.field_18719 = thirdPerson;
            this.field_18711 = focusedEntity;
        }
    }

    @Inject(method = "getSubmergedFluidState", at = @At("HEAD"), cancellable = true)
    public void updateFluidState(CallbackInfoReturnable<class_3610> cir) {
        // The state of class_3612.field_15906 is returned, so the camera is never treated as
        // inside a fluid in this mode.
        if(this.isCinematicActivated())
            cir.setReturnValue(class_3612.field_15906.method_15785());
    }
}
