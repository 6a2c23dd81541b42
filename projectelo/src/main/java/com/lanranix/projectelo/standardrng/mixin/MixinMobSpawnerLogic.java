/*
 * Routes the random rolls made while a mob spawner updates through a server-wide RNGState stream
 * when the spawner's entity id matches field_6099. Other spawners keep their own Random.
 */
package com.lanranix.projectelo.standardrng.mixin;

import com.lanranix.projectelo.standardrng.RNGState;

import java.util.Random;

import net.minecraft.class_1299;
import net.minecraft.class_1917;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_1917.class)
public abstract class MixinMobSpawnerLogic {
    @Shadow @Nullable protected abstract class_2960 method_8281();

    @Shadow public abstract class_1937 method_8271();

    /**
     * This replaces every Random.nextInt(int) call in updateSpawns. The bound is passed on
     * unchanged, so results stay in 0..bound-1.
     */
    @Redirect(method = "updateSpawns", at = @At(value = "INVOKE", target = "Ljava/util/Random;nextInt(I)I"))
    private int blazeSpawnerRng(Random random, int bound) {
        // A null from the @Nullable method_8281 just makes equals return false, so such a spawner
        // falls through to its vanilla Random.
        if (class_1299.method_5890(class_1299.field_6099).equals(this.method_8281())) { //blaze
            // Every matching spawner draws from the same BLAZE_SPAWN stream, so one spawner's
            // rolls advance the sequence the next one sees.
            return RNGState.fromServer(((class_3218)this.method_8271()).method_8503()).getRandom(RNGState.Type.BLAZE_SPAWN).nextInt(bound);
        }
        return random.nextInt(bound);
    }
}
