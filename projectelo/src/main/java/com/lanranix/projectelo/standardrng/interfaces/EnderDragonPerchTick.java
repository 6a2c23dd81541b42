package com.lanranix.projectelo.standardrng.interfaces;

/**
 * Implemented by the dragon mixin: the tick count the dragon has spent perching.
 */
public interface EnderDragonPerchTick {
    int getPerchTick();

    void setPerchTick(int tick);
}
