// Stand-in for Minecraft 1.16.1 net.minecraft.client.Keyboard (intermediary class_309).
// Key and character events (from the console) go to the current screen; without a screen Escape opens the
// pause menu, T and / open the chat, F3+F4 the game mode switcher, F3+G/B/H toggle chunk borders, hitboxes and
// advanced tooltips (with the debug chat line), Tab held shows the player list and a spectator's number keys select
// in the spectator menu. The clipboard is kept in memory.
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
        else if (key == 71 && f3Down) debugWarn("debug.chunk_boundaries." + (client.field_1709.method_3713() ? "on" : "off"));
        else if (key == 66 && f3Down) {
            boolean hitboxes = !client.method_1561().method_3958();
            client.method_1561().method_3955(hitboxes);
            debugWarn("debug.show_hitboxes." + (hitboxes ? "on" : "off"));
        } else if (key == 72 && f3Down) {
            client.field_1690.field_1827 = !client.field_1690.field_1827;
            debugWarn("debug.advanced_tooltips." + (client.field_1690.field_1827 ? "on" : "off"));
        } else if (key >= 49 && key <= 57 && client.field_1724 != null && client.field_1724.method_7325()) {
            client.field_1705.method_1739().method_1976(key - 49);
        } else if (key == 84 && client.field_1687 != null) client.method_1507(new class_408(""));
        else if (key == 47 && client.field_1687 != null) client.method_1507(new class_408("/"));
    }

    /** "[Debug]: " and the translated text in the chat */
    private void debugWarn(String key) {
        client.field_1705.method_1743().method_1812(new class_2585("").method_10852(new class_2588("debug.prefix").method_27695(class_124.field_1054, class_124.field_1067))
                .method_27693(" ").method_10852(new class_2588(key)));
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
