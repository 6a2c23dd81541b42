/*
 * Keeps serialized chunk data in static, shared maps, one per world key, so chunks stored by
 * addChunk can later be fetched by getChunkNbt; shouldCache gates caching on a playing match plus
 * the isGenerating flag, and clearCache drops every world's data.
 */
package com.lanranix.projectelo.world.chunkcacher;

import com.lanranix.projectelo.MCSREloProject;

import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2791;
import net.minecraft.class_2852;
import net.minecraft.class_3218;
import net.minecraft.class_5321;

public class WorldCache {
    public static boolean isGenerating = false;
    // Serialized chunk data per dimension, keyed by packed chunk position
    private static final Map<class_5321<class_1937>, Long2ObjectLinkedOpenHashMap<class_2487>> cache = new HashMap<>();

    public static void addChunk(class_1923 chunkPos, class_2791 chunk, class_3218 world) {
        // The first chunk stored for a world creates its map; storing the same position again
        // overwrites the earlier data.
        cache.computeIfAbsent(world.method_27983(), k -> new Long2ObjectLinkedOpenHashMap<>()).put(chunkPos.method_8324(), class_2852.method_12410(world, chunk));
    }

    public static boolean shouldCache() {
        // Gives false when there is no match, even if isGenerating is set.
        return MCSREloProject.getMatchInfo().map(match -> match.getStatus().isInPlaying()).orElse(false) && isGenerating;
    }

    public static class_2487 getChunkNbt(class_1923 chunkPos, class_3218 world) {
        Long2ObjectLinkedOpenHashMap<class_2487> map = cache.get(world.method_27983());
        // A world with nothing cached gives null, the same result as an uncached chunk.
        if (map == null) {
            return null;
        }
        return map.get(chunkPos.method_8324());
    }

    public static void clearCache() {
        cache.clear();
    }
}
