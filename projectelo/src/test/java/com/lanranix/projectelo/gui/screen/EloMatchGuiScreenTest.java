/*
 * Opens the match HUD editor from Settings and checks that its toggle writes the option. It also
 * checks that a click moves the HUD position and that Undo and Redo restore and reapply that
 * position. The options are set to known values first, and the toggle is switched back on at the
 * end because these options outlast the test.
 */
package com.lanranix.projectelo.gui.screen;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.clickAt;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.menu;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.number;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.option;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class EloMatchGuiScreenTest {

    @Test
    void hudEditorTogglesTheHudAndMovesItWithUndoAndRedo() throws Exception {
        option("TOGGLE_INFO_GUI", "true");
        option("INFO_GUI_POSITION_X", "0.5");
        option("INFO_GUI_POSITION_Y", "0.5");
        // The inner click opens Settings from the menu, and the outer one picks Match on the
        // screen it returns.
        String screen = command("click " + number(command("click " + number(menu(), "Settings")), "Match"));
        command("click " + number(screen, "Match HUD"));
        screen = command("tick 1"); // the buttons' states are set as the screen draws
        assertTrue(screen.contains("EloMatchGuiScreen") && screen.contains("[4] Undo (inactive)"), screen);
        screen = command("click " + number(screen, "Show HUD: ON"));
        assertEquals("false", option("TOGGLE_INFO_GUI"));

        // A click near the corner moves the HUD away from its centred start of 0.5.
        clickAt(10, 10);
        String moved = option("INFO_GUI_POSITION_X");
        assertNotEquals("0.5", moved);
        // A tick is drawn before each click, so Undo and Redo have their current states in the
        // dump.
        command("click " + number(command("tick 1"), "Undo"));
        assertEquals("0.5", option("INFO_GUI_POSITION_X"));
        command("click " + number(command("tick 1"), "Redo"));
        assertEquals(moved, option("INFO_GUI_POSITION_X"));
        option("TOGGLE_INFO_GUI", "true");
    }
}
