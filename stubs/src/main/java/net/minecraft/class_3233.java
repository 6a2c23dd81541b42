// Stand-in for Minecraft 1.16.1 net.minecraft.world.ChunkRegion (intermediary class_3233).
package net.minecraft;

import java.util.List;

public class class_3233 implements class_5281 {
    private final class_3218 world;
    private final List<class_2791> chunks;
    private final int centerX, centerZ;

    public class_3233(class_3218 world, List<class_2791> chunks) {
        this.world = world;
        this.chunks = chunks;
        class_1923 center = chunks.get(chunks.size() / 2).method_12004();
        this.centerX = center.field_9181;
        this.centerZ = center.field_9180;
    }

    @Override
    public class_2791 method_8392(int chunkX, int chunkZ) {
        for (class_2791 chunk : chunks) {
            class_1923 pos = chunk.method_12004();
            if (pos.field_9181 == chunkX && pos.field_9180 == chunkZ) return chunk;
        }
        throw new IllegalStateException("We are asking a region for a chunk out of bound | " + chunkX + " " + chunkZ);
    }

    @Override
    public boolean method_8393(int chunkX, int chunkZ) {
        for (class_2791 chunk : chunks) {
            class_1923 pos = chunk.method_12004();
            if (pos.field_9181 == chunkX && pos.field_9180 == chunkZ) return true;
        }
        return false;
    }

    @Override public class_2874 method_8597() { return world.method_8597(); }
    @Override public boolean method_8608() { return false; }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return method_8392(pos.method_10263() >> 4, pos.method_10260() >> 4).method_8320(pos);
    }

    @Override public class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); }

    @Override
    public boolean method_30092(class_2338 pos, class_2680 state, int flags, int maxUpdateDepth) {
        return method_8392(pos.method_10263() >> 4, pos.method_10260() >> 4).method_12010(pos, state, false) != null;
    }

    @Override
    public boolean method_8650(class_2338 pos, boolean move) {
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    /** The entity joins the world the region is generated for. */
    @Override
    public boolean method_8649(class_1297 entity) {
        // Adds the entity to the server world at once, while the game's chunk region only adds it
        // to the chunk being generated and always returns true.
        return world.method_8649(entity);
    }

    @Override
    public class_1951<class_3611> method_8405() { return world.method_8405(); }
}
