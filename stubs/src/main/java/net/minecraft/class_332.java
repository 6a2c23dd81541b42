// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.DrawableHelper (intermediary class_332).
// Nothing is drawn: the text-drawing helpers record their text in standin.DrawLog, the rest does nothing.
package net.minecraft;

public abstract class class_332 {
    /** BACKGROUND_TEXTURE */
    public static final class_2960 field_22735 = new class_2960("textures/gui/options_background.png");
    /** STATS_ICON_TEXTURE */
    public static final class_2960 field_22736 = new class_2960("textures/gui/container/stats_icons.png");
    /** GUI_ICONS_TEXTURE */
    public static final class_2960 field_22737 = new class_2960("textures/gui/icons.png");

    /** fill */
    public static void method_25294(class_4587 matrices, int x1, int y1, int x2, int y2, int color) {}

    /** fillGradient */
    protected void method_25296(class_4587 matrices, int x1, int y1, int x2, int y2, int colorStart, int colorEnd) {}

    /** drawCenteredString */
    public static void method_25300(class_4587 matrices, class_327 textRenderer, String text, int centerX, int y, int color) {
        textRenderer.method_1720(matrices, text, centerX - textRenderer.method_1727(text) / 2f, y, color);
    }

    /** drawCenteredText */
    public static void method_27534(class_4587 matrices, class_327 textRenderer, class_5348 text, int centerX, int y, int color) {
        textRenderer.method_27517(matrices, text, centerX - textRenderer.method_27525(text) / 2f, y, color);
    }

    /** drawStringWithShadow */
    public static void method_25303(class_4587 matrices, class_327 textRenderer, String text, int x, int y, int color) {
        textRenderer.method_1720(matrices, text, x, y, color);
    }

    /** drawTextWithShadow */
    public static void method_27535(class_4587 matrices, class_327 textRenderer, class_5348 text, int x, int y, int color) {
        textRenderer.method_27517(matrices, text, x, y, color);
    }

    /** drawTexture(matrices, x, y, u, v, width, height) */
    public void method_25302(class_4587 matrices, int x, int y, int u, int v, int width, int height) {}

    /** drawTexture(matrices, x, y, u, v, width, height, textureWidth, textureHeight) */
    public static void method_25290(class_4587 matrices, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {}

    /** drawTexture(matrices, x, y, width, height, u, v, regionWidth, regionHeight, textureWidth, textureHeight) */
    public static void method_25293(class_4587 matrices, int x, int y, int width, int height, float u, float v, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {}

}
