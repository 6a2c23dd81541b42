/*
 * Checks that an end crystal given to the player in an ANY% private match is taken out of the
 * inventory.
 */
package com.lanranix.projectelo.anticheat;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.forfeit;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.startPrivateMatch;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class MixinServerPlayerEntityTest {

    @Test
    void endCrystalsLeaveTheInventoryInAnAnyPercentMatch() throws Exception {
        startPrivateMatch();
        command("give end_crystal");
        // Two ticks let the game act on the new item before the inventory is read.
        command("tick 2");
        // Giving another item prints the inventory, which must not list the crystal.
        String inventory = command("give blaze_rod");
        assertFalse(inventory.contains("end_crystal"), inventory);
        forfeit();
    }
}
