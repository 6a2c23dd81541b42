package com.lanranix.projectelo.standardrng;

import java.util.EnumMap;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import net.minecraft.server.MinecraftServer;

/**
 * One random per {@link Type} for each running server, seeded from the overworld seed, so every
 * player of a match on the same seed draws the same sequence.
 */
public class RNGState {
    private static final Map<MinecraftServer, RNGState> STATES = new WeakHashMap<>();

    private final Map<Type, Random> randoms = new EnumMap<>(Type.class);
    private final long seed;

    private RNGState(long seed) {
        this.seed = seed;
    }

    public static synchronized RNGState fromServer(MinecraftServer server) {
        return STATES.computeIfAbsent(server, s -> new RNGState(s.method_30002().method_8412()));
    }

    public synchronized Random getRandom(Type type) {
        return randoms.computeIfAbsent(type, t -> new Random(seed ^ t.salt));
    }

    public enum Type {
        BLAZE_SPAWN(0x5DEECE66DL);

        private final long salt;

        Type(long salt) {
            this.salt = salt;
        }
    }
}
