/*
 * Asks whether to end the current match. Confirming sends "match_force_end" over EloWebSocket and
 * returns to the parent, but only when a match is known, has no result yet and this client is its
 * host; otherwise the click does nothing. The other button only goes back through method_25419.
 */
package com.lanranix.projectelo.gui.screen;

import com.lanranix.projectelo.EloWebSocket;
import com.lanranix.projectelo.MCSREloProject;

import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

public class EndMatchConfirmScreen extends EloScreen {
    public EndMatchConfirmScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.text.confirm_end_match"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        this.method_25411(new class_4185(this.field_22789/2-102, this.field_22790 / 2 + 40, 100, 20, class_5244.field_24336, button -> {
            // An absent match maps to false, so the click is ignored with no match.
            if (MCSREloProject.getMatchInfo().map((match) -> (match.getResult() == null) && match.isHost()).orElse(false)) {
                EloWebSocket.getInstance().sendSingle("match_force_end");
                this.method_25419();
            }
        }));

        this.method_25411(new class_4185(this.field_22789/2+2, this.field_22790 / 2 + 40, 100, 20, class_5244.field_24337, button -> {
            this.method_25419();
        }));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
        // Drawn after the superclass so the title sits over its output, 50 pixels above centre.
        method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 50, 16777215);
    }

}
