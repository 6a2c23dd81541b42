package com.lanranix.projectelo.anticheat.replay;

import com.lanranix.projectelo.anticheat.replay.render.ReplayPlayerEntity;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeDragonSpawnable;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.anticheat.replay.tracking.util.identifier.EntityIdentifier;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import net.minecraft.class_1297;
import net.minecraft.class_1510;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * The entities one tracker shows in the local world: the opponent's ghost, the recorded entities
 * keyed by the id they had in the recorded game, and the dragon.
 */
public class ReplayEntityManager {
    private final ReplayEntityTracker<ReplayPlayerEntity> playerTracker = new ReplayEntityTracker<>(ReplayPlayerEntity::create);
    private final Map<EntityIdentifier, ReplayEntityTracker<class_1297>> entities = new ConcurrentHashMap<>();
    private class_1510 createdDragon;

    public ReplayEntityTracker<ReplayPlayerEntity> getPlayerTracker() {
        return playerTracker;
    }

    public Optional<ReplayEntityTracker<class_1297>> getEntity(EntityIdentifier id) {
        return Optional.ofNullable(entities.get(id));
    }

    /**
     * Starts tracking a recorded entity, replacing (and hiding) one tracked under the same id.
     */
    public ReplayEntityTracker<class_1297> track(EntityIdentifier id, Function<class_3218, class_1297> factory) {
        removeEntity(id);
        ReplayEntityTracker<class_1297> tracker = new ReplayEntityTracker<>(factory);
        entities.put(id, tracker);
        return tracker;
    }

    public void removeEntity(EntityIdentifier id) {
        ReplayEntityTracker<class_1297> tracker = entities.remove(id);
        if (tracker != null) tracker.hide();
    }

    /**
     * The dragon of the End, created when the local End has none.
     */
    public class_1510 getDragon(MinecraftServer server) {
        class_3218 end = WorldTypes.END.toWorld(server);
        if (end == null) return null;
        if (!end.method_18776().isEmpty()) return end.method_18776().get(0);
        if (createdDragon == null || createdDragon.field_5988) {
            createdDragon = ((TimeDragonSpawnable) end).replay$createDummyDragon();
            if (createdDragon == null) return null;
        }
        return createdDragon;
    }

    /**
     * Removes every entity this manager shows.
     */
    public void clear() {
        playerTracker.hide();
        entities.values().forEach(ReplayEntityTracker::hide);
        entities.clear();
        if (createdDragon != null) createdDragon.method_5650();
        createdDragon = null;
    }
}
