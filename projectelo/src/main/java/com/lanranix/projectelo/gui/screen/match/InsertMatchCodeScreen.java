/*
 * Lets the user type an eight-character match code and join a private match with it. On each text
 * edit, the field's listener sets the join button's field_22763 to whether the text is exactly 8
 * characters long, so the button only becomes usable for a full code. Pressing it calls
 * MatchRoomScreen.makeQueue with MatchType.PRIVATE, this screen's parent and the typed text.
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
        if (this.field_22787 != null) this.field_22787.field_1774.method_1462(true);

        this.codeField = this.method_25429(new class_342(this.field_22793, this.field_22789 / 2 - 60, this.field_22790 / 2 - 25, 120, 20, class_2585.field_24366));
        // Capping the field at 8 characters means the length-8 check below is true only when the
        // field is full.
        this.codeField.method_1880(8);
        // The lambda reads joinButton, which is assigned a few lines below, so it relies on the
        // text not changing before that assignment.
        this.codeField.method_1863((text) -> this.joinButton.field_22763 = text.length() == 8);

        this.joinButton = this.method_25411(new class_4185(this.field_22789 / 2 - 60, this.field_22790 / 2, 120, 20, new class_2588("projectelo.button.join"), (button) -> {
            // The parent passed on is this screen's parent, not this screen.
            if (this.field_22787 != null) MatchRoomScreen.makeQueue(this.field_22787, MatchType.PRIVATE, this.getParent(), this.codeField.method_1882());
        }));
        // The button starts out off, and only the field's listener turns it on.
        this.joinButton.field_22763 = false;
        this.method_25411(new class_4185(this.field_22789 / 2 - 60, this.field_22790 / 2 + 35, 120, 20, class_5244.field_24335, button -> this.method_25419()));

        this.method_20085(this.codeField);
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // Every method_25393 call on the screen is forwarded to the code field, after the base
        // class's own handling.
        this.codeField.method_1865();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        // The prompt label sits at the field's left edge, 11 px above its top.
        method_27535(matrices, this.field_22793, new class_2588("projectelo.text.insert_match_code"), this.codeField.field_22760, this.codeField.field_22761 - 11, 0xFFFFFF);
        this.codeField.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
