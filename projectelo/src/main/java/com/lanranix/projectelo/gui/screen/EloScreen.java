/*
 * Base screen for the mod's menus. It remembers the screen it was opened from and returns to it on
 * close. It owns a PaginationWidget that it registers again on every method_25423 call and passes
 * draw, method_25393 and scroll calls to, and it offers shared drawing helpers. Tooltips work in
 * two steps: a setTooltip overload stores text, and optionally a fixed position, during the frame,
 * and postRender draws it once and drops it. The static banner fields are shared by every
 * subclass, and renderSpecialBackground draws nothing while BANNER_TEXTURE is null.
 */
package com.lanranix.projectelo.gui.screen;

import com.google.common.collect.Lists;
import com.lanranix.projectelo.gui.pagination.PaginationWidget;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.class_1043;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3545;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5348;

public abstract class EloScreen extends class_437 {
    protected static final class_2960 BANNER_IMAGE_ID = new class_2960("mcsrranked", "image/banner");
    /**
     * Static and mutable, so one value serves every instance; the fields start at zero and null.
     */
    protected static int BANNER_IMAGE_WIDTH = 0;
    protected static int BANNER_IMAGE_HEIGHT = 0;
    protected static class_1043 BANNER_TEXTURE = null;

    public static final class_2561 TEXT_HIDE = new class_2588("projectelo.button.hide");
    public static final class_2561 TEXT_SHOW = new class_2588("projectelo.button.show");

    private final class_437 parent;
    /**
     * Text waiting for postRender, where null means nothing to draw. It is cleared after each
     * draw, so it must be set again every frame to stay visible.
     */
    private List<class_5348> postTooltip = null;
    /**
     * Fixed tooltip anchor, with null meaning the mouse position. postRender never resets it, so a
     * position given once through the three-argument setTooltip also applies to later tooltips set
     * without one.
     */
    private class_3545<Integer, Integer> postTooltipPos = null;

    private final PaginationWidget paginationWidget = new PaginationWidget();

    public EloScreen(class_437 parent, class_2561 title) {
        super(title);
        this.parent = parent;
    }

    @Override
    public void method_25423(class_310 client, int width, int height) {
        // The widget is emptied before the superclass call and added as a child again afterwards,
        // so each call starts it with fresh contents.
        this.paginationWidget.clear();
        super.method_25423(client, width, height);
        this.method_25429(paginationWidget);
    }

    public PaginationWidget getPagination() {
        return this.paginationWidget;
    }

    @Override
    public class_2561 method_25440() {
        return super.method_25440();
    }

    public int getTitleCenter() {
        return this.field_22789 / 2;
    }

    /**
     * Stops the parent from being opened twice. It is set only when field_22787 is non-null, so a
     * call made while that is null does not block a later call.
     */
    private boolean isClosed = false;
    @Override
    public void method_25419() {
        super.method_25419();
        if (this.field_22787 == null) return;
        if (isClosed) return;
        isClosed = true;
        this.field_22787.method_1507(parent);
    }

    public void openScreen(class_437 screen) {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(screen);
        }
    }

    public void setTooltip(class_5348 text) {
        this.postTooltip = Lists.newArrayList(text);
    }

    public void setTooltip(List<class_5348> newTooltip) {
        // Stores the caller's list itself, so changes the caller makes to it show up until
        // postRender clears it.
        this.postTooltip = newTooltip;
    }

    public void setTooltip(List<class_5348> newTooltip, int x, int y) {
        this.setTooltip(newTooltip);
        this.postTooltipPos = new class_3545<>(x, y);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // The pagination widget is drawn first, so anything the superclass draws ends up over it.
        this.paginationWidget.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }

    /**
     * Meant to run after the main drawing so the tooltip ends up on top. It does nothing when no
     * tooltip is waiting.
     */
    public void postRender(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (this.postTooltip != null) {
            this.method_25417(matrices, this.postTooltip,
                    this.postTooltipPos == null ? mouseX : this.postTooltipPos.method_15442(),
                    this.postTooltipPos == null ? mouseY : this.postTooltipPos.method_15441());
            this.postTooltip = null;
        }
    }

    @Override
    public void method_25393() {
        this.paginationWidget.method_25393();
        super.method_25393();
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // The widget's return value is ignored; only the superclass result is returned.
        this.paginationWidget.method_25401(mouseX, mouseY, amount);
        return super.method_25401(mouseX, mouseY, amount);
    }

    protected void renderLoadingText(class_4587 matrices, int x, int y) {
        String scanning;
        // Chooses a frame from class_156.method_658() / 300 % 4. Phases 0, 1, 2, 3 give "O o o",
        // "o O o", "o o O", "o O o", so the capital moves right and then back. A value of 1000
        // gives 1000 / 300 = 3, which shows "o O o".
        switch ((int) (class_156.method_658() / 300L % 4L)) {
            case 1:
            case 3:
                scanning = "o O o";
                break;
            case 2:
                scanning = "o o O";
                break;
            default:
                scanning = "O o o";
        }

        method_27534(matrices, this.field_22793, class_2561.method_30163(scanning), x, y, 8421504);
    }

    public void drawCenteredTextWithShadow(class_4587 matrixStack, class_327 textRenderer, class_5348 text, int x, int y, int color) {
        // x is the centre, and half the width is subtracted with integer division, so text 41 wide
        // starts at x - 20.
        int textWidth = textRenderer.method_27525(text);
        method_27535(matrixStack, textRenderer, text, x-(textWidth/2), y, color);
    }

    public class_437 getParent() {
        return this.parent;
    }

    public void renderSpecialBackground(class_4587 matrixStack) {
        // Draws nothing while BANNER_TEXTURE is null or field_22787 is null.
        if (BANNER_TEXTURE == null || this.field_22787 == null) return;
        this.field_22787.method_1531().method_22813(BANNER_IMAGE_ID);
        RenderSystem.enableBlend();
        // Drawn with the screen's field_22789 by field_22790 and the banner's BANNER_IMAGE_WIDTH
        // and BANNER_IMAGE_HEIGHT. Blending is on only around this call.
        class_332.method_25293(matrixStack, 0, 0, this.field_22789, this.field_22790, 0.0f, 0.0f, BANNER_IMAGE_WIDTH, BANNER_IMAGE_HEIGHT, BANNER_IMAGE_WIDTH, BANNER_IMAGE_HEIGHT);
        RenderSystem.disableBlend();
    }

    /**
     * True by default for every EloScreen; a subclass can override it.
     */
    public boolean shouldRenderMatchHud() {
        return true;
    }
}
