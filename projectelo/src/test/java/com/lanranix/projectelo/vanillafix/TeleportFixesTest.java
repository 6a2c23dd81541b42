package com.lanranix.projectelo.vanillafix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

import com.lanranix.projectelo.GameHarness;
import com.lanranix.projectelo.world.TestMatch;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2643;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_746;
import standin.host.Main;

class TeleportFixesTest {

    /**
     * The player finishes breaking a block that the server has already removed (so the server turns the action down),
     * then walks on before the answer comes; its x after the answer.
     */
    public static class RefusedBreak implements Callable<String> {
        @Override
        public String call() throws Exception {
            TestMatch.world(23L);
            class_310 client = class_310.method_1551();
            class_746 player = client.field_1724;
            class_2338 pos = new class_2338(2, 63, 0);
            for (int i = 0; i < 9; i++) client.field_1761.method_2902(pos, class_2350.field_11036);
            Main.command("place 2 63 0 air");
            client.field_1761.method_2902(pos, class_2350.field_11036);
            player.method_5814(5.5, 64, 0.5);
            Main.command("tick 3");
            return String.valueOf(player.method_23317());
        }
    }

    @Test
    void refusedBlockActionDoesNotPullThePlayerBack() throws Exception {
        assertEquals("5.5", GameHarness.inGame(RefusedBreak.class));
    }

    /** An end gateway's exit search that finds only the block at the gateway's own spot. */
    public static class GatewayExit implements Callable<String> {
        @Override
        public String call() throws Exception {
            TestMatch.world(29L);
            class_3218 end = class_310.method_1551().method_1576().method_3847(class_1937.field_25181);
            Method find = class_2643.class.getDeclaredMethod("method_11410", net.minecraft.class_1922.class, class_2338.class, int.class, boolean.class);
            find.setAccessible(true);
            return find.invoke(null, end, new class_2338(5, 63, 5), 0, true).toString();
        }
    }

    @Test
    void gatewayExitAtTheSameSpotIsRaisedTwoBlocks() throws Exception {
        assertEquals("[5, 65, 5]", GameHarness.inGame(GatewayExit.class));
    }
}
