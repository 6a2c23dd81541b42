// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.widget.EntryListWidget (intermediary class_350).
// A scrolling list of entries: rows of itemHeight from top + 4, clicks go to the entry under the point.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * Keeps its entries in one list, finds the row under a point and clamps scrolling to the rows'
 * height; unlike Minecraft's list it has no header, so row positions and maximum scroll count no
 * header height.
 */
public abstract class class_350<E extends class_350.class_351<E>> extends class_362 implements class_4068 {
    /** client */
    protected final class_310 field_22740;
    /** itemHeight (not final, so that an accessor can set it) */
    protected int field_22741;
    private final List<E> children = new ArrayList<>();
    /** width, height */
    protected int field_22742, field_22743;
    /** top, bottom, right, left */
    protected int field_19085, field_19086, field_19087, field_19088;
    private double scrollAmount;
    private E selected;

    public class_350(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        this.field_22740 = client;
        this.field_22742 = width;
        this.field_22743 = height;
        this.field_19085 = top;
        this.field_19086 = bottom;
        this.field_22741 = itemHeight;
        this.field_19088 = 0;
        this.field_19087 = width;
    }

    /** getRowWidth */
    public int method_25322() {
        return 220;
    }

    /** getSelected */
    public E method_25334() {
        return selected;
    }

    /** setSelected */
    public void method_25313(E entry) {
        this.selected = entry;
    }

    /** getFocused, typed */
    @SuppressWarnings("unchecked")
    public E method_25336() {
        return (E) super.method_25399();
    }

    @Override
    public final List<E> method_25396() {
        return children;
    }

    /** clearEntries */
    protected final void method_25339() {
        children.clear();
    }

    /** replaceEntries */
    protected void method_25314(Collection<E> entries) {
        children.clear();
        for (E entry : entries) method_25321(entry);
    }

    /** getEntry */
    protected E method_25326(int index) {
        return children.get(index);
    }

    /** addEntry */
    protected int method_25321(E entry) {
        children.add(entry);
        entry.field_22752 = this;
        return children.size() - 1;
    }

    /** getItemCount */
    protected int method_25340() {
        return children.size();
    }

    /** removeEntry */
    protected boolean method_25330(E entry) {
        boolean removed = children.remove(entry);
        if (removed && entry == selected) selected = null;
        return removed;
    }

    /** getEntryAtPosition */
    protected final E method_25308(double x, double y) {
        int rowHalf = method_25322() / 2;
        int center = field_19088 + field_22742 / 2;
        int relY = class_3532.method_15357(y - field_19085) - 4 + (int) method_25341();
        int index = relY / field_22741;
        return x < method_25329() && x >= center - rowHalf && x <= center + rowHalf && relY >= 0 && index < children.size()
                ? children.get(index) : null;
    }

    /** setLeftPos */
    public void method_25333(int left) {
        this.field_19088 = left;
        this.field_19087 = left + field_22742;
    }

    /** getMaxPosition */
    protected int method_25317() {
        return children.size() * field_22741;
    }

    /** getMaxScroll */
    public int method_25331() {
        return Math.max(0, method_25317() - (field_19086 - field_19085 - 4));
    }

    /** getScrollAmount */
    public double method_25341() {
        return scrollAmount;
    }

    /** setScrollAmount */
    public void method_25307(double amount) {
        this.scrollAmount = Math.max(0, Math.min(amount, method_25331()));
    }

    /** getScrollbarPositionX */
    protected int method_25329() {
        return field_22742 / 2 + 124;
    }

    /** getRowLeft */
    public int method_25342() {
        return field_19088 + field_22742 / 2 - method_25322() / 2 + 2;
    }

    /** getRowTop */
    protected int method_25337(int index) {
        return field_19085 + 4 - (int) method_25341() + index * field_22741;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Draws only the rows; Minecraft's list also draws its background, shading and scrollbar,
        // and outlines the selected row.
        method_25311(matrices, method_25342(), field_19085 + 4 - (int) method_25341(), mouseX, mouseY, delta);
    }

    /** renderList: renders each visible row */
    protected void method_25311(class_4587 matrices, int x, int y, int mouseX, int mouseY, float delta) {
        int rowWidth = method_25322();
        for (int i = 0; i < children.size(); i++) {
            int rowTop = method_25337(i);
            if (rowTop + field_22741 < field_19085 || rowTop > field_19086) continue;
            E entry = children.get(i);
            boolean hovered = method_25405(mouseX, mouseY) && Objects.equals(method_25308(mouseX, mouseY), entry);
            entry.method_25343(matrices, i, rowTop, method_25342(), rowWidth, field_22741 - 4, mouseX, mouseY, hovered, delta);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // No scrollbar dragging here: a click that no entry takes returns false, whereas Minecraft
        // first checks for a scrollbar press and returns whether the bar is being dragged.
        if (!method_25405(mouseX, mouseY)) return false;
        E entry = method_25308(mouseX, mouseY);
        if (entry != null && entry.method_25402(mouseX, mouseY, button)) {
            method_25395(entry);
            method_25398(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        method_25307(method_25341() - amount * field_22741 / 2.0);
        return true;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return mouseY >= field_19085 && mouseY <= field_19086 && mouseX >= field_19088 && mouseX <= field_19087;
    }

    /** EntryListWidget.Entry */
    public abstract static class class_351<E extends class_351<E>> implements class_364 {
        /** list */
        protected class_350<E> field_22752;

        /** render(matrices, index, y, x, entryWidth, entryHeight, mouseX, mouseY, hovered, tickDelta) */
        public abstract void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta);

        @Override
        public boolean method_25405(double mouseX, double mouseY) {
            return Objects.equals(field_22752.method_25308(mouseX, mouseY), this);
        }
    }
}
