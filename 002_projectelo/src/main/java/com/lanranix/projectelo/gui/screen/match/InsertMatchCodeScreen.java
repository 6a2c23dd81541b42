/*
 * Lets the player type a private match code and join with it. The field's change listener enables
 * the join button only when the text is exactly 8 characters long. Pressing join passes the
 * client, the PRIVATE match type, the parent screen and the typed code to
 * MatchRoomScreen.makeQueue. Ticks are forwarded to the field, and render draws the label above
 * the field before the field itself and the inherited widgets.
 */
package com.lanranix.projectelo.gui.screen.match;

import com.lanranix.projectelo.gui.screen.EloScreen;
import com.lanranix.projectelo.info.match.MatchType;

import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

public class InsertMatchCodeScreen extends EloScreen {
    private class_4185 joinButton;
    private class_342 codeField;

    public InsertMatchCodeScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.insert_match_code"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        if (this.field_22787 != null)
            this.field_22787.field_1774.method_1462(true);
        // The field is centred horizontally, 25 pixels above the vertical middle. The join button
        // sits at the middle, and the cancel button 35 pixels below that.
        this.codeField = this.method_25429(new class_342(this.field_22793, this.field_22789 / 2 - 60, this.field_22790 / 2 - 25, 120, 20, class_2585.field_24366));
        this.codeField.method_1880(8);
        // Only a length of exactly 8 enables joining, so 7 characters or fewer keep the button
        // off. The lambda reads joinButton, which is assigned a few lines below.
        this.codeField.method_1863(s -> this.joinButton.field_22763 = s.length() == 8);

        this.joinButton = this.method_25411(new class_4185(this.field_22789 / 2 - 60, this.field_22790 / 2, 120, 20, new class_2588("projectelo.button.join"), button -> {
            if (this.field_22787 != null) {
                // The field text is read when the button is pressed, so the code used is whatever
                // the field holds at that moment.
                MatchRoomScreen.makeQueue(this.field_22787, MatchType.PRIVATE, this.getParent(), this.codeField.method_1882());
            }
        }));
        // Starts disabled because the field starts empty.
        this.joinButton.field_22763 = false;
        this.method_25411(new class_4185(this.field_22789 / 2 - 60, this.field_22790 / 2 + 35, 120, 20, class_5244.field_24335, button -> this.method_25419()));

        this.method_20085(this.codeField);
    }

    @Override
    public void method_25393() {
        super.method_25393();
        this.codeField.method_1865();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        // The label is drawn 11 pixels above the field's top edge, aligned with the field's left
        // edge.
        method_27535(matrices, this.field_22793, new class_2588("projectelo.text.insert_match_code"), this.codeField.field_22760, this.codeField.field_22761 - 11, 0xFFFFFF);
        this.codeField.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }

}
