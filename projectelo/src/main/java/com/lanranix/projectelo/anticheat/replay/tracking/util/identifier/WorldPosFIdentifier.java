/*
 * Immutable key pairing a WorldTypes value with a class_1160 position, compared by value so that
 * the same world and position resolve to one key. Whether two positions match rests on
 * class_1160's own equals.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.util.identifier;

import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;

import java.util.Objects;

import net.minecraft.class_1160;

public class WorldPosFIdentifier extends Identifier{
    private final class_1160 pos;
    private final WorldTypes world;

    /**
     * The arguments come in world-then-pos order, and neither is null-checked.
     */
    public WorldPosFIdentifier(WorldTypes world, class_1160 pos) {
        this.pos = pos;
        this.world = world;
    }


    public class_1160 getPos() {
        return pos;
    }

    public WorldTypes getWorld() {
        return world;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WorldPosFIdentifier that = (WorldPosFIdentifier) o;

        if (!Objects.equals(pos, that.pos)) return false;
        // world is compared with ==, so only the same WorldTypes instance matches.
        return world == that.world;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals checks, so equal keys hash alike.
        return Objects.hash(pos, world);
    }
}
