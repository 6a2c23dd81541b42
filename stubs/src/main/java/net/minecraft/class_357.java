// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.widget.SliderWidget (intermediary class_357).
package net.minecraft;

public abstract class class_357 extends class_339 {
    /** value, 0..1 */
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    @Override
    protected int method_25356(boolean hovered) {
        return 0;
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        setValueFromMouse(mouseX);
    }

    @Override
    protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) {
        setValueFromMouse(mouseX);
        super.method_25349(mouseX, mouseY, deltaX, deltaY);
    }

    /** keyPressed: Left/Right move the value by one pixel's worth */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode != 263 && keyCode != 262) return false;
        setValue(field_22753 + (keyCode == 263 ? -1.0F : 1.0F) / (field_22758 - 8));
        // The arrow keys return true here, so the key counts as handled; Minecraft's slider moves
        // the value the same way but returns false.
        return true;
    }

    private void setValueFromMouse(double mouseX) {
        setValue((mouseX - (field_22760 + 4)) / (field_22758 - 8));
    }

    private void setValue(double value) {
        double old = field_22753;
        field_22753 = class_3532.method_15390(0.0, 1.0, value);
        if (old != field_22753) method_25344();
        method_25346();
    }

    /** updateMessage */
    protected abstract void method_25346();

    /** applyValue */
    protected abstract void method_25344();
}
