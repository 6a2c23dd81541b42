/*
 * Confirms resetting the world during a match. Confirming acts only when a match is known and its
 * canResetWorld() is true. It then sends a "match_timeline" reset event with the player's block
 * position and tracker ticks, calls ClientUtils.resetWorld(), and sets InGameTimer to the ANY
 * category, RTA mode, unpaused, with the match's start time.
 */
package com.lanranix.projectelo.gui.screen;

import com.lanranix.projectelo.EloWebSocket;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.utils.ClientUtils;
import com.redlimerl.speedrunigt.timer.InGameTimer;
import com.redlimerl.speedrunigt.timer.category.RunCategories;

import java.io.IOException;

import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

public class ResetConfirmScreen extends EloScreen {
    public ResetConfirmScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.text.confirm_reset_world"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // This button never closes the screen itself.
        this.method_25411(new class_4185(this.field_22789/2-102, this.field_22790 / 2 + 40, 100, 20, class_5244.field_24336, button -> {
            MCSREloProject.getMatchInfo().ifPresent((matchInfo -> {
                if (!matchInfo.canResetWorld()) return;
                // The event needs the player, so without field_1724 it is skipped but the reset
                // still happens. It is sent before the reset, so it goes out even if the reset
                // then fails.
                if (this.field_22787 != null && this.field_22787.field_1724 != null) {
                    EloWebSocket.getInstance().send("match_timeline", "projectelo.timeline.reset", this.field_22787.field_1724.method_24515().method_10263(), this.field_22787.field_1724.method_24515().method_10264(), this.field_22787.field_1724.method_24515().method_10260(), true, matchInfo.getReplay().getPersonalPlayerTracker().getCurrentTicks());
                }
                try {
                    ClientUtils.resetWorld();
                } catch (IOException e) {
                    // A failed reset leaves the timer as it was.
                    e.printStackTrace();
                    return;
                }

                // Runs only after a successful reset. The start time comes from the match, not
                // from this reset.
                InGameTimer timer = InGameTimer.getInstance();
                timer.setCategory(RunCategories.ANY, false);
                timer.setRTAMode(true);
                timer.setPause(false, "reset world for elo");
                timer.setStartTime(matchInfo.getStartTime());
            }));
        }));

        this.method_25411(new class_4185(this.field_22789/2+2, this.field_22790 / 2 + 40, 100, 20, class_5244.field_24337, button -> {
            this.method_25419();
        }));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
        method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 50, 16777215);
    }

}
