/*
 * Single-method contract through which a class_1297 entity is handed to the implementer.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines;

import net.minecraft.class_1297;

public interface WorldEntityAddable {

    void ranked$spawnEntityInReplay(class_1297 entity);
}
