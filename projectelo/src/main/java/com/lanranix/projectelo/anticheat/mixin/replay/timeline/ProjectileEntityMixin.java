/*
 * Records projectiles into the match replay during play and, during replay playback, turns their
 * collisions into a sound plus removal. The shared MCSREloProject.RUNNING_REPLAY flag picks the
 * mode. When it is false, onTick builds one ProjectileEntityTimeLine per projectile from
 * PROJECTILE_TIMELINE and hands it to the personal player tracker. When it is true,
 * onCollisionForRemove looks up PROJECTILE_SOUNDS and cancels the usual collision handling. Both
 * maps are keyed by the value of method_5864, so a type missing from a map falls back to an EMPTY
 * sound type when recording and to no sound on impact.
 */
package com.lanranix.projectelo.anticheat.mixin.replay.timeline;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.Replay;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.item.projectile.ProjectileEntityTimeLine;
import com.lanranix.projectelo.info.match.MatchInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1668;
import net.minecraft.class_1676;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1676.class)
public abstract class ProjectileEntityMixin extends class_1297 {

    /**
     * Each entry maps a projectile type to a function that builds its timeline tagged with a
     * SoundPlayType. The map is filled once by double-brace initialization: an anonymous HashMap
     * subclass whose instance initializer runs the puts during class initialization.
     */
    @Unique
    private static final Map<class_1299<?>, Function<class_1676, ProjectileEntityTimeLine>> PROJECTILE_TIMELINE = new HashMap<class_1299<?>, Function<class_1676, ProjectileEntityTimeLine>>() {{
        put(class_1299.field_6066, entity -> {
            class_1668 fireballEntity = (class_1668) entity;
            ProjectileEntityTimeLine.ProjectileEntityTimeLineBuilder builder =
                    ProjectileEntityTimeLine.ProjectileEntityTimeLineFactory.INSTANCE.getFromEntity(entity, ProjectileEntityTimeLine.SoundPlayType.GHAST_FIREBALL);
            // Only the three entries that cast to class_1668 copy field_7601, field_7600 and
            // field_7599 into setVelocity; every other entry builds without a velocity.
            return builder.setVelocity(fireballEntity.field_7601, fireballEntity.field_7600, fireballEntity.field_7599).build();
        });

        put(class_1299.field_6049, entity -> {
            class_1668 fireballEntity = (class_1668) entity;
            ProjectileEntityTimeLine.ProjectileEntityTimeLineBuilder builder =
                    ProjectileEntityTimeLine.ProjectileEntityTimeLineFactory.INSTANCE.getFromEntity(entity, ProjectileEntityTimeLine.SoundPlayType.BLAZE_FIREBALL);
            return builder.setVelocity(fireballEntity.field_7601, fireballEntity.field_7600, fireballEntity.field_7599).build();
        });

        put(class_1299.field_6127, entity -> {
            return ProjectileEntityTimeLine.ProjectileEntityTimeLineFactory.INSTANCE.getFromEntity(entity, ProjectileEntityTimeLine.SoundPlayType.ENTITY_TRIDENT).build();
        });

        put(class_1299.field_6100, entity -> {
            return ProjectileEntityTimeLine.ProjectileEntityTimeLineFactory.INSTANCE.getFromEntity(entity, ProjectileEntityTimeLine.SoundPlayType.SHULKER_BULLET).build();
        });

        put(class_1299.field_6129, entity -> {
            class_1668 fireballEntity = (class_1668) entity;
            ProjectileEntityTimeLine.ProjectileEntityTimeLineBuilder builder =
                    ProjectileEntityTimeLine.ProjectileEntityTimeLineFactory.INSTANCE.getFromEntity(entity, ProjectileEntityTimeLine.SoundPlayType.DRAGON_FIREBALL);
            return builder.setVelocity(fireballEntity.field_7601, fireballEntity.field_7600, fireballEntity.field_7599).build();
        });

        put(class_1299.field_6130, entity -> {
            return ProjectileEntityTimeLine.ProjectileEntityTimeLineFactory.INSTANCE.getFromEntity(entity, ProjectileEntityTimeLine.SoundPlayType.WITHER_SKULL).build();
        });

        put(class_1299.field_6122, entity -> {
            // An owner holding a crossbow means the arrow was shot from a crossbow rather than a bow
            if (entity.method_24921() != null) {
                // The first stack whose item is class_1802.field_8399 returns ENTITY_SHOT_CROSSBOW
                // at once. An owner that is null or has no such stack falls through to
                // SHOOT_ARROW.
                for (class_1799 itemStack : entity.method_24921().method_5877()) {
                    if (itemStack.method_7909() == class_1802.field_8399) {
                        return ProjectileEntityTimeLine.ProjectileEntityTimeLineFactory.INSTANCE.getFromEntity(entity, ProjectileEntityTimeLine.SoundPlayType.ENTITY_SHOT_CROSSBOW).build();
                    }
                }
            }
            return ProjectileEntityTimeLine.ProjectileEntityTimeLineFactory.INSTANCE.getFromEntity(entity, ProjectileEntityTimeLine.SoundPlayType.SHOOT_ARROW).build();
        });

        put(class_1299.field_6068, entity -> {
            return ProjectileEntityTimeLine.ProjectileEntityTimeLineFactory.INSTANCE.getFromEntity(entity, ProjectileEntityTimeLine.SoundPlayType.SHOOT_SNOWBALL).build();
        });

        put(class_1299.field_6133, entity -> {
            return ProjectileEntityTimeLine.ProjectileEntityTimeLineFactory.INSTANCE.getFromEntity(entity, ProjectileEntityTimeLine.SoundPlayType.FIREWORK_FIRE).build();
        });

        put(class_1299.field_6082, entity -> {
            return ProjectileEntityTimeLine.ProjectileEntityTimeLineFactory.INSTANCE.getFromEntity(entity, ProjectileEntityTimeLine.SoundPlayType.PLAYER_PEARL_THROW).build();
        });

        put(class_1299.field_6045, entity -> {
            return ProjectileEntityTimeLine.ProjectileEntityTimeLineFactory.INSTANCE.getFromEntity(entity, ProjectileEntityTimeLine.SoundPlayType.ENTITY_POTION_THROW).build();
        });
    }};

    /**
     * Maps a projectile type to a function that takes "the hit type is field_1331" and returns the
     * impact sound. Explicit null values behave exactly like absent keys because get returns null
     * for both, so those types are removed without a sound.
     */
    @Unique
    private static final Map<class_1299<?>, Function<Boolean, class_3414>> PROJECTILE_SOUNDS = new HashMap<class_1299<?>, Function<Boolean, class_3414>>() {{
        put(class_1299.field_6066, null);
        put(class_1299.field_6049, null);
        // Only this entry and the next use the Boolean to choose between two sounds; the other
        // non-null entries ignore it.
        put(class_1299.field_6127, hit -> hit ? class_3417.field_15213 : class_3417.field_15104);
        put(class_1299.field_6100, hit -> hit ? class_3417.field_14895 : class_3417.field_14977);
        put(class_1299.field_6129, hit -> class_3417.field_14803);
        put(class_1299.field_6130, null);
        put(class_1299.field_6122, hit -> class_3417.field_15151);
        put(class_1299.field_6068, null);
        put(class_1299.field_6133, null);
        put(class_1299.field_6082, null);
        put(class_1299.field_6045, hit -> class_3417.field_14839);
    }};

    public ProjectileEntityMixin(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Because the injection is at the head and cancellable, ci.cancel() skips the rest of
     * onCollision. Outside replays, or when the hit type is field_1333, the original handling runs
     * unchanged.
     */
    @Inject(method = "onCollision", at = @At("HEAD"), cancellable = true)
    public void onCollisionForRemove(class_239 hitResult, CallbackInfo ci) {

        // During a replay, a projectile that hits something only plays its impact sound and disappears
        if (MCSREloProject.RUNNING_REPLAY && hitResult.method_17783() != class_239.class_240.field_1333) {
            // For example, the entry at 101 plays field_15213 when the hit type is field_1331 and
            // field_15104 for any other non-field_1333 hit.
            Function<Boolean, class_3414> targetSound = PROJECTILE_SOUNDS.get(method_5864());
            if (targetSound != null) {
                method_5783(targetSound.apply(hitResult.method_17783() == class_239.class_240.field_1331), 1F, 1F);
            }
            // Removal and cancellation happen even when no sound is mapped, so every colliding
            // projectile in a replay is removed before the original collision code runs.
            this.method_5650();
            ci.cancel();
        }
    }

    @Inject(method = "tick", at = @At("TAIL"))
    public void onTick(CallbackInfo ci) {
        // Runs at the tail, after the original tick body. It records only outside replay playback
        // and only when method_8608 on field_6002 returns false.
        if (!MCSREloProject.RUNNING_REPLAY && !field_6002.method_8608()) {
            // Record each projectile once, on its second tick
            if (this.field_6012 == 2) {
                // Optional.map turns a null result into empty, so missing match info, a null
                // replay or a null tracker means nothing is recorded. The (class_1676)(Object)
                // cast compiles because it goes through Object, since the mixin itself extends
                // class_1297; at runtime this is the projectile instance.
                MCSREloProject.getMatchInfo().map(MatchInfo::getReplay).map(Replay::getPersonalPlayerTracker)
                        .ifPresent(personalPlayerTracker ->
                                personalPlayerTracker.addTimeLine(
                                        PROJECTILE_TIMELINE.getOrDefault(method_5864(),
                                                targetEntity ->
                                                        ProjectileEntityTimeLine.ProjectileEntityTimeLineFactory.INSTANCE
                                                                .getFromEntity(targetEntity, ProjectileEntityTimeLine.SoundPlayType.EMPTY).build()
                                        ).apply((class_1676) (Object) this)
                                )
                        );
            }

        }
    }

}
