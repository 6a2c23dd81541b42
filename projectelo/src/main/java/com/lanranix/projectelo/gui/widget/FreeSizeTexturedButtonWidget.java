/*
 * Draws a button from a region of a texture sheet, with the sheet's size, the sampled region and
 * the widget's own bounds each supplied separately by the caller. On each render it picks the
 * texture row from v, shifted by hoveredVOffset while method_25367 is true, then draws; in that
 * same state it also calls method_25352 with the mouse position.
 */
package com.lanranix.projectelo.gui.widget;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_2585;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_4587;

public class FreeSizeTexturedButtonWidget extends class_4185 {
    private final class_2960 texture;
    private final int u;
    private final int v;
    private final int hoveredVOffset;
    private final int drawWidth;
    private final int drawHeight;
    private final int textureWidth;
    private final int textureHeight;

    public FreeSizeTexturedButtonWidget(int x, int y, int width, int height, int u, int v, int hoveredVOffset, int drawWidth, int drawHeight, class_2960 texture, int textureWidth, int textureHeight, class_4185.class_4241 pressAction, class_4185.class_5316 tooltipSupplier) {
        super(x, y, width, height, class_2585.field_24366, pressAction, tooltipSupplier);
        this.drawWidth = drawWidth;
        this.drawHeight = drawHeight;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.u = u;
        this.v = v;
        this.hoveredVOffset = hoveredVOffset;
        this.texture = texture;
    }

    @Override
    public void method_25359(class_4587 matrixStack, int mouseX, int mouseY, float delta) {
        class_310 minecraftClient = class_310.method_1551();
        minecraftClient.method_1531().method_22813(this.texture);
        // Example: with v = 0 and hoveredVOffset = 20, drawing samples from row 20 while
        // method_25367 holds and from row 0 otherwise.
        int textureV = this.v;
        if (this.method_25367()) {
            textureV += this.hoveredVOffset;
        }

        RenderSystem.enableDepthTest();
        // The source region (u, textureV, drawWidth by drawHeight, inside a textureWidth by
        // textureHeight sheet) is passed alongside the inherited position and size fields. This
        // lets the sampled size differ from the widget's size.
        method_25293(matrixStack, this.field_22760, this.field_22761, this.field_22758, this.field_22759, this.u, textureV, this.drawWidth, this.drawHeight, this.textureWidth, this.textureHeight);
        if (this.method_25367()) {
            this.method_25352(matrixStack, mouseX, mouseY);
        }
    }
}
