package com.lanranix.projectelo.vanillafix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

import com.lanranix.projectelo.GameHarness;
import com.lanranix.projectelo.world.TestMatch;

import net.minecraft.class_310;
import standin.host.Main;

class GhostFixTest {

    /**
     * For 45 ticks in a fresh world, then 45 ticks after the player moved into a chunk its world never loaded (a
     * "ghost dimension"): the ticks after which a player refresh was pending (the server clears it on its next tick).
     */
    public static class RefreshRequests implements Callable<List<List<Integer>>> {
        @Override
        public List<List<Integer>> call() throws Exception {
            TestMatch.world(19L);
            List<List<Integer>> out = new ArrayList<>();
            for (int run = 0; run < 2; run++) {
                if (run == 1) class_310.method_1551().field_1724.method_5814(100000.5, 64, 0.5);
                List<Integer> pending = new ArrayList<>();
                for (int t = 1; t <= 45; t++) {
                    Main.command("tick 1");
                    if (VanillaFixConstants.NEED_REFRESH_PLAYER) pending.add(t);
                }
                out.add(pending);
            }
            return out;
        }
    }

    @Test
    void playerInAnUnloadedChunkIsRefreshedEveryTwentyOneTicks() throws Exception {
        assertEquals(List.of(List.of(), List.of(21, 42)), GameHarness.inGame(RefreshRequests.class));
    }
}
