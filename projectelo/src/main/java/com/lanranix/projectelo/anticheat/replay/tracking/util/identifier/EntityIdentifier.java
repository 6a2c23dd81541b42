/*
 * Keys a recorded entity by its world and recorded entity id, with value equality so that it can
 * serve as a map key.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.util.identifier;

import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;

import java.util.Objects;

/**
 * Identifies a recorded entity by its world and the entity id it had in the recorded game.
 */
public class EntityIdentifier extends Identifier {
    private final WorldTypes world;
    private final int entityId;

    public EntityIdentifier(WorldTypes world, int entityId) {
        this.world = world;
        this.entityId = entityId;
    }

    public WorldTypes getWorld() {
        return world;
    }

    public int getEntityId() {
        return entityId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EntityIdentifier that = (EntityIdentifier) o;
        // Both fields must match: entity id 5 in two different worlds gives two unequal
        // identifiers. World is compared with == because WorldTypes values are enum constants.
        return entityId == that.entityId && world == that.world;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal identifiers always share a
        // hash.
        return Objects.hash(world, entityId);
    }
}
