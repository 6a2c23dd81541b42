// Stand-in for Minecraft 1.16.1 net.minecraft.client.font.TextRenderer (intermediary class_327).
// Nothing is drawn: each draw call records its string in standin.DrawLog. Widths use a fixed 6-pixel glyph
// (formatting codes take no room).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import standin.DrawLog;

public class class_327 {
    /** fontHeight */
    public final int field_2000 = 9;

    /** draw(MatrixStack, String, x, y, color) */
    public int method_1729(class_4587 matrices, String text, float x, float y, int color) {
        DrawLog.record(text);
        return (int) x + method_1727(text);
    }

    /** drawWithShadow(MatrixStack, String, x, y, color) */
    public int method_1720(class_4587 matrices, String text, float x, float y, int color) {
        return method_1729(matrices, text, x, y, color) + 1;
    }

    /** draw(MatrixStack, StringRenderable, x, y, color) */
    public int method_27528(class_4587 matrices, class_5348 text, float x, float y, int color) {
        return method_1729(matrices, text.getString(), x, y, color);
    }

    /** drawWithShadow(MatrixStack, StringRenderable, x, y, color) */
    public int method_27517(class_4587 matrices, class_5348 text, float x, float y, int color) {
        return method_1720(matrices, text.getString(), x, y, color);
    }

    /** getWidth(String) */
    public int method_1727(String text) {
        if (text == null) return 0;
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7' && i + 1 < text.length()) i++;
            else width += 6;
        }
        return width;
    }

    /** getWidth(StringRenderable) */
    public int method_27525(class_5348 text) {
        return method_1727(text.getString());
    }

    /** wrapLines: breaks at spaces (or inside a word longer than a line) so that no line is wider than maxWidth */
    public List<class_5348> method_1728(class_5348 text, int maxWidth) {
        List<class_5348> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ", -1)) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                if (method_1727(candidate) <= maxWidth) {
                    line.setLength(0);
                    line.append(candidate);
                    continue;
                }
                if (line.length() > 0) lines.add(class_5348.method_29430(line.toString()));
                line.setLength(0);
                while (method_1727(word) > maxWidth && word.length() > 1) {
                    int cut = Math.max(1, maxWidth / 6);
                    lines.add(class_5348.method_29430(word.substring(0, cut)));
                    word = word.substring(cut);
                }
                line.append(word);
            }
            lines.add(class_5348.method_29430(line.toString()));
        }
        return lines;
    }
}
