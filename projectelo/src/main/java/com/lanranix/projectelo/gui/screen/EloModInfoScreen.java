/*
 * Builds a static information screen with a credits tooltip, a grid of link controls and a close
 * control, then draws a title, version and disclaimer. During init, six of the link handlers take
 * MCSREloProject.getServerUrl("http"), add a fixed path and pass the result to
 * class_156.method_668().method_670, and the last control calls method_25419. Rendering draws the
 * background, a 1.5x title, the mod version read from MOD_CONTAINER metadata and a translated
 * disclaimer wrapped to 80% of the width, then defers to EloScreen.
 */
package com.lanranix.projectelo.gui.screen;

import com.google.common.collect.Lists;
import com.lanranix.projectelo.MCSREloProject;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5348;

public class EloModInfoScreen extends EloScreen {

    /**
     * Shown as a hover tooltip on the authors control; the three section headers are class_2585
     * styled with two class_124 values through method_27695, and the " " entries leave a blank
     * line between sections.
     */
    private static final List<class_5348> CREDITS = Lists.newArrayList(
            new class_2585("- Developers").method_27695(class_124.field_1054, class_124.field_1067),
            class_2561.method_30163("- Developer A"),
            class_2561.method_30163("- Developer B"),
            class_2561.method_30163("- Developer C"),
            class_2561.method_30163("- Developer D"),
            class_2561.method_30163("- Developer E"),
            class_2561.method_30163(" "),
            new class_2585("- Artworks").method_27695(class_124.field_1054, class_124.field_1067),
            class_2561.method_30163("- Artist A [Made Logo and more stuffs]"),
            class_2561.method_30163("- Artist B [Made rank icons]"),
            class_2561.method_30163(" "),
            new class_2585("- Special Thanks").method_27695(class_124.field_1054, class_124.field_1067),
            class_2561.method_30163("- Contributor A [Made Seed Based RNG]"),
            class_2561.method_30163("- Contributor B [Optimize Dragon RNG]"),
            class_2561.method_30163("- Contributor C [Fast World Reset]"),
            class_2561.method_30163("- Contributor D"),
            class_2561.method_30163("- All closed beta players")
    );

    /**
     * Hands the parent to EloScreen together with the translatable mod-info title key.
     */
    public EloModInfoScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.mod_info"));
    }

    @Override
    protected void method_25426() {
        assert this.field_22787 != null;
        // Controls are 150 by 20 and placed relative to the screen size: rows step by 24 from
        // field_22790 - 152 to - 80, the left column starts at width/2 - 155 and the right at
        // width/2 + 5, leaving a 10-pixel gap (a 400-wide screen gives 45..195 and 205..355). This
        // one does nothing on press; its last argument draws CREDITS through method_25417 at the
        // mouse position.
        this.method_25411(new class_4185(this.field_22789 / 2 - 75, this.field_22790 - 152, 150, 20, new class_2588("projectelo.button.mod_authors"), button -> {}, (button, matrices, mouseX, mouseY) -> {
            this.method_25417(matrices, CREDITS, mouseX, mouseY);
        }));
        // Each link adds its own path, such as /translations, to the same http base, so a change
        // to getServerUrl moves all six links.
        this.method_25411(new class_4185(this.field_22789 / 2 + 5, this.field_22790 - 128, 150, 20, new class_2588("projectelo.button.translation_contribution"), button -> class_156.method_668().method_670(MCSREloProject.getServerUrl("http") + "/translations")));
        this.method_25411(new class_4185(this.field_22789 / 2 - 155, this.field_22790 - 128, 150, 20, new class_2588("projectelo.button.privacy_policy"), button -> class_156.method_668().method_670(MCSREloProject.getServerUrl("http") + "/privacy")));
        this.method_25411(new class_4185(this.field_22789 / 2 - 155, this.field_22790 - 104, 150, 20, new class_2588("projectelo.button.join_discord_server"), button -> class_156.method_668().method_670(MCSREloProject.getServerUrl("http") + "/discord")));
        this.method_25411(new class_4185(this.field_22789 / 2 + 5, this.field_22790 - 104, 150, 20, new class_2588("projectelo.button.guidelines"), button -> class_156.method_668().method_670(MCSREloProject.getServerUrl("http") + "/guidelines")));
        this.method_25411(new class_4185(this.field_22789 / 2 - 155, this.field_22790 - 80, 150, 20, new class_2588("projectelo.button.twitter"), button -> class_156.method_668().method_670(MCSREloProject.getServerUrl("http") + "/twitter")));
        this.method_25411(new class_4185(this.field_22789 / 2 + 5, this.field_22790 - 80, 150, 20, new class_2588("projectelo.button.open_source_licenses"), button -> class_156.method_668().method_670(MCSREloProject.getServerUrl("http") + "/licenses")));
        // Sits apart from the grid, 40 above the bottom edge, and closes the screen through
        // method_25419.
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 40, 200, 20, class_5244.field_24339, button -> method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_25420(matrices);
        // The push/pop pair limits the 1.5x scale to the title, and the x of width/3 is given in
        // scaled units: a 400-wide screen gives 133, which lands near 200 on screen, and y 15
        // becomes 22.5.
        matrices.method_22903();
        matrices.method_22905(1.5f, 1.5f, 1.5f);
        method_27534(matrices, this.field_22793, field_22785, this.field_22789 / 3, 15, 0xFFFFFF);
        matrices.method_22909();
        // Drawn after the pop, so the version line uses unscaled coordinates.
        method_27534(matrices, this.field_22793, new class_2585("Version : " + MCSREloProject.MOD_CONTAINER.getMetadata().getVersion().getFriendlyString()), this.field_22789 / 2, 36, 0xFFFFFF);
        int lineIndex = 0;
        // method_1728 wraps the disclaimer to 80% of the width (320 on a 400-wide screen), giving
        // one entry per line; the lines start at y 52 and step by 9, so the third one sits at 70.
        for (var line : field_22793.method_1728(new class_2588("projectelo.text.disclaimer_official_minecraft"), (int) (field_22789 * 0.80))) {
            // 9 is the font line height
            method_27534(matrices, this.field_22793, line, this.field_22789 / 2, 50 + (lineIndex++ * 9 + 2), 0xFFFFFF);
        }
        // Called last, so anything EloScreen draws goes on top of the text above.
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
