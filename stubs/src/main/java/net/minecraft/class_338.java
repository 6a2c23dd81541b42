// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.hud.ChatHud (intermediary class_338).
// Keeps the chat lines (newest first) and the sent-message history; a line is drawn for 200 ticks after it came.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 extends class_332 {
    private final class_310 client;
    private final List<String> messageHistory = new ArrayList<>();
    private final List<Line> messages = new ArrayList<>();

    public class_338(class_310 client) {
        this.client = client;
    }

    /** render(matrices, ticks) */
    public void method_1805(class_4587 matrices, int ticks) {
        int y = 0;
        for (Line line : messages) {
            if (ticks - line.tick >= 200 && !(client.field_1755 instanceof class_408)) continue;
            client.field_1772.method_27517(matrices, line.text, 2.0F, y -= 9, 0xFFFFFF);
        }
    }

    /** clear */
    public void method_1808(boolean clearHistory) {
        messages.clear();
        if (clearHistory) messageHistory.clear();
    }

    /** addMessage */
    public void method_1812(class_2561 message) {
        messages.add(0, new Line(message, client.field_1705.method_1738()));
        while (messages.size() > 100) messages.remove(messages.size() - 1);
    }

    /** addToMessageHistory */
    public void method_1803(String message) {
        if (messageHistory.isEmpty() || !messageHistory.get(messageHistory.size() - 1).equals(message)) messageHistory.add(message);
    }

    private record Line(class_2561 text, int tick) {}
}
