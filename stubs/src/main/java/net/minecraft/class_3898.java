// Stand-in for Minecraft 1.16.1 net.minecraft.server.world.ThreadedAnvilChunkStorage (intermediary class_3898).
package net.minecraft;

import com.mojang.datafixers.util.Either;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;
import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

/**
 * Chunk loading, saving and tracking all stay in memory and finish at once, unlike Minecraft's
 * threaded, disk-backed chunk storage.
 */
public class class_3898 extends class_3977 {
    private final class_3218 field_17214;
    private final class_3949 progressListener;
    private final class_3900 field_17223 = new class_3900();
    private final class_4153 pointOfInterestStorage;
    private final Long2ObjectLinkedOpenHashMap<class_3193> field_17213 = new Long2ObjectLinkedOpenHashMap<>();
    private final Int2ObjectMap<class_3208> entityTrackers = new Int2ObjectOpenHashMap<>();
    private final Map<Long, class_2487> savedChunks = new HashMap<>();

    public class_3898(class_3218 world, File worldDirectory, class_3949 progressListener) {
        super(new File(worldDirectory, "region"), null, false);
        this.field_17214 = world;
        this.progressListener = progressListener;
        this.pointOfInterestStorage = new class_4153(new File(worldDirectory, "poi"), false);
    }

    protected class_4153 method_19488() { return pointOfInterestStorage; }

    protected class_3193 method_17255(long pos) {
        synchronized (field_17213) {
            return field_17213.get(pos);
        }
    }

    /** Brings the chunk at pos up to status, reporting the step to the progress listener. */
    public CompletableFuture<Either<class_2791, class_3193.class_3724>> method_17236(class_3193 holder, class_2806 status) {
        Either<class_2791, class_3193.class_3724> result = method_17256(holder.method_13994());
        if (progressListener != null) progressListener.method_17670(holder.method_13994(), status);
        return CompletableFuture.completedFuture(result);
    }

    /** Loads the chunk from its saved tag when there is one; otherwise generates it (a stone floor at y 63). */
    private Either<class_2791, class_3193.class_3724> method_17256(class_1923 pos) {
        class_2487 tag = method_17979(pos);
        field_17214.method_16107().method_24270("chunkLoad");
        if (!field_17214.method_8393(pos.field_9181, pos.field_9180)) {
            class_2818 chunk = field_17214.method_8497(pos.field_9181, pos.field_9180);
            if (tag != null) {
                class_2852.method_12395(field_17214, pos, tag);
            } else {
                class_2680 stone = class_2246.field_10340.method_9564();
                for (int x = 0; x < 16; x++) {
                    for (int z = 0; z < 16; z++) {
                        chunk.method_12010(new class_2338((pos.field_9181 << 4) + x, 63, (pos.field_9180 << 4) + z), stone, false);
                    }
                }
            }
        }
        return Either.left(field_17214.method_8497(pos.field_9181, pos.field_9180));
    }

    private class_2487 method_17979(class_1923 pos) {
        return savedChunks.get(pos.method_8324());
    }

    private boolean method_17228(class_2791 chunk) {
        // Keeps the tag in a map and always returns true; Minecraft writes region files and
        // returns false when nothing needed saving.
        savedChunks.put(chunk.method_12004().method_8324(), class_2852.method_12410(field_17214, chunk));
        return true;
    }

    /** Saves every chunk that has a holder. */
    public void method_17242() {
        long[] keys;
        synchronized (field_17213) {
            keys = field_17213.keySet().toLongArray();
        }
        for (long key : keys) {
            class_1923 pos = new class_1923(key);
            method_17228(field_17214.method_8497(pos.field_9181, pos.field_9180));
        }
    }

    /** Makes (or finds) the holder of a chunk and generates it through every status up to status. */
    public class_3193 method_17225(class_1923 pos, class_2806 status) {
        class_3193 holder;
        synchronized (field_17213) {
            holder = field_17213.computeIfAbsent(pos.method_8324(), k -> new class_3193(pos));
        }
        method_17236(holder, status);
        return holder;
    }

    void method_18701(class_1297 entity) {
        entityTrackers.put(entity.method_5628(), new class_3208(entity));
    }

    void method_18716(class_1297 entity) {
        class_3208 tracker = entityTrackers.remove(entity.method_5628());
        if (tracker != null) tracker.field_18250.clear();
        if (entity instanceof class_3222 player) {
            for (class_3208 t : entityTrackers.values()) t.field_18250.remove(player);
        }
    }

    /** Updates which players track each entity: every player of the world within 64 blocks. */
    public void method_18727() {
        for (class_3208 tracker : entityTrackers.values()) {
            for (class_3222 player : field_17214.method_18456()) {
                if (player == tracker.field_18247) continue;
                // A fixed 64-block range with no spawn or removal packets; Minecraft uses each
                // entity type's tracking range capped by view distance and sends packets as
                // players start or stop tracking.
                if (player.method_5739(tracker.field_18247) <= 64.0F) tracker.field_18250.add(player);
                else tracker.field_18250.remove(player);
            }
        }
    }

    public class_3208 getTracker(int entityId) { return entityTrackers.get(entityId); }

    public class class_3208 {
        private final class_1297 field_18247;
        private final Set<class_3222> field_18250 = new HashSet<>();

        class_3208(class_1297 entity) { this.field_18247 = entity; }

        public void method_18730(class_2596<?> packet) {
            for (class_3222 player : field_18250) {
                if (player.field_13987 != null) player.field_13987.method_14364(packet);
            }
        }
    }
}
