/*
 * Drives three vanilla paths into states they would crash on: a cleared active hand, a recipe book
 * refresh before any tab exists, and chunk holder lookups. Each job passes only if the call
 * returns and yields the value the guarded path gives.
 */
package com.lanranix.projectelo.vanillafix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

import com.lanranix.projectelo.GameHarness;
import com.lanranix.projectelo.world.TestMatch;

import net.minecraft.class_1268;
import net.minecraft.class_1923;
import net.minecraft.class_310;
import net.minecraft.class_3898;
import net.minecraft.class_507;

class CrashFixesTest {

    /** A player whose active hand was cleared reports the main hand. */
    public static class ActiveHand implements Callable<String> {
        @Override
        public String call() {
            TestMatch.world(13L);
            // Clears the client player's active hand to null, the state the guard must cover.
            class_310.method_1551().field_1724.method_6104(null);
            return String.valueOf(class_310.method_1551().field_1724.method_6058() == class_1268.field_5808);
        }
    }

    @Test
    void activeHandIsNeverNull() throws Exception {
        assertEquals("true", GameHarness.inGame(ActiveHand.class));
    }

    /** Refreshing the results of a recipe book that has no tab yet. */
    public static class RecipeRefresh implements Callable<String> {
        @Override
        public String call() throws Exception {
            Method refresh = class_507.class.getDeclaredMethod("method_2603", boolean.class);
            refresh.setAccessible(true);
            // A new, never-initialized instance has no tab. An exception inside would arrive as an
            // InvocationTargetException and fail the test.
            refresh.invoke(new class_507(), true);
            return "refreshed";
        }
    }

    @Test
    void recipeBookWithoutTabSkipsTheRefresh() throws Exception {
        assertEquals("refreshed", GameHarness.inGame(RecipeRefresh.class));
    }

    /** Chunk holder lookups through the fixed lookup: the spawn chunk, then a chunk never loaded. */
    public static class HolderLookup implements Callable<List<Boolean>> {
        @Override
        public List<Boolean> call() throws Exception {
            TestMatch.world(17L);
            class_3898 storage = class_310.method_1551().method_1576().method_30002().method_14178().field_17254;
            // The lookup is private and takes a packed position, so it is reached by reflection.
            Method lookup = class_3898.class.getDeclaredMethod("method_17255", long.class);
            lookup.setAccessible(true);
            // Chunk positions are packed into long keys. Spawn chunk 0,0 is loaded and must be
            // found; chunk 1000,1000 was never loaded and must give null.
            return Arrays.asList(lookup.invoke(storage, new class_1923(0, 0).method_8324()) != null,
                    lookup.invoke(storage, new class_1923(1000, 1000).method_8324()) != null);
        }
    }

    @Test
    void chunkHolderLookupStillFindsHolders() throws Exception {
        assertEquals(List.of(true, false), GameHarness.inGame(HolderLookup.class));
    }
}
