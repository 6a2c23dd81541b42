/*
 * Shows a warning with two buttons and reports the choice to a Consumer: the left button passes
 * true and the right passes false. Callers go through check(), which opens this screen only when
 * the supplier returns true. Neither button changes screens, so what happens next is up to the
 * consumer.
 */
package com.lanranix.projectelo.gui.screen;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5348;

public class WarningScreen extends EloScreen {

    /**
     * Returns the supplier's result so a caller can tell whether the screen was opened; on false
     * nothing is opened.
     */
    public static boolean check(Supplier<Boolean> check, Consumer<Boolean> consumer, class_2561 warning) {
        boolean result = check.get();
        if (result) {
            class_310.method_1551().method_1507(new WarningScreen(warning, consumer));
        }
        return result;
    }

    private final class_2561 warningMessage;
    private final Consumer<Boolean> consumer;

    private WarningScreen(class_2561 warningMessage, Consumer<Boolean> consumer) {
        // There is no parent, so closing through EloScreen opens a null screen.
        super(null, class_2585.field_24366);
        this.warningMessage = warningMessage;
        this.consumer = consumer;
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        this.method_25411(new class_4185(this.field_22789/2-102, this.field_22790 / 2 + 40, 100, 20, class_5244.field_24338, button -> {
            consumer.accept(true);
        }));

        this.method_25411(new class_4185(this.field_22789/2+2, this.field_22790 / 2 + 40, 100, 20, class_5244.field_24335, button -> {
            consumer.accept(false);
        }));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
        method_27534(matrices, this.field_22793, new class_2585("WARNING!!!").method_27695(class_124.field_1061, class_124.field_1067), this.field_22789 / 2, this.field_22790 / 2 - 50, 16777215);

        // Text wraps at 70% of the width, cut to an int, so 427 gives 298. Each wrapped line sits
        // field_2000 + 1 below the one before, starting 30 above centre.
        int line = 0;
        // A null message draws only the header.
        if (this.warningMessage != null) {
            for (class_5348 text : this.field_22793.method_1728(this.warningMessage, (int)(this.field_22789 * 0.7))) {
                method_27534(matrices, this.field_22793, text, this.field_22789 / 2, this.field_22790 / 2 - 30 + line, 16777215);
                line += this.field_22793.field_2000 + 1;
            }
        }
    }

}
