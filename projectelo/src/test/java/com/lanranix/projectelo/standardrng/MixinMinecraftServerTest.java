/*
 * Reads the spawn radius the server uses for its overworld in a new world and expects 0, so
 * players spawn on the world spawn point itself.
 */
package com.lanranix.projectelo.standardrng;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

import com.lanranix.projectelo.GameHarness;
import com.lanranix.projectelo.world.TestMatch;

import net.minecraft.server.MinecraftServer;
import net.minecraft.class_310;

class MixinMinecraftServerTest {

    /** The server's spawn radius in the overworld with the spawnRadius game rule at its default, 10. */
    public static class SpawnRadius implements Callable<Integer> {
        @Override
        public Integer call() {
            TestMatch.world(9L);
            MinecraftServer server = class_310.method_1551().method_1576();
            // The rule is left at its default, so a 0 here comes from the mixin, not from the game
            // rule.
            return server.method_3829(server.method_30002());
        }
    }

    @Test
    void playersSpawnExactlyAtWorldSpawn() throws Exception {
        assertEquals(0, GameHarness.inGame(SpawnRadius.class));
    }
}
