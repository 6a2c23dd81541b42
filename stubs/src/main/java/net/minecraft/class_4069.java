// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.ParentElement (intermediary class_4069).
package net.minecraft;

import java.util.List;
import java.util.Optional;

public interface class_4069 extends class_364 {
    /** children */
    List<? extends class_364> method_25396();

    /** getFocused */
    class_364 method_25399();

    /** setFocused */
    void method_25395(class_364 focused);

    /** isDragging */
    boolean method_25397();

    /** setDragging */
    void method_25398(boolean dragging);

    /** hoveredElement: the last-added child under the point */
    default Optional<class_364> method_19355(double mouseX, double mouseY) {
        for (class_364 child : method_25396()) {
            if (child.method_25405(mouseX, mouseY)) return Optional.of(child);
        }
        return Optional.empty();
    }

    /** mouseClicked: the child under the point gets the click and the focus */
    @Override
    default boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : method_25396()) {
            if (child.method_25402(mouseX, mouseY, button)) {
                method_25395(child);
                if (button == 0) method_25398(true);
                return true;
            }
        }
        return false;
    }

    @Override
    default boolean method_25406(double mouseX, double mouseY, int button) {
        method_25398(false);
        return method_19355(mouseX, mouseY).filter(e -> e.method_25406(mouseX, mouseY, button)).isPresent();
    }

    @Override
    default boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return method_25399() != null && method_25397() && button == 0
                && method_25399().method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    default boolean method_25401(double mouseX, double mouseY, double amount) {
        return method_19355(mouseX, mouseY).filter(e -> e.method_25401(mouseX, mouseY, amount)).isPresent();
    }

    @Override
    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return method_25399() != null && method_25399().method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    default boolean method_16803(int keyCode, int scanCode, int modifiers) {
        return method_25399() != null && method_25399().method_16803(keyCode, scanCode, modifiers);
    }

    @Override
    default boolean method_25400(char chr, int modifiers) {
        return method_25399() != null && method_25399().method_25400(chr, modifiers);
    }

    /** setInitialFocus */
    default void method_20085(class_364 element) {
        method_25395(element);
        // A null element throws here, unlike Minecraft, which skips the focus change for null and
        // so only clears the focus.
        element.method_25407(true);
    }

    /** changeFocus: moves the focus to the next (or previous) child that takes it */
    @Override
    default boolean method_25407(boolean lookForwards) {
        class_364 focused = method_25399();
        if (focused != null && focused.method_25407(lookForwards)) return true;
        List<? extends class_364> children = method_25396();
        int index = children.indexOf(focused);
        int start = focused != null && index >= 0 ? index + (lookForwards ? 1 : 0) : (lookForwards ? 0 : children.size());
        if (lookForwards) {
            for (int i = start; i < children.size(); i++) {
                if (children.get(i).method_25407(true)) { method_25395(children.get(i)); return true; }
            }
        } else {
            for (int i = start - 1; i >= 0; i--) {
                if (children.get(i).method_25407(false)) { method_25395(children.get(i)); return true; }
            }
        }
        method_25395(null);
        return false;
    }
}
