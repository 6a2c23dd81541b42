/*
 * Declares one callback through which an entity is spawned into a replay.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines;

import net.minecraft.class_1297;

public interface TimeEntityAddable{
    void spawnEntityInReplay(class_1297 entity);
}
