package com.lanranix.projectelo.utils;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1041;
import net.minecraft.class_1160;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;

/**
 * Drawing helpers shared by the mod's screens and widgets. Coordinates are scaled GUI
 * coordinates, as everywhere else in the screens.
 */
public final class RenderUtils {
    private RenderUtils() {
    }

    /**
     * Draws a player's face from their skin: the 8x8 face at (8, 8) of the 64x64 skin, then the
     * hat layer at (40, 8) over it, both stretched to width by height. Until the skin is loaded the
     * default skin is drawn.
     */
    public static void renderPlayerHead(String uuid, class_4587 matrices, int x, int y, int width, int height) {
        class_310.method_1551().method_1531().method_22813(TextureUtils.getPlayerSkin(uuid));
        RenderSystem.enableBlend();
        class_332.method_25293(matrices, x, y, width, height, 8.0F, 8.0F, 8, 8, 64, 64);
        class_332.method_25293(matrices, x, y, width, height, 40.0F, 8.0F, 8, 8, 64, 64);
        RenderSystem.disableBlend();
    }

    /**
     * Draws the plain string of the text in black one pixel off in each of the four directions,
     * then the text in its own colour (white unless the text sets one) on top.
     */
    public static void drawOutlineText(class_327 textRenderer, class_4587 matrices, class_2561 text, int x, int y) {
        class_2561 outline = new class_2585(text.getString());
        textRenderer.method_27528(matrices, outline, x - 1, y, 0x000000);
        textRenderer.method_27528(matrices, outline, x + 1, y, 0x000000);
        textRenderer.method_27528(matrices, outline, x, y - 1, 0x000000);
        textRenderer.method_27528(matrices, outline, x, y + 1, 0x000000);
        textRenderer.method_27528(matrices, text, x, y, 0xFFFFFF);
    }

    /**
     * Draws a straight line from (x1, y1) to (x2, y2), lineWidth thick, in an ARGB colour: a unit
     * square turned and stretched along the line.
     */
    public static void drawLine(class_4587 matrices, float x1, float y1, float x2, float y2, float lineWidth, int color) {
        float length = (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
        if (length == 0) return;
        matrices.method_22903();
        matrices.method_22904(x1, y1, 0);
        matrices.method_22907(class_1160.field_20707.method_23626((float) Math.atan2(y2 - y1, x2 - x1)));
        matrices.method_22905(length, lineWidth, 1.0F);
        matrices.method_22904(0, -0.5, 0);
        class_332.method_25294(matrices, 0, 0, 1, 1, color);
        matrices.method_22909();
    }

    /**
     * Limits drawing to the given rectangle until disableScissor. The GL rectangle is in window
     * pixels with its origin at the bottom left, so the GUI rectangle is scaled and flipped. For
     * example, at scale 2 on a 480-pixel-high window, (10, 20, 100, 5) becomes (20, 430, 200, 10).
     */
    public static void enableScissor(int x, int y, int width, int height) {
        class_1041 window = class_310.method_1551().method_22683();
        double scale = window.method_4495();
        RenderSystem.enableScissor((int) (x * scale), (int) (window.method_4506() - (y + height) * scale), Math.max(0, (int) (width * scale)), Math.max(0, (int) (height * scale)));
    }

    public static void disableScissor() {
        RenderSystem.disableScissor();
    }
}
