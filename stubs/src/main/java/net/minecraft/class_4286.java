// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.widget.CheckboxWidget (intermediary class_4286).
package net.minecraft;

public class class_4286 extends class_4264 {
    private boolean checked;

    public class_4286(int x, int y, int width, int height, class_2561 message, boolean checked) {
        super(x, y, width, height, message);
        this.checked = checked;
    }

    @Override
    public void method_25306() {
        checked = !checked;
    }

    /** isChecked */
    public boolean method_20372() {
        return checked;
    }

    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Draws only the label; the game also draws the box texture, ticked when checked.
        class_310 client = class_310.method_1551();
        method_27535(matrices, client.field_1772, method_25369(),
                field_22760 + 24, field_22761 + (field_22759 - 8) / 2, 0xE0E0E0);
    }
}
