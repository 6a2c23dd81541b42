/*
 * Spawns a dragon in a freshly made world and forces it through four phases using its private
 * phase manager. After five ticks in each phase, it reads the perch tick that the mixin exposes.
 */
package com.lanranix.projectelo.standardrng;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

import com.lanranix.projectelo.GameHarness;
import com.lanranix.projectelo.world.TestMatch;
import com.lanranix.projectelo.standardrng.interfaces.EnderDragonPerchTick;

import net.minecraft.class_1299;
import net.minecraft.class_1510;
import net.minecraft.class_1526;
import net.minecraft.class_1527;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import standin.host.Main;

class MixinEnderDragonEntityTest {

    /** The dragon's perch tick after 5 game ticks in each phase: holding pattern, takeoff, dying, holding pattern. */
    public static class PerchTicks implements Callable<List<Integer>> {
        @Override
        public List<Integer> call() throws Exception {
            TestMatch.world(3L);
            class_3218 end = class_310.method_1551().method_1576().method_3847(class_1937.field_25181);
            class_1510 dragon = class_1299.field_6116.method_5883(end);
            end.method_8649(dragon);
            // The phase manager is private, so it is read by reflection on each pass.
            Field phases = class_1510.class.getDeclaredField("field_7028");
            phases.setAccessible(true);
            List<Integer> out = new ArrayList<>();
            for (class_1527<?> phase : List.of(class_1527.field_7069, class_1527.field_7071, class_1527.field_7067, class_1527.field_7069)) {
                ((class_1526) phases.get(dragon)).method_6863(phase);
                Main.command("tick 5");
                // Read through the EnderDragonPerchTick interface that the mixin adds to the
                // dragon.
                out.add(((EnderDragonPerchTick) dragon).getPerchTick());
            }
            return out;
        }
    }

    @Test
    void perchTickCountsTicksSinceTakeoff() throws Exception {
        // The holding pattern counts to 5, takeoff resets it to 0 and dying keeps it at 0. The
        // second holding pattern ends at 5, not 10, so the count restarted after takeoff.
        assertEquals(List.of(5, 0, 0, 5), GameHarness.inGame(PerchTicks.class));
    }
}
