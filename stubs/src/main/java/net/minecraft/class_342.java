// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.widget.TextFieldWidget (intermediary class_342).
// Holds and edits its text: typing, Backspace/Delete, cursor keys, Home/End, Ctrl+A, maximum length, predicate,
// changed listener. Rendering records the shown text.
package net.minecraft;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class class_342 extends class_339 implements class_4068, class_364 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private int focusedTicks;
    private boolean drawsBackground = true;
    private boolean focusUnlocked = true;
    private boolean editable = true;
    private int selectionStart;
    private int selectionEnd;
    private String suggestion;
    private Consumer<String> changedListener;
    private Predicate<String> textPredicate = Objects::nonNull;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        this(textRenderer, x, y, width, height, null, text);
    }

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_342 copyFrom, class_2561 text) {
        super(x, y, width, height, text);
        this.textRenderer = textRenderer;
        if (copyFrom != null) method_1852(copyFrom.method_1882());
    }

    /** setChangedListener */
    public void method_1863(Consumer<String> changedListener) { this.changedListener = changedListener; }

    /** tick */
    public void method_1865() { focusedTicks++; }

    /** setText */
    public void method_1852(String text) {
        if (!textPredicate.test(text)) return;
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        selectionStart = selectionEnd = this.text.length();
        onChanged(this.text);
    }

    /** getText */
    public String method_1882() { return text; }

    /** setTextPredicate */
    public void method_1890(Predicate<String> textPredicate) { this.textPredicate = textPredicate; }

    /** write: puts the string in place of the selection, within the maximum length and the predicate */
    public void method_1867(String string) {
        int start = Math.min(selectionStart, selectionEnd);
        int end = Math.max(selectionStart, selectionEnd);
        StringBuilder filtered = new StringBuilder();
        for (char c : string.toCharArray()) if (class_155.method_643(c)) filtered.append(c);
        int room = maxLength - text.length() + (end - start);
        String insert = filtered.length() > room ? filtered.substring(0, Math.max(0, room)) : filtered.toString();
        String result = text.substring(0, start) + insert + text.substring(end);
        if (!textPredicate.test(result)) return;
        text = result;
        selectionStart = selectionEnd = start + insert.length();
        onChanged(text);
    }

    private void onChanged(String newText) {
        if (changedListener != null) changedListener.accept(newText);
    }

    /** eraseCharacters: a negative count erases before the cursor, a positive one after it (a selection goes first) */
    public void method_1878(int characterOffset) {
        if (text.isEmpty()) return;
        if (selectionEnd != selectionStart) {
            method_1867("");
            return;
        }
        int from = Math.max(0, Math.min(text.length(), selectionStart + characterOffset));
        int start = Math.min(from, selectionStart);
        int end = Math.max(from, selectionStart);
        if (start == end) return;
        String result = text.substring(0, start) + text.substring(end);
        if (!textPredicate.test(result)) return;
        text = result;
        selectionStart = selectionEnd = start;
        onChanged(text);
    }

    /** setCursor */
    public void method_1875(int cursor) {
        selectionStart = selectionEnd = Math.max(0, Math.min(text.length(), cursor));
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!method_20315()) return false;
        boolean control = (modifiers & 2) != 0;
        // Ctrl+C, Ctrl+V and Ctrl+X, Shift selection and Ctrl word steps are not handled, unlike
        // Minecraft, whose field uses the clipboard and moves or erases by word with Ctrl.
        switch (keyCode) {
            case 259 -> { if (editable) method_1878(-1); return true; }
            case 261 -> { if (editable) method_1878(1); return true; }
            case 263 -> { method_1875(selectionStart - 1); return true; }
            case 262 -> { method_1875(selectionStart + 1); return true; }
            case 268 -> { method_1875(0); return true; }
            case 269 -> { method_1875(text.length()); return true; }
            case 65 -> {
                if (!control) return false;
                selectionStart = text.length();
                selectionEnd = 0;
                return true;
            }
            default -> { return false; }
        }
    }

    /** isActive: visible, focused and editable */
    public boolean method_20315() {
        return field_22764 && method_25370() && editable;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!method_20315() || !class_155.method_643(chr)) return false;
        method_1867(Character.toString(chr));
        return true;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!field_22764) return false;
        boolean inside = mouseX >= field_22760 && mouseX < field_22760 + field_22758 && mouseY >= field_22761 && mouseY < field_22761 + field_22759;
        if (focusUnlocked) method_1876(inside);
        if (method_25370() && inside && button == 0) {
            // The cursor always goes to the end, unlike Minecraft, which places it at the
            // character under the mouse.
            method_1875(text.length());
            return true;
        }
        return false;
    }

    /** setSelected */
    public void method_1876(boolean selected) { method_25365(selected); }

    @Override
    public boolean method_25407(boolean lookForwards) {
        return field_22764 && editable && super.method_25407(lookForwards);
    }

    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        int x = drawsBackground ? field_22760 + 4 : field_22760;
        int y = drawsBackground ? field_22761 + (field_22759 - 8) / 2 : field_22761;
        // The whole text is drawn untrimmed, with no border, cursor, selection highlight or
        // scrolling, unlike Minecraft, which clips it to the inner width from the first visible
        // character.
        int end = textRenderer.method_1720(matrices, text, x, y, editable ? 0xE0E0E0 : 0x707070);
        if (suggestion != null && text.length() == selectionStart) textRenderer.method_1720(matrices, suggestion, end - 1, y, 0x808080);
    }

    /** setMaxLength */
    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
            onChanged(text);
        }
    }

    /** setHasBorder */
    public void method_1858(boolean hasBorder) { this.drawsBackground = hasBorder; }

    /** setFocusUnlocked */
    public void method_1856(boolean focusUnlocked) { this.focusUnlocked = focusUnlocked; }

    /** setEditable */
    public void method_1888(boolean editable) { this.editable = editable; }

    /** getInnerWidth */
    public int method_1859() { return drawsBackground ? field_22758 - 8 : field_22758; }

    /** setSuggestion */
    public void method_1887(String suggestion) { this.suggestion = suggestion; }
}
