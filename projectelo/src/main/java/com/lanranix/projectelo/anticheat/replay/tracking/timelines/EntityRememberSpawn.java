/*
 * Declares accessors for a stored position and a float pair, plus a method that refreshes both.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines;

import net.minecraft.class_243;
import net.minecraft.class_3545;

public interface EntityRememberSpawn {

    class_243 ranked$getOriginalSpawnPos();

    class_3545<Float, Float> ranked$getOriginalSpawnYawAndPitch();

    void ranked$updateOriginalSpawn();
}
