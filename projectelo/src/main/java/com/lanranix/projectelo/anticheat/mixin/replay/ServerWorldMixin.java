/*
 * Lets the server world hold replay entities without letting gameplay spawn anything while a
 * replay runs. With RUNNING_REPLAY set, every ordinary spawnEntity call is cut off and reported as
 * successful. Entities enter only through ranked$spawnEntityInReplay, which first stores the
 * entity's current position and rotation as its original spawn. It then adds the entity through
 * the shadowed method_14175 unless field_13960 already has its UUID. replay$createDummyDragon
 * builds and spawns a dragon through that same path.
 */
package com.lanranix.projectelo.anticheat.mixin.replay;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.EntityRememberSpawn;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeDragonSpawnable;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.WorldEntityAddable;

import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1510;
import net.minecraft.class_1937;
import net.minecraft.class_2791;
import net.minecraft.class_2874;
import net.minecraft.class_3218;
import net.minecraft.class_3695;
import net.minecraft.class_5269;
import net.minecraft.class_5321;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = class_3218.class, priority = 1005)
public abstract class ServerWorldMixin extends class_1937 implements WorldEntityAddable, TimeDragonSpawnable {

    @Shadow @Final private Map<UUID, class_1297> field_13960;

    @Shadow protected abstract boolean method_14175(class_1297 entity);

    protected ServerWorldMixin(class_5269 mutableWorldProperties, class_5321<class_1937> registryKey, class_5321<class_2874> dimensionKey, class_2874 dimensionType, Supplier<class_3695> profiler, boolean isClient, boolean isDebug, long seed) {
        super(mutableWorldProperties, registryKey, dimensionKey, dimensionType, profiler, isClient, isDebug, seed);
    }

    @Inject(method = "spawnEntity", at = @At("HEAD"), cancellable = true)
    public void spawnEntity(class_1297 entity, CallbackInfoReturnable<Boolean> cir) { if (MCSREloProject.RUNNING_REPLAY) { cir.setReturnValue(true); cir.cancel(); } }

    @Override
    public void ranked$spawnEntityInReplay(class_1297 entity) {
        ((EntityRememberSpawn) entity).ranked$updateOriginalSpawn();

        // A duplicate UUID is not added again, but the original spawn above has already been
        // overwritten with the entity's current position.
        if (this.field_13960.containsKey(entity.method_5667())) return;
        this.method_14175(entity);
    }

    /**
     * A dragon that enters this world only as a replay entity.
     */
    @Override
    public class_1510 replay$createDummyDragon() {
        // method_5883 may give null; then nothing is spawned and null reaches the caller.
        class_1510 dragon = (class_1510) class_1299.field_6116.method_5883(this);
        if (dragon != null) this.ranked$spawnEntityInReplay(dragon);
        return dragon;
    }

    /**
     * Answers method_8392 with the inherited method_8497 for the same chunk coordinates.
     */
    public class_2791 method_8392(int chunkX, int chunkZ) {
        return super.method_8497(chunkX, chunkZ);
    }
}
