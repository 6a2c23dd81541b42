/*
 * Boots the game once and checks that the loader's list of unapplied mixins is empty.
 */
package com.lanranix.projectelo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.host.Main;

class MixinConfigTest {

    @Test
    void everyListedMixinApplies() throws Exception {
        GameHarness.boot();
        assertEquals(List.of(), Main.unappliedMixins());
    }
}
