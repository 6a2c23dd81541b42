// Stand-in for the Atum mod's me.voidxwalker.autoreset.Atum (automatic world resets): its reset switches.
package me.voidxwalker.autoreset;

public class Atum {
    /** Set while Atum keeps creating new worlds. */
    public static boolean isRunning = false;
    /** Set when the reset hotkey was pressed and not yet handled. */
    public static boolean hotkeyPressed = false;
}
