/*
 * Shows a translated message wrapped to 80% of the screen width and centered vertically, with a
 * single button below it that calls method_25419.
 */
package com.lanranix.projectelo.gui.screen.match;

import com.lanranix.projectelo.gui.screen.EloScreen;

import java.util.List;

import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5348;

public class NoticeMessageScreen extends EloScreen {
    public NoticeMessageScreen(class_437 parent, String reason) {
        // The reason is used as a translation key, not as literal text.
        super(parent, new class_2588(reason));
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // The button is 200 px wide, centered, and 70 px above the bottom.
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 70, 200, 20, class_5244.field_24335, button -> this.method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);

        // Wraps the message to 80% of the width; a 400 px screen gives lines of at most 320 px.
        List<class_5348> texts = this.field_22793.method_1728(this.field_22785, (int) (this.field_22789 * 0.8));
        int yPos = 0;

        for (class_5348 text : texts) {
            // The first line starts 12 px above the vertical center, and each following line is
            // one font height plus 1 px lower.
            method_27534(matrices, this.field_22793, text, this.field_22789 / 2, this.field_22790 / 2 - 12 + yPos, 16777215);
            yPos += this.field_22793.field_2000 + 1;
        }

        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
