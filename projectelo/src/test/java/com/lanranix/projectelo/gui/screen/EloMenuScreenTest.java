package com.lanranix.projectelo.gui.screen;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class EloMenuScreenTest {

    @Test
    void titleScreenButtonOpensTheMenuConnectedToTheServer() throws Exception {
        String title = command("esc");
        assertTrue(title.contains("Ranked"), title);
        String screen = command("click " + number(title, "Ranked"));
        if (screen.contains("ContentsAgreementScreen")) screen = command("click " + number(screen, "I Agree"));
        assertTrue(screen.contains("EloMenuScreen"), screen);
        tickUntil("Start Match", 200);
    }

    /** The number the console gives the button labelled {@code label}. */
    static int number(String screen, String label) {
        for (String line : screen.split("\n")) {
            line = line.trim();
            if (line.startsWith("[") && line.substring(line.indexOf(']') + 1).trim().startsWith(label)) {
                return Integer.parseInt(line.substring(1, line.indexOf(']')));
            }
        }
        throw new AssertionError("no button " + label + " in\n" + screen);
    }
}
