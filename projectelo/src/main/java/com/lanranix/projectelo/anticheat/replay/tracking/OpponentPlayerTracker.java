package com.lanranix.projectelo.anticheat.replay.tracking;

import com.lanranix.projectelo.anticheat.replay.ReplayCodec;
import com.lanranix.projectelo.anticheat.replay.ReplayEntityManager;
import com.lanranix.projectelo.anticheat.replay.ReplayEntityTracker;
import com.lanranix.projectelo.anticheat.replay.render.ReplayPlayerEntity;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineType;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.TimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.identifier.Identifier;
import com.lanranix.projectelo.anticheat.replay.tracking.util.identifier.WorldPosFIdentifier;
import com.lanranix.projectelo.anticheat.replay.tracking.util.identifier.WorldPosIIdentifier;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * One player's recorded timelines and their playback in the local world. Timelines may arrive on
 * any thread; everything that touches the world runs on the server thread.
 */
public class OpponentPlayerTracker {
    /**
     * The state each position had before this tracker first changed it.
     */
    public final Map<WorldPosIIdentifier, class_2680> blockStateCache = new ConcurrentHashMap<>();
    public final Map<WorldPosFIdentifier, Map<class_2338, class_2680>> explosionCache = new ConcurrentHashMap<>();

    private final UUID uuid;
    private final ReplayEntityManager entityManager = new ReplayEntityManager();
    private final ConcurrentSkipListMap<Integer, List<TimeLine<?>>> timelines = new ConcurrentSkipListMap<>();
    private final ConcurrentSkipListSet<Integer> resetTicks = new ConcurrentSkipListSet<>();
    /**
     * Block updates waiting for their chunk to load.
     */
    private final Map<WorldPosIIdentifier, class_2680> pendingBlockUpdates = new LinkedHashMap<>();
    private volatile int currentTicks = 0;
    private volatile int lastTicks = 0;
    private volatile boolean active = false;
    private class_3218 ticketWorld;
    private class_1923 ticketChunk;

    public OpponentPlayerTracker(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    public ReplayEntityManager getEntityManager() {
        return entityManager;
    }

    public boolean isActive() {
        return active;
    }

    public int getCurrentTicks() {
        return currentTicks;
    }

    /**
     * The highest tick received so far.
     */
    public int getLastTicks() {
        return lastTicks;
    }

    public boolean hasTimeLines() {
        return !timelines.isEmpty();
    }

    public void addTimeLine(int tick, TimeLine<?> timeLine) {
        timelines.computeIfAbsent(tick, t -> new CopyOnWriteArrayList<>()).add(timeLine);
        lastTicks = Math.max(lastTicks, tick);
    }

    /**
     * Adds every record of a decrypted batch (see {@link ReplayCodec}).
     */
    public void addBatch(byte[] batch) {
        ReplayCodec.decodeRecords(batch, this::addTimeLine);
    }

    /**
     * The player reset their world at that tick: from there on, everything before counts as undone.
     */
    public void addResetWorldTimeline(int tick) {
        resetTicks.add(tick);
        lastTicks = Math.max(lastTicks, tick);
    }

    /**
     * Sets the block, first caching the state it had. Returns false and queues the update while
     * its chunk is not loaded.
     */
    public boolean updateBlockState(MinecraftServer server, WorldPosIIdentifier id, class_2680 state) {
        class_3218 world = id.getWorld().toWorld(server);
        class_2338 pos = new class_2338(id.getPos());
        if (world == null || !world.method_22340(pos)) {
            synchronized (pendingBlockUpdates) {
                pendingBlockUpdates.remove(id);
                pendingBlockUpdates.put(id, state);
            }
            return false;
        }
        blockStateCache.putIfAbsent(id, world.method_8320(pos));
        // Notify clients, no neighbour updates: the neighbours' changes are recorded themselves.
        world.method_8652(pos, state, 18);
        return true;
    }

    public boolean updateBlockState(MinecraftServer server, WorldPosIIdentifier id, class_2680 state, int flags) {
        return updateBlockState(server, id, state);
    }

    /**
     * Applies the queued block updates whose chunks have loaded.
     */
    public void tickBlockStateUpdate(MinecraftServer server) {
        List<Map.Entry<WorldPosIIdentifier, class_2680>> ready = new ArrayList<>();
        synchronized (pendingBlockUpdates) {
            pendingBlockUpdates.entrySet().removeIf(entry -> {
                class_3218 world = entry.getKey().getWorld().toWorld(server);
                boolean loaded = world != null && world.method_22340(new class_2338(entry.getKey().getPos()));
                if (loaded) ready.add(new AbstractMap.SimpleEntry<>(entry));
                return loaded;
            });
        }
        ready.forEach(entry -> updateBlockState(server, entry.getKey(), entry.getValue()));
    }

    /**
     * Plays the next tick.
     */
    public void tick(MinecraftServer server) {
        runRange(server, currentTicks, currentTicks + 1, false);
        currentTicks++;
    }

    /**
     * Shows this player's world at the tick, starting from the untouched world.
     */
    public void activate(MinecraftServer server, int tick) {
        active = true;
        int base = lastResetAtOrBefore(tick);
        runRange(server, base - 1, tick, true);
        currentTicks = tick;
    }

    /**
     * Puts back everything this tracker changed and removes its entities.
     */
    public void deactivate(MinecraftServer server) {
        revert(server, lastResetAtOrBefore(currentTicks), currentTicks);
        entityManager.clear();
        synchronized (pendingBlockUpdates) {
            pendingBlockUpdates.clear();
        }
        releaseTicket();
        active = false;
    }

    /**
     * Seeks silently to the tick.
     */
    public void moveToTick(MinecraftServer server, int tick) {
        int current = currentTicks;
        if (tick >= current) {
            runRange(server, current, tick, true);
        } else if (resetTicks.subSet(tick, false, current, true).isEmpty()) {
            seekBack(server, tick, current);
        } else {
            revert(server, lastResetAtOrBefore(current), current);
            int base = lastResetAtOrBefore(tick);
            runRange(server, base - 1, tick, true);
        }
        currentTicks = tick;
    }

    /**
     * Runs the timelines of the ticks in (from, to], undoing everything at each reset crossed.
     */
    private void runRange(MinecraftServer server, int from, int to, boolean silence) {
        if (to <= from) return;
        Set<Integer> ticks = new java.util.TreeSet<>(timelines.subMap(from, false, to, true).keySet());
        ticks.addAll(resetTicks.subSet(from, false, to, true));
        for (int tick : ticks) {
            if (resetTicks.contains(tick) && tick > 0) revert(server, lastResetAtOrBefore(tick - 1), tick - 1);
            for (TimeLine<?> timeLine : timelines.getOrDefault(tick, List.of())) {
                run(server, timeLine, silence);
            }
        }
    }

    /**
     * For each (type, identifier) changed in (tick, current], runs the latest timeline at or
     * before the tick that the type names as inverted with an equal identifier, or the type's
     * default when there is none; defaults first, then in tick order.
     */
    private void seekBack(MinecraftServer server, int tick, int current) {
        Map<Identifier, Set<TimeLineType>> pending = new LinkedHashMap<>();
        for (List<TimeLine<?>> list : timelines.subMap(tick, false, current, true).values()) {
            for (TimeLine<?> timeLine : list) {
                pending.computeIfAbsent(timeLine.getIdentifier(), id -> new LinkedHashSet<>()).add(timeLine.getLineType());
            }
        }
        List<Map.Entry<Integer, TimeLine<?>>> restores = new ArrayList<>();
        NavigableMap<Integer, List<TimeLine<?>>> before = timelines.subMap(lastResetAtOrBefore(tick), true, tick, true).descendingMap();
        for (Map.Entry<Integer, List<TimeLine<?>>> entry : before.entrySet()) {
            if (pending.isEmpty()) break;
            List<TimeLine<?>> list = entry.getValue();
            for (int i = list.size() - 1; i >= 0; i--) {
                TimeLine<?> timeLine = list.get(i);
                Set<TimeLineType> types = pending.get(timeLine.getIdentifier());
                if (types == null) continue;
                if (types.removeIf(type -> Arrays.asList(type.getFactory().getInvertedTypes()).contains(timeLine.getLineType()))) {
                    restores.add(new AbstractMap.SimpleEntry<>(entry.getKey(), timeLine));
                }
                if (types.isEmpty()) pending.remove(timeLine.getIdentifier());
            }
        }
        pending.forEach((id, types) -> types.forEach(type -> runDefault(server, type, id)));
        restores.sort(Map.Entry.comparingByKey());
        restores.forEach(entry -> run(server, entry.getValue(), true));
    }

    /**
     * Runs the default of every (type, identifier) changed in [from, to].
     */
    private void revert(MinecraftServer server, int from, int to) {
        Map<Identifier, Set<TimeLineType>> touched = new LinkedHashMap<>();
        for (List<TimeLine<?>> list : timelines.subMap(from, true, to, true).values()) {
            for (TimeLine<?> timeLine : list) {
                touched.computeIfAbsent(timeLine.getIdentifier(), id -> new LinkedHashSet<>()).add(timeLine.getLineType());
            }
        }
        touched.forEach((id, types) -> types.forEach(type -> runDefault(server, type, id)));
    }

    private int lastResetAtOrBefore(int tick) {
        Integer reset = resetTicks.floor(tick);
        return reset == null ? Integer.MIN_VALUE + 1 : reset;
    }

    private void run(MinecraftServer server, TimeLine<?> timeLine, boolean silence) {
        try {
            timeLine.runTimeLine(this, server, silence);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    private void runDefault(MinecraftServer server, TimeLineType type, Identifier id) {
        try {
            ((TimeLineFactorySingleton<Identifier>) type.getFactory()).defaultExecute(this, server, id);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public Optional<ReplayPlayerEntity> getReplayPlayerEntity() {
        ReplayEntityTracker<ReplayPlayerEntity> player = entityManager.getPlayerTracker();
        return player.isVisible() ? Optional.of(player.getTarget()) : Optional.empty();
    }

    public void createReplayPlayerEntity(class_3218 world, class_243 pos, float yaw, float pitch) {
        entityManager.getPlayerTracker().show(world, pos, yaw, pitch);
        updateTicket(world, new class_2338(pos));
    }

    /**
     * Keeps the chunk at the position loaded (and only that one), so the ghost's timelines apply.
     */
    public void updateTicket(class_3218 world, class_2338 pos) {
        class_1923 chunk = new class_1923(pos);
        if (world == ticketWorld && chunk.equals(ticketChunk)) return;
        releaseTicket();
        world.method_17988(chunk.field_9181, chunk.field_9180, true);
        ticketWorld = world;
        ticketChunk = chunk;
    }

    private void releaseTicket() {
        if (ticketWorld != null) ticketWorld.method_17988(ticketChunk.field_9181, ticketChunk.field_9180, false);
        ticketWorld = null;
        ticketChunk = null;
    }
}
