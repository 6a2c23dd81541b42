package com.lanranix.projectelo.anticheat.replay.tracking.cinematic;

/**
 * Implemented by the camera mixin: an orbit camera around the replayed player.
 */
public interface CinematicCamera {
    void setCinematicDistance(float distance);

    float getCinematicDistance();

    void setCinematicPitchRotation(float pitch);

    float getCinematicPitchRotation();

    void setCinematicYawRotation(float yaw);

    float getCinematicYawRotation();

    void setCinematicActive(boolean active);

    boolean isCinematicActivated();
}
