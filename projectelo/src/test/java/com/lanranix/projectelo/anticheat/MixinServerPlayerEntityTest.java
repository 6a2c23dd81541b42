package com.lanranix.projectelo.anticheat;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.forfeit;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.startPrivateMatch;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.Callable;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class MixinServerPlayerEntityTest {

    @Test
    void endCrystalsLeaveTheInventoryInAnAnyPercentMatch() throws Exception {
        startPrivateMatch();
        inGame(GiveCrystal.class);
        command("tick 2");
        assertEquals(0, (int) inGame(CountCrystals.class));
        forfeit();
    }

    public static class GiveCrystal implements Callable<String> {
        @Override
        public String call() {
            class_3222 player = class_310.method_1551().method_1576().method_3760().method_14571().get(0);
            player.field_7514.method_5447(3, new class_1799(class_1802.field_8301));
            return "";
        }
    }

    public static class CountCrystals implements Callable<Integer> {
        @Override
        public Integer call() {
            class_3222 player = class_310.method_1551().method_1576().method_3760().method_14571().get(0);
            int count = 0;
            for (int i = 0; i < player.field_7514.method_5439(); i++) if (player.field_7514.method_5438(i).method_7909() == class_1802.field_8301) count++;
            return count;
        }
    }
}
