package com.lanranix.projectelo.anticheat;

/**
 * Shared mutable timestamps, zero until written; any code may overwrite them.
 */
public class AntiCheatConsistent {
    public static long CHANGE_POSE_TIME = 0L;
    public static long CHANGE_RD_TIME = 0L;
}
