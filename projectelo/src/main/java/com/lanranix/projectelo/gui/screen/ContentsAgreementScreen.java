package com.lanranix.projectelo.gui.screen;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.config.EloOptions;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import net.minecraft.class_156;
import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_442;
import net.minecraft.class_4587;
import net.minecraft.class_5348;

/**
 * Shown in front of the menu until the player agrees to the terms. Agreeing stores when it
 * happened in PRODUCT_AGREEMENT and opens the menu; disagreeing or Esc goes back to the title
 * screen and leaves the option empty, so the screen comes again next time.
 */
public class ContentsAgreementScreen extends EloScreen {

    public ContentsAgreementScreen() {
        super(new class_442(), new class_2588("projectelo.title.contents_agreement"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        this.method_25411(new class_4185(this.field_22789 / 2 - 102, this.field_22790 - 52, 100, 20, new class_2588("projectelo.button.privacy_policy"),
                button -> class_156.method_668().method_670(MCSREloProject.getServerUrl("http") + "/privacy")));
        this.method_25411(new class_4185(this.field_22789 / 2 + 2, this.field_22790 - 52, 100, 20, new class_2588("projectelo.button.guidelines"),
                button -> class_156.method_668().method_670(MCSREloProject.getServerUrl("http") + "/guidelines")));

        this.method_25411(new class_4185(this.field_22789 / 2 - 102, this.field_22790 - 28, 100, 20, new class_2588("projectelo.button.agree"), button -> {
            SpeedRunOption.setOption(EloOptions.PRODUCT_AGREEMENT, String.valueOf(System.currentTimeMillis()));
            this.openScreen(EloMenuScreen.create());
        }));
        this.method_25411(new class_4185(this.field_22789 / 2 + 2, this.field_22790 - 28, 100, 20, new class_2588("projectelo.button.disagree"), button -> this.method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
        method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 20, 16777215);

        // The agreement is wrapped to 80% of the width, one font height plus one pixel per line.
        int line = 0;
        for (class_5348 text : this.field_22793.method_1728(new class_2588("projectelo.text.contents_agreement"), (int) (this.field_22789 * 0.8))) {
            method_27534(matrices, this.field_22793, text, this.field_22789 / 2, 40 + line, 16777215);
            line += this.field_22793.field_2000 + 1;
        }
    }
}
