/*
 * Tests that the Settings screen's buttons change options kept in SpeedRunIGT's option store.
 * option(field, value) sets a known starting value through the EloOptions field looked up by
 * reflection. The screen is reached from menu(), and each click's printed label is compared with
 * the stored value read back by option(field) or from the options file itself.
 */
package com.lanranix.projectelo.gui.screen;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.menu;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.number;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.option;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.concurrent.Callable;

import com.redlimerl.speedrunigt.option.SpeedRunOption;
import org.junit.jupiter.api.Test;

class EloOptionScreenTest {

    @Test
    void settingsToggleIsStoredInTheSpeedRunIgtOptionsFile() throws Exception {
        // Starting from OFF makes the first click a known change to ON, whatever an earlier test
        // left.
        option("FILTER_CHAT", "false");
        String screen = command("click " + number(menu(), "Settings"));
        assertTrue(screen.contains("EloOptionScreen") && screen.contains("Chat Filter: OFF"), screen);
        screen = command("click " + number(screen, "Chat Filter"));
        assertTrue(screen.contains("Chat Filter: ON"), screen);
        // The key is written with its colon escaped, so the match looks for a backslash before the
        // colon.
        assertTrue(inGame(OptionsFile.class).contains("mcsrranked\\:chat_filter=true"));
        command("click " + number(screen, "Chat Filter"));
        // The second click sets the option back, leaving it as it was set at the start.
        assertEquals("false", option("FILTER_CHAT"));
    }

    @Test
    void queueTypeCyclesThroughAllTypesAndWraps() throws Exception {
        // From BALANCE, three clicks must pass Fast and Accurate and land on Balanced again, which
        // shows that the cycle wraps after its last type.
        option("MATCH_QUEUE_TYPE", "BALANCE");
        String screen = command("click " + number(command("click " + number(menu(), "Settings")), "Match"));
        int queue = number(screen, "Queue Type");
        assertTrue(command("click " + queue).contains("Queue Type: Fast"));
        assertTrue(command("click " + queue).contains("Queue Type: Accurate"));
        assertTrue(command("click " + queue).contains("Queue Type: Balanced"));
        assertEquals("BALANCE", option("MATCH_QUEUE_TYPE"));
    }

    /**
     * Run through inGame, this returns the whole options file as text.
     */
    public static class OptionsFile implements Callable<String> {
        public String call() throws Exception {
            return Files.readString(SpeedRunOption.getOptionsFile());
        }
    }
}
