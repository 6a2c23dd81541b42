/*
 * Declares one method that clears all block-breaking information an implementer holds.
 */
package com.lanranix.projectelo.anticheat.replay.render;

public interface BlockBreakingStack {
    void ranked$clearAllBreakingInfo();
}
