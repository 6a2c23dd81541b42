package com.lanranix.projectelo.gui.widget;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_4587;

/**
 * Vanilla-looking button of any width and height. The vanilla button is drawn from one 20 pixel
 * high row, so this one cuts that row into nine parts: 3 pixel corners kept as they are, edges and
 * centre stretched. The size is read on every frame, so it may change after construction.
 */
public class FreeSizeButtonWidget extends class_4185 {

    public FreeSizeButtonWidget(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress) {
        super(x, y, width, height, message, onPress);
    }

    public FreeSizeButtonWidget(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress, class_4185.class_5316 tooltipSupplier) {
        super(x, y, width, height, message, onPress, tooltipSupplier);
    }

    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        class_310 client = class_310.method_1551();
        client.method_1531().method_22813(field_22757);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();

        // Rows: 0 disabled, 1 normal, 2 hovered; each 20 pixels high from v=46.
        int v = 46 + this.method_25356(this.method_25367()) * 20;
        int x = this.field_22760, y = this.field_22761, w = this.field_22758, h = this.field_22759;
        int innerW = Math.max(0, w - 6), innerH = Math.max(0, h - 6);

        method_25302(matrices, x, y, 0, v, 3, 3);
        method_25293(matrices, x + 3, y, innerW, 3, 3.0F, v, 194, 3, 256, 256);
        method_25302(matrices, x + w - 3, y, 197, v, 3, 3);

        method_25293(matrices, x, y + 3, 3, innerH, 0.0F, v + 3, 3, 14, 256, 256);
        method_25293(matrices, x + 3, y + 3, innerW, innerH, 3.0F, v + 3, 194, 14, 256, 256);
        method_25293(matrices, x + w - 3, y + 3, 3, innerH, 197.0F, v + 3, 3, 14, 256, 256);

        method_25302(matrices, x, y + h - 3, 0, v + 17, 3, 3);
        method_25293(matrices, x + 3, y + h - 3, innerW, 3, 3.0F, v + 17, 194, 3, 256, 256);
        method_25302(matrices, x + w - 3, y + h - 3, 197, v + 17, 3, 3);

        method_27534(matrices, client.field_1772, this.method_25369(), x + w / 2, y + (h - 8) / 2, this.field_22763 ? 0xFFFFFF : 0xA0A0A0);

        if (this.method_25367()) {
            this.method_25352(matrices, mouseX, mouseY);
        }
    }
}
