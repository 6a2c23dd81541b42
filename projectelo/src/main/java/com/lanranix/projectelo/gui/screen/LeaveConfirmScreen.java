/*
 * Confirms leaving a match, with the confirm button disabled for a cooldown counted in
 * method_25393 calls. If the match has STARTED, confirming sets MCSREloProject.FORFEITED_MATCH,
 * sends "match_forfeit", shows a toast and calls method_7336 on each player of the integrated
 * server when there is one. In every case it then runs the given runnable and opens a null screen.
 */
package com.lanranix.projectelo.gui.screen;

import com.lanranix.projectelo.EloWebSocket;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.gui.MessageToast;
import com.lanranix.projectelo.info.match.MatchInfo;

import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5253;
import net.minecraft.server.MinecraftServer;

public class LeaveConfirmScreen extends EloScreen {

    /**
     * Number of method_25393 calls that must pass before the confirm button is enabled.
     */
    private static final int MAX_FORFEIT_COOLDOWN = 60;
    /**
     * Runs after the forfeit step whether or not a forfeit happened; the one-argument constructor
     * passes a no-op.
     */
    private final Runnable runnable;
    private class_4185 forfeitButton;
    private int forfeitCount;

    public LeaveConfirmScreen(class_437 parent) {
        this(parent, () -> {
        });
    }

    public LeaveConfirmScreen(class_437 parent, Runnable runnable) {
        super(parent, new class_2588("projectelo.text.confirm_leave_match").method_27695(class_124.field_1061, class_124.field_1067));
        this.runnable = runnable;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        this.forfeitButton = this.method_25411(new class_4185(this.field_22789 / 2 - 102, this.field_22790 / 2 + 40, 100, 20, class_5244.field_24336, button -> {
            if (MCSREloProject.getMatchInfo().map((match) -> match.getStatus() == MatchInfo.Status.STARTED).orElse(false)) {
                MCSREloProject.FORFEITED_MATCH = true;
                EloWebSocket.getInstance().sendSingle("match_forfeit");
                class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.text.has_been_forfeited")));

                MinecraftServer server = class_310.method_1551().method_1576();
                if (server != null) {
                    for (class_3222 serverPlayerEntity : server.method_3760().method_14571()) {
                        serverPlayerEntity.method_7336(class_1934.field_9219);
                    }
                }
            }
            this.runnable.run();
            // Opens null directly instead of calling method_25419, so the parent is not reopened.
            class_310.method_1551().method_1507(null);
        }));
        // Reset on every method_25426 call, so the cooldown starts over whenever the buttons are
        // rebuilt.
        this.forfeitButton.field_22763 = false;
        this.forfeitCount = 0;

        this.method_25411(new class_4185(this.field_22789 / 2 + 2, this.field_22790 / 2 + 40, 100, 20, class_5244.field_24337, button -> {
            this.method_25419();
        }));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
        method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 50, 16777215);

        // While disabled, the button is covered by a translucent box with the countdown centred on
        // it. On a 20-high button the text sits (20 - 8) / 2 = 6 below its top.
        if (!this.forfeitButton.field_22763) {
            class_332.method_25294(matrices, this.forfeitButton.field_22760, this.forfeitButton.field_22761, this.forfeitButton.field_22760+this.forfeitButton.method_25368(), this.forfeitButton.field_22761+this.forfeitButton.method_25364(), class_5253.class_5254.method_27764(150, 0, 0, 0));
            // remaining cooldown in tenths of a second
            int countdown = (MAX_FORFEIT_COOLDOWN - this.forfeitCount) / 2 + 1;
            // forfeitCount 0 gives (60 - 0) / 2 + 1 = 31, shown as "3.1...", and forfeitCount 59
            // gives 0 + 1 = 1, shown as "0.1...".
            method_27534(matrices, this.field_22793, class_2561.method_30163(String.format("%s.%s...", countdown/10, countdown%10)), this.forfeitButton.field_22760 + this.forfeitButton.method_25368() / 2, this.forfeitButton.field_22761 + (this.forfeitButton.method_25364() - 8) / 2, 16777215);
        }
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // The check runs before the increment, so the call that sees forfeitCount at 60, the 61st
        // after method_25426, enables the button.
        if (this.forfeitCount++ >= MAX_FORFEIT_COOLDOWN) {
            this.forfeitButton.field_22763 = true;
        }
    }

}
