/*
 * Single-method contract whose implementers return a class_1510 instance when asked.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines;

import net.minecraft.class_1510;

public interface TimeDragonSpawnable {

    class_1510 replay$createDummyDragon();

}
