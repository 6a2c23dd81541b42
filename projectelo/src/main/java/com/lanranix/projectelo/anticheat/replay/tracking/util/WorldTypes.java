/*
 * Converts between three dimension kinds and server worlds. fromDimension classifies a class_2874
 * by three flag checks, current applies it to the client's loaded world, and toWorld looks a
 * constant's world up on a server by key.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.util;

import net.minecraft.class_1937;
import net.minecraft.class_2874;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

public enum WorldTypes {
    OVERWORLD,
    NETHER,
    END;

    /**
     * Null or a dimension matching none of the checks both yield OVERWORLD.
     */
    public static WorldTypes fromDimension(class_2874 dimension) {
        if (dimension == null)
            return OVERWORLD;

        // The first true check wins, so a dimension for which several methods return true takes
        // the earliest match.
        if (dimension.method_29956())
            return OVERWORLD;
        if (dimension.method_29957())
            return NETHER;
        if (dimension.method_28540())
            return END;
        return OVERWORLD;
    }

    public static WorldTypes current() {
        // Without a client world, OVERWORLD is returned.
        if (class_310.method_1551().field_1687 == null) return OVERWORLD;
        return fromDimension(class_310.method_1551().field_1687.method_8597());
    }

    public class_3218 toWorld(MinecraftServer server) {
        // Any constant other than OVERWORLD or NETHER, which here is only END, maps to
        // field_25181.
        class_5321<class_1937> key = this == OVERWORLD ?
                class_1937.field_25179 :
                this == NETHER ?
                        class_1937.field_25180 :
                        class_1937.field_25181;
        return server.method_3847(key);
    }
}
