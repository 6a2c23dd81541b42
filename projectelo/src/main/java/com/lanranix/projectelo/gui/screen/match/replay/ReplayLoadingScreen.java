package com.lanranix.projectelo.gui.screen.match.replay;

import com.lanranix.projectelo.gui.screen.EloScreen;

import net.minecraft.class_2588;
import net.minecraft.class_437;
import net.minecraft.class_4587;

/**
 * Shown while a replay is downloaded and its world prepared. The worker that loads it replaces this
 * screen, so it has no buttons and Esc does nothing.
 */
public class ReplayLoadingScreen extends EloScreen {

    public ReplayLoadingScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.text.loading_replay"));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
        method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 10, 16777215);
        this.renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 + 5);
    }

    @Override
    public boolean method_25422() {
        return false;
    }
}
