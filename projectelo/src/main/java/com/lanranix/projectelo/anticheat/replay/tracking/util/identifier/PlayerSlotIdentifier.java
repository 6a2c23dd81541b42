/*
 * Immutable key pairing a byte slot with a UUID, with value equality and hashing so equal pairs
 * match as map or set keys.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.util.identifier;

import java.util.Objects;
import java.util.UUID;

public class PlayerSlotIdentifier extends Identifier {
    private final byte slot;
    private final UUID uuid;

    public PlayerSlotIdentifier(byte slot, UUID uuid) {
        this.slot = slot;
        this.uuid = uuid;
    }

    public byte getSlot() {
        return slot;
    }

    public UUID getUuid() {
        return uuid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means a subclass instance never equals this one, which keeps
        // equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        PlayerSlotIdentifier that = (PlayerSlotIdentifier) o;

        if (slot != that.slot) return false;
        // Objects.equals lets a null uuid match another null uuid.
        return Objects.equals(uuid, that.uuid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(slot, uuid);
    }
}
