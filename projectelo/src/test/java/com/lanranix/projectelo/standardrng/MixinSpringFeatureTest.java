package com.lanranix.projectelo.standardrng;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

import com.lanranix.projectelo.GameHarness;
import com.lanranix.projectelo.world.TestMatch;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_310;
import net.minecraft.class_3185;
import net.minecraft.class_3218;
import net.minecraft.class_3612;
import net.minecraft.class_4642;

class MixinSpringFeatureTest {

    /**
     * A spring needing 4 stone sides and 1 open side, with stone below, above, north, south and west and air to the
     * east: inside a chunk (x 8) and on a chunk's east edge (x 15, its east side in the next chunk). Whether each placed.
     */
    public static class Springs implements Callable<List<Boolean>> {
        @Override
        public List<Boolean> call() {
            TestMatch.world(7L);
            class_3218 world = class_310.method_1551().method_1576().method_30002();
            class_4642 config = new class_4642(class_3612.field_15910.method_15785(), true, 4, 1, Set.of(class_2246.field_10340));
            return List.of(place(world, config, 8), place(world, config, 15));
        }

        private static boolean place(class_3218 world, class_4642 config, int x) {
            class_2338 pos = new class_2338(x, 80, 8);
            for (class_2350 d : class_2350.values()) world.method_8652(pos.method_10093(d), class_2246.field_10340.method_9564(), 3);
            world.method_8652(pos.method_10093(class_2350.field_11034), class_2246.field_10124.method_9564(), 3);
            world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
            return new class_3185().method_13979(world, null, null, new Random(), pos, config);
        }
    }

    @Test
    void springsCountOnlyNeighboursInTheirOwnChunk() throws Exception {
        assertEquals(List.of(true, false), GameHarness.inGame(Springs.class));
    }
}
