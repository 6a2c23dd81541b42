// Stand-in for Minecraft 1.16.1 net.minecraft.client.Keyboard (intermediary class_309).
// Key and character events (from the console) go to the current screen; without a screen Escape opens the
// pause menu, T and / open the chat and F3+F4 the game mode switcher. The clipboard is kept in memory.
package net.minecraft;

public class class_309 {
    private final class_310 client;
    private boolean repeatEvents;
    private boolean f3Down;
    private String clipboard = "";

    public class_309(class_310 client) {
        this.client = client;
    }

    /** onKey(window, key, scancode, action: 0 release / 1 press / 2 repeat, modifiers) */
    public void method_1466(long window, int key, int scancode, int action, int modifiers) {
        if (window != client.method_22683().method_4490()) return;
        if (key == 292) f3Down = action != 0;
        class_437 screen = client.field_1755;
        if (screen != null) {
            if (action == 1 || (action == 2 && repeatEvents)) screen.method_25404(key, scancode, modifiers);
            else if (action == 0) screen.method_16803(key, scancode, modifiers);
            return;
        }
        if (key == 258) client.field_1705.playerListKeyDown = action != 0;
        if (action != 1) return;
        if (key == 256) client.method_20539(f3Down);
        else if (key == 293 && f3Down) client.method_1507(new class_5289());
        else if (key == 71 && f3Down) client.field_1709.method_3713();
        else if (key == 66 && f3Down) client.method_1561().method_3955(!client.method_1561().method_3958());
        else if (key == 84 && client.field_1687 != null) client.method_1507(new class_408(""));
        else if (key == 47 && client.field_1687 != null) client.method_1507(new class_408("/"));
    }

    /** onChar(window, codePoint, modifiers) */
    public void method_1457(long window, int codePoint, int modifiers) {
        if (window != client.method_22683().method_4490() || client.field_1755 == null) return;
        for (char c : Character.toChars(codePoint)) client.field_1755.method_25400(c, modifiers);
    }

    /** setRepeatEvents */
    public void method_1462(boolean repeatEvents) {
        this.repeatEvents = repeatEvents;
    }

    /** setClipboard */
    public void method_1455(String clipboard) {
        this.clipboard = clipboard == null ? "" : clipboard;
    }
}
