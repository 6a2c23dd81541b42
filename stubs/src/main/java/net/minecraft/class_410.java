// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.screen.ConfirmScreen (intermediary class_410).
package net.minecraft;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

public class class_410 extends class_437 {
    /** callback */
    protected final BooleanConsumer field_2403;
    private final class_2561 message;
    private final class_2561 yesTranslated;
    private final class_2561 noTranslated;
    private int buttonEnableTimer;

    public class_410(BooleanConsumer callback, class_2561 title, class_2561 message) {
        this(callback, title, message, class_5244.field_24336, class_5244.field_24337);
    }

    public class_410(BooleanConsumer callback, class_2561 title, class_2561 message, class_2561 yesTranslated, class_2561 noTranslated) {
        super(title);
        this.field_2403 = callback;
        this.message = message;
        this.yesTranslated = yesTranslated;
        this.noTranslated = noTranslated;
    }

    @Override
    protected void method_25426() {
        this.method_25411(new class_4185(this.field_22789 / 2 - 155, this.field_22790 / 6 + 96, 150, 20, this.yesTranslated, button -> this.field_2403.accept(true)));
        this.method_25411(new class_4185(this.field_22789 / 2 - 155 + 160, this.field_22790 / 6 + 96, 150, 20, this.noTranslated, button -> this.field_2403.accept(false)));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // No background is drawn and the message is drawn as a single unwrapped line, unlike
        // Minecraft's screen, which draws its background first and wraps the message over several
        // lines.
        method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 70, 0xFFFFFF);
        method_27534(matrices, this.field_22793, this.message, this.field_22789 / 2, 90, 0xFFFFFF);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }

    /** disableButtons: the buttons stay inactive for that many ticks */
    public void method_2125(int ticks) {
        this.buttonEnableTimer = ticks;
        for (class_339 button : this.field_22791) button.field_22763 = false;
    }

    @Override
    public void method_25393() {
        if (buttonEnableTimer > 0 && --buttonEnableTimer == 0) {
            for (class_339 button : this.field_22791) button.field_22763 = true;
        }
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            this.field_2403.accept(false);
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }
}
