package com.lanranix.projectelo.anticheat.replay.tracking.util.identifier;

import java.util.Objects;
import java.util.UUID;

/**
 * Identifies a player by UUID; equal by UUID.
 */
public class UUIDIdentifier extends Identifier {
    /**
     * Each tracker holds one player's timelines, so player timelines share this constant.
     */
    public static final UUID PLAYER = new UUID(0L, 0L);

    private final UUID uuid;

    public UUIDIdentifier(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(uuid, ((UUIDIdentifier) o).uuid);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uuid);
    }
}
