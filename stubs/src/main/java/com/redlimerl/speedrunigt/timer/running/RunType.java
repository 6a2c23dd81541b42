// Stand-in for SpeedRunIGT's com.redlimerl.speedrunigt.timer.running.RunType (how the run's world seed was chosen).
package com.redlimerl.speedrunigt.timer.running;

public enum RunType {
    RANDOM_SEED,
    SET_SEED
}
