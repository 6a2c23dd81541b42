package com.lanranix.projectelo.world.chunkcacher;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

import com.lanranix.projectelo.GameHarness;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.utils.ClientUtils;
import com.lanranix.projectelo.world.TestMatch;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

class WorldCacheTest {

    /**
     * In a match, a block is placed and the player leaves while the world still generates; the next world of the match
     * is made. Whether that block is in it, then the same without a match.
     */
    public static class CachedChunks implements Callable<List<Boolean>> {
        @Override
        public List<Boolean> call() {
            try {
                return List.of(carriedOver(true), carriedOver(false));
            } finally {
                TestMatch.set(null);
                WorldCache.isGenerating = false;
                WorldCache.clearCache();
            }
        }

        private static boolean carriedOver(boolean inMatch) {
            TestMatch.set(inMatch ? MatchInfo.Status.STARTED : null);
            TestMatch.world(31L);
            class_2338 pos = new class_2338(3, 70, 3);
            class_310.method_1551().method_1576().method_30002().method_8652(pos, class_2246.field_10340.method_9564(), 3);
            WorldCache.isGenerating = true;
            class_310.method_1551().field_1687 = null; // still generating: no player has joined the server yet
            class_3324 players = class_310.method_1551().method_1576().method_3760();
            for (class_3222 player : List.copyOf(players.method_14571())) players.method_14611(player);
            ClientUtils.leaveWorld(false);
            TestMatch.world(31L);
            return !class_310.method_1551().method_1576().method_30002().method_8320(pos).method_26215();
        }
    }

    @Test
    void chunksSavedDuringAMatchGenerationAreReadBackFromTheCache() throws Exception {
        TestMatch.connect();
        assertEquals(List.of(true, false), GameHarness.inGame(CachedChunks.class));
    }
}
