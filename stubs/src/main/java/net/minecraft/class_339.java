// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.widget.AbstractButtonWidget (intermediary class_339).
package net.minecraft;

public abstract class class_339 extends class_332 implements class_4068, class_364 {
    /** WIDGETS_LOCATION */
    public static final class_2960 field_22757 = new class_2960("textures/gui/widgets.png");

    /** width, height */
    protected int field_22758, field_22759;
    /** x, y */
    public int field_22760, field_22761;
    /** hovered */
    protected boolean field_22762;
    /** active */
    public boolean field_22763 = true;
    /** visible */
    public boolean field_22764 = true;
    /** alpha */
    protected float field_22765 = 1.0F;
    private class_2561 message;
    private boolean focused;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.field_22760 = x;
        this.field_22761 = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    /** getYImage: 0 inactive, 1 normal, 2 hovered */
    protected int method_25356(boolean hovered) {
        return !field_22763 ? 0 : hovered ? 2 : 1;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        field_22762 = mouseX >= field_22760 && mouseY >= field_22761 && mouseX < field_22760 + field_22758 && mouseY < field_22761 + field_22759;
        // No narration is queued when hovering changes, unlike Minecraft, which queues it here.
        method_25359(matrices, mouseX, mouseY, delta);
    }

    /** renderButton: draws the label centred on the button */
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Only the label is drawn, with no alpha in its colour, unlike Minecraft, which also draws
        // the button background from the widgets texture and puts ceil(alpha*255) in the colour's
        // top byte.
        method_27534(matrices, class_310.method_1551().field_1772, method_25369(), field_22760 + field_22758 / 2, field_22761 + (field_22759 - 8) / 2,
                field_22763 ? 0xFFFFFF : 0xA0A0A0);
    }

    /** renderToolTip */
    public void method_25352(class_4587 matrices, int mouseX, int mouseY) {}

    /** onClick */
    public void method_25348(double mouseX, double mouseY) {}

    /** onRelease */
    public void method_25357(double mouseX, double mouseY) {}

    /** onDrag */
    protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) {}

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (field_22763 && field_22764 && method_25351(button) && method_25361(mouseX, mouseY)) {
            method_25354(class_310.method_1551().method_1483());
            method_25348(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (!method_25351(button)) return false;
        method_25357(mouseX, mouseY);
        return true;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (!method_25351(button)) return false;
        method_25349(mouseX, mouseY, deltaX, deltaY);
        return true;
    }

    /** isValidClickButton */
    protected boolean method_25351(int button) {
        return button == 0;
    }

    /** clicked */
    protected boolean method_25361(double mouseX, double mouseY) {
        return field_22763 && field_22764 && method_25405(mouseX, mouseY);
    }

    /** isHovered */
    public boolean method_25367() {
        return field_22762 || focused;
    }

    @Override
    public boolean method_25407(boolean lookForwards) {
        if (!field_22763 || !field_22764) return false;
        focused = !focused;
        return focused;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && field_22764 && mouseX >= field_22760 && mouseY >= field_22761
                && mouseX < field_22760 + field_22758 && mouseY < field_22761 + field_22759;
    }

    /** playDownSound */
    public void method_25354(class_1144 soundManager) {
        soundManager.method_4873(class_1109.method_4758(class_3417.field_15015, 1.0F));
    }

    /** getWidth */
    public int method_25368() { return field_22758; }

    /** setWidth */
    public void method_25358(int width) { this.field_22758 = width; }

    /** getHeight */
    public int method_25364() { return field_22759; }

    /** setMessage */
    public void method_25355(class_2561 message) { this.message = message; }

    /** getMessage */
    public class_2561 method_25369() { return message; }

    /** isFocused */
    public boolean method_25370() { return focused; }

    /** setFocused */
    protected void method_25365(boolean focused) { this.focused = focused; }
}
