/*
 * Runs a hand-built spawner for 3000 ticks in two worlds of the same seed, the second with its
 * random advanced by seven draws, and records the relative heights of what spawned. Blaze spawns
 * must match across runs and arrow spawns must not.
 */
package com.lanranix.projectelo.standardrng;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

import com.lanranix.projectelo.GameHarness;
import com.lanranix.projectelo.world.TestMatch;

import net.minecraft.class_1297;
import net.minecraft.class_1917;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;

class MixinMobSpawnerLogicTest {

    /**
     * Per entity id: the heights (relative to the spawner) of what a spawner spawns in 3000 ticks, in two worlds of the
     * same seed, the second after the world's own random was drawn from.
     */
    public static class Spawns implements Callable<List<List<Integer>>> {
        @Override
        public List<List<Integer>> call() throws Exception {
            List<List<Integer>> out = new ArrayList<>();
            // Produces four lists in this order: blaze run 0, blaze run 1, arrow run 0, arrow run
            // 1.
            for (String id : new String[]{"minecraft:blaze", "minecraft:arrow"}) {
                for (int run = 0; run < 2; run++) {
                    TestMatch.world(42L);
                    class_3218 world = class_310.method_1551().method_1576().method_30002();
                    // Run 0 draws nothing and run 1 draws seven values, so only the world's own
                    // random differs between the two runs.
                    for (int i = 0; i < run * 7; i++) world.field_9229.nextInt();
                    out.add(spawn(world, id));
                }
            }
            return out;
        }

        private static List<Integer> spawn(class_3218 world, String id) throws Exception {
            class_2338 pos = new class_2338(8, 70, 8);
            class_1917 logic = new class_1917() {
                @Override public class_1937 method_8271() { return world; }
                @Override public class_2338 method_8276() { return pos; }
            };
            Field entityId = class_1917.class.getDeclaredField("entityId"); // a spawner read from a save: its own id object
            entityId.setAccessible(true);
            entityId.set(logic, new class_2960(id));
            class_238 box = new class_238(0, 60, 0, 16, 80, 16);
            // A copied snapshot of the entities already in the box, so only those spawned
            // afterwards are counted.
            List<class_1297> before = new ArrayList<>(world.method_18467(class_1297.class, box));
            for (int t = 0; t < 3000; t++) logic.method_8285();
            List<Integer> heights = new ArrayList<>();
            // Height is the truncated y minus 70; for example, an entity at y 69.5 gives 69 - 70 =
            // -1.
            for (class_1297 e : world.method_18467(class_1297.class, box)) if (!before.contains(e)) heights.add((int) e.method_23318() - 70);
            return heights;
        }
    }

    @Test
    void blazeSpawnersDrawFromTheSeededRandomOthersFromTheWorlds() throws Exception {
        List<List<Integer>> spawns = GameHarness.inGame(Spawns.class);
        assertEquals(spawns.get(0), spawns.get(1));
        // Equal blaze lists show that blaze spawns did not draw the world's random; differing
        // arrow lists show that arrow spawns did.
        assertNotEquals(spawns.get(2), spawns.get(3));
    }
}
