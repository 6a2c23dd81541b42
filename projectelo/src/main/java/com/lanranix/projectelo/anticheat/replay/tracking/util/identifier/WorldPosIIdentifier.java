/*
 * Immutable key pairing a WorldTypes value with a class_2382 position. Its equality and hash cover
 * both fields, so it can serve as a map or set key.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.util.identifier;

import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;

import java.util.Objects;

import net.minecraft.class_2382;

public class WorldPosIIdentifier extends Identifier {
    private final class_2382 pos;
    private final WorldTypes world;

    /**
     * world comes before pos here as well, and a null pos matches only another null pos.
     */
    public WorldPosIIdentifier(WorldTypes world, class_2382 pos) {
        this.pos = pos;
        this.world = world;
    }


    public class_2382 getPos() {
        return pos;
    }

    public WorldTypes getWorld() {
        return world;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WorldPosIIdentifier that = (WorldPosIIdentifier) o;

        if (!Objects.equals(pos, that.pos)) return false;
        // The world must be the identical WorldTypes instance, because it is tested with ==.
        return world == that.world;
    }

    @Override
    public int hashCode() {
        // Uses the same fields that equals tests, which keeps the equals and hashCode contract.
        return Objects.hash(pos, world);
    }
}
