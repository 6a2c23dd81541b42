package com.lanranix.projectelo.anticheat;

/**
 * Shared mutable timestamps, zero until written; any code may overwrite them.
 */
public class AntiCheatConfig {
    public static long CHANGE_POSE_TIME = 0L;
    public static long CHANGE_RD_TIME = 0L;

    /**
     * Blocks around the local player within which other entities are recorded for the replay.
     */
    private static final double REPLAY_ENTITY_TRACKING_DISTANCE = 48.0;

    public static double getReplayEntityTrackingDistance() {
        return REPLAY_ENTITY_TRACKING_DISTANCE;
    }
}
