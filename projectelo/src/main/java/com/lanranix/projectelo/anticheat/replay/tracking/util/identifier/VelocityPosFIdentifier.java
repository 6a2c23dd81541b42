/*
 * Identifier value that adds a velocity to the inherited world and position, and folds that
 * velocity into equality and hashing.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.util.identifier;

import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;

import java.util.Objects;

import net.minecraft.class_1160;

/**
 * Adds velocity to the superclass's world and position. The constructor takes position before
 * world, the reverse of WorldPosFIdentifier's order.
 */
public class VelocityPosFIdentifier extends WorldPosFIdentifier {

    private final class_1160 velocity;

    public VelocityPosFIdentifier(class_1160 pos, WorldTypes world, class_1160 velocity) {
        super(world, pos);
        this.velocity = velocity;
    }

    public class_1160 getVelocity() {
        return velocity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!super.equals(o)) return false;

        // This cast is reached only after super.equals has accepted o.
        VelocityPosFIdentifier that = (VelocityPosFIdentifier) o;

        // Objects.equals counts two null velocities as equal.
        return Objects.equals(velocity, that.velocity);
    }

    @Override
    public int hashCode() {
        // Includes the same velocity that equals compares, so equal objects hash alike; a null
        // velocity adds 0 to the hash.
        return Objects.hash(super.hashCode(), velocity);
    }
}
