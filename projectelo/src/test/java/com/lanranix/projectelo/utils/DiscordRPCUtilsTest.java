/*
 * Drives the settings menu with no Discord client present. Updating the presence must fail without
 * throwing and set an error flag, and the Discord Rich Presence button must still toggle.
 */
package com.lanranix.projectelo.utils;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.menu;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.number;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.option;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

class DiscordRPCUtilsTest {

    @Test
    void withoutADiscordClientPresenceFailsQuietlyAndItsSettingStillToggles() throws Exception {
        // Enabled before the menu opens, since opening it sends the hello that starts the
        // presence.
        option("ENABLE_DISCORD_RPC", "true");
        String screen = menu(); // the hello started the presence
        assertEquals("error=true integrated=false", inGame(State.class));
        screen = command("click " + number(screen, "Settings"));
        screen = command("click " + number(screen, "Discord Rich Presence: ON"));
        assertTrue(screen.contains("Discord Rich Presence: OFF"), screen);
        // Toggled back to ON so the option ends as it was set above.
        screen = command("click " + number(screen, "Discord Rich Presence: OFF"));
        assertTrue(screen.contains("Discord Rich Presence: ON"), screen);
    }

    public static class State implements Callable<String> {
        public String call() {
            // This call must return normally without a client; the error flag read next shows the
            // failure.
            DiscordRPCUtils.updateRichPresence(builder -> builder.setState("Queuing Match..."));
            return "error=" + DiscordRPCUtils.hasDiscordError() + " integrated=" + DiscordRPCUtils.isIntegrated();
        }
    }
}
