/*
 * Shows a match-creation failure message with a single button whose callback calls method_25419.
 */
package com.lanranix.projectelo.gui.screen.match;

import com.lanranix.projectelo.gui.screen.EloScreen;

import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5348;

public class FailMatchCreateScreen extends EloScreen {
    public FailMatchCreateScreen(class_437 parent,String reason) {
        // The title is a translation key built from reason; for example, "timeout" gives
        // projectelo.text.failed_find_match.timeout.
        super(parent, new class_2588("projectelo.text.failed_find_match." + reason));

    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // With field_22789 = 400, the 200-wide button spans x 100 to 300 and sits 70 above
        // field_22790.
        this.method_25411(
            new class_4185(this.field_22789/2-100, this.field_22790-70, 200, 20, class_5244.field_24335, button -> this.method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta)
    {
        this.method_25420(matrices);

        int yOffset = 0;
        // The title is wrapped at 80 percent of field_22789. Each line is drawn centered, starting
        // 12 above half of field_22790 and stepping down by field_2000 + 1.
        for(class_5348 text : this.field_22793.method_1728(this.field_22785, (int) (this.field_22789 * 0.8d)))
        {
            method_27534(matrices,this.field_22793, text, this.field_22789/2, (this.field_22790/2 - 12) + yOffset, 0xFFFFFF);
            yOffset+=this.field_22793.field_2000+1;
        }
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
