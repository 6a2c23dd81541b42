/*
 * Checks how replay playback puts blocks back into the played world. startPlayback records a match
 * and plays it back. The test then reads the recorded block updates to find their ticks and seeks
 * through Seek, which pauses the replay processor and moves it to a tick read from a system
 * property. A second test checks that a break recorded in a chunk nothing has loaded still leaves
 * air once FarBlock loads that chunk.
 */
package com.lanranix.projectelo.anticheat.replay.tracking;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.startPlayback;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.tickUntilPlayback;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.ReplayProcessor;
import com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.NewestReplay;

import java.util.List;
import java.util.concurrent.Callable;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class OpponentPlayerTrackerTest {

    @Test
    void seekingBackRestoresTheLatestEarlierChangeOfThatBlockOrItsFirstState() throws Exception {
        startPlayback("tick 10", "place 2 64 2 stone", "tick 20", "place 2 64 2 obsidian", "tick 20");
        tickUntilPlayback("2,64,2=obsidian", 200);
        // Each update line ends in #tick; the ticks of updates at 2,64,2 are parsed and sorted, so
        // the first is the stone placement and the last the obsidian one.
        List<Integer> ticks = inGame(NewestReplay.class).stream().filter(line -> line.startsWith("BLOCK_UPDATE@2,64,2#"))
                .map(line -> Integer.parseInt(line.substring(line.indexOf('#') + 1))).sorted().toList();
        int stone = ticks.get(0), obsidian = ticks.get(ticks.size() - 1);
        assertTrue(stone < obsidian, ticks.toString());

        // With updates at ticks 40 and 62, for example, this seeks to 51, where stone is the
        // latest earlier change; one tick before the stone there is no earlier change, so the
        // first state, air, returns; at the obsidian tick itself that update counts.
        seek((stone + obsidian) / 2);
        tickUntilPlayback("2,64,2=stone", 5);
        seek(stone - 1);
        tickUntilPlayback("2,64,2=air", 5);
        seek(obsidian);
        tickUntilPlayback("2,64,2=obsidian", 5);
    }

    @Test
    void aBreakPlayedWhereNoChunkIsLoadedLeavesAirOnceItLoads() throws Exception {
        // 200 63 200 lies beyond the chunks generated around spawn, in the match and in the played world
        startPlayback("tick 10", "place 200 63 200 stone", "tick 5", "break 200 63 200", "tick 10", "place 2 64 2 stone", "tick 20");
        tickUntilPlayback("2,64,2=stone", 200); // played past the break, whose chunk nothing has loaded yet
        inGame(FarBlock.class); // loads it
        command("tick 2");
        assertEquals("air", inGame(FarBlock.class));
    }

    /** The played world's block at 200 63 200. */
    public static class FarBlock implements Callable<String> {
        @Override
        public String call() {
            class_2248 block = class_310.method_1551().method_1576().method_3847(class_1937.field_25179).method_8320(new class_2338(200, 63, 200)).method_26204();
            // Air is reported by name; any other block falls back to its string form, which the
            // assertion then rejects.
            return block == class_2246.field_10124 ? "air" : String.valueOf(block);
        }
    }

    /**
     * Sets the property before Seek runs, then advances one game tick before the caller starts
     * waiting for the block.
     */
    private static void seek(int tick) throws Exception {
        System.setProperty("treplay.seek", String.valueOf(tick));
        inGame(Seek.class);
        command("tick 1");
    }

    /** Pauses playback and moves it to the tick named by the property. */
    public static class Seek implements Callable<String> {
        @Override
        public String call() {
            ReplayProcessor processor = MCSREloProject.getReplayProcessor().orElseThrow();
            // While paused, playback stays at the target tick as the caller waits up to five ticks
            // for the block.
            processor.setPaused(true);
            processor.moveToTick(class_310.method_1551().method_1576(), Integer.parseInt(System.getProperty("treplay.seek")));
            return "";
        }
    }
}
