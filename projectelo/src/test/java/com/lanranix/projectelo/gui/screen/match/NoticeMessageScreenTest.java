/*
 * Checks that joining with a code that matches no room, ZZZZZZZZ, brings up the failure notice
 * instead of a room.
 */
package com.lanranix.projectelo.gui.screen.match;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static com.lanranix.projectelo.gui.screen.match.MatchFlow.click;

import org.junit.jupiter.api.Test;

class NoticeMessageScreenTest {

    @Test
    void unknownRoomCodeShowsTheFailureNotice() throws Exception {
        MatchFlow.matchSelect();
        String screen = command("click 4"); // Join Room
        command("type 1 ZZZZZZZZ");
        click(screen, "Join");
        tickUntil("No room has that code.", 200);
    }
}
