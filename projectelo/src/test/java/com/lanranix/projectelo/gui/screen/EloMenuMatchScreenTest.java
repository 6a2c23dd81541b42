/*
 * Drives the Start Match screen through the console harness: each test opens the connected menu
 * with menu(), clicks buttons by the number that number() finds for their label, and reads the
 * printed screen text. The first test checks the mode buttons and the event button sent by the
 * server. The second checks the room-code field and the server's answer to an unknown code.
 */
package com.lanranix.projectelo.gui.screen;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.menu;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.number;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class EloMenuMatchScreenTest {

    @Test
    void startMatchOffersTheModesAndTheOpenEventFromTheServer() throws Exception {
        String screen = command("click " + number(menu(), "Start Match"));
        assertTrue(screen.contains("Select a Match") && screen.contains("Ranked | Casual | Join Room | Create Room"), screen);
        // The event button shows once the server has answered `custom_mode` with an event whose window is open.
        screen = tickUntil("[3] Event: Stand-in Cup", 200);
        assertTrue(command("click " + number(screen, "Cancel")).contains("EloMenuScreen"));
    }

    @Test
    void joinRoomTakesAnEightCharacterCodeAndAsksTheServerForThatRoom() throws Exception {
        command("click " + number(menu(), "Start Match"));
        // Button 4 is Join Room, the fourth of the mode labels asserted in the first test, so this
        // click relies on that order.
        String screen = command("click 4");
        assertTrue(screen.contains("InsertMatchCodeScreen"), screen);
        // Ten characters are typed into field 1, and the field keeps only the first eight, so
        // ABCDEFGHIJ becomes ABCDEFGH.
        screen = command("type 1 ABCDEFGHIJ");
        assertTrue(screen.contains("text field: \"ABCDEFGH\""), screen);
        command("click " + number(screen, "Join"));
        assertTrue(tickUntil("NoticeMessageScreen", 200).contains("No room has that code."));
    }
}
