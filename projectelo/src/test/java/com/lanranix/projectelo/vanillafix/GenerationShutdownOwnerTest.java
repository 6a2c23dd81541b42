/*
 * Leaves a world while the integrated server runs but the client has no world, as happens during
 * generation. It checks that the server is shut down and that a screen is shown.
 */
package com.lanranix.projectelo.vanillafix;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

import com.lanranix.projectelo.GameHarness;
import com.lanranix.projectelo.utils.ClientUtils;
import com.lanranix.projectelo.world.TestMatch;

import net.minecraft.class_310;
import standin.host.Main;

class GenerationShutdownOwnerTest {

    /** Leaves while the integrated server runs but the client has no world yet (still generating); returns the screen. */
    public static class LeaveDuringGeneration implements Callable<String> {
        @Override
        public String call() throws Exception {
            TestMatch.world(11L);
            class_310 client = class_310.method_1551();
            // Dropping the client world mimics a join that has not happened yet.
            client.field_1687 = null;
            ClientUtils.leaveWorld(false);
            return Main.command("tick 1") + "\nserver: " + client.method_1576();
        }
    }

    @Test
    void leavingDuringGenerationShutsTheServerDown() throws Exception {
        String screen = GameHarness.inGame(LeaveDuringGeneration.class);
        assertTrue(screen.contains("class_424") && screen.endsWith("server: null"), screen);
        // Closes the screen left open so later tests do not start on it.
        GameHarness.command("esc");
    }
}
