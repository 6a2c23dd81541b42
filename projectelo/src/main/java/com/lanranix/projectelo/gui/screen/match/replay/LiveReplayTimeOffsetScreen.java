package com.lanranix.projectelo.gui.screen.match.replay;

import com.google.common.collect.Lists;
import com.lanranix.projectelo.anticheat.replay.ReplayProcessor;
import com.lanranix.projectelo.anticheat.replay.tracking.OpponentPlayerTracker;
import com.lanranix.projectelo.gui.screen.EloMenuScreen;
import com.lanranix.projectelo.gui.screen.EloScreen;
import com.lanranix.projectelo.utils.ClientUtils;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_1132;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_4587;

/**
 * Opened instead of the pause menu while a replay plays on its own: shows the playback position,
 * moves it back or forward, pauses, picks the followed player, and leaves the replay. The game keeps
 * running behind it.
 */
public class LiveReplayTimeOffsetScreen extends EloScreen {
    private static final int[] MOVE_SECONDS = { -60, -10, 10, 60 };

    private final ReplayProcessor processor;
    private final List<class_4185> moveButtons = Lists.newArrayList();
    private class_4185 pauseButton;

    public LiveReplayTimeOffsetScreen(ReplayProcessor processor) {
        super(null, new class_2588("projectelo.title.replay_time_offset"));
        this.processor = processor;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        this.moveButtons.clear();
        int y = this.field_22790 / 2 - 20;

        // Move buttons on both sides of the pause button: -60 s, -10 s | pause | +10 s, +60 s.
        for (int i = 0; i < MOVE_SECONDS.length; i++) {
            int seconds = MOVE_SECONDS[i];
            int x = this.field_22789 / 2 - 154 + i * 52 + (i >= 2 ? 104 : 0);
            this.moveButtons.add(this.method_25411(new class_4185(x, y, 48, 20, new class_2585((seconds < 0 ? "-" : "+") + Math.abs(seconds) + "s"), button -> this.moveTicks(seconds * 20))));
        }
        this.pauseButton = this.method_25411(new class_4185(this.field_22789 / 2 - 50, y, 100, 20, class_2585.field_24366, button -> {
            this.processor.setPaused(!this.processor.isPaused());
            this.updateButtons();
        }));

        this.method_25411(new class_4185(this.field_22789 / 2 - 100, y + 24, 200, 20, new class_2588("projectelo.title.live_replay_settings"),
                button -> this.openScreen(new LiveReplayTargetScreen(this, this.processor))));
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, y + 48, 200, 20, new class_2588("projectelo.button.back_to_replay"), button -> this.method_25419()));
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, y + 72, 200, 20, new class_2588("projectelo.button.exit_replay"), button -> {
            // As the other callers of leaveWorld do, a screen follows the saving screen.
            ClientUtils.leaveWorld();
            class_310.method_1551().method_1507(EloMenuScreen.create());
        }));
        this.updateButtons();
    }

    /**
     * Moves the followed player's playback by the given ticks, kept between 0 and the last tick.
     * For a live match, landing on the last tick resumes live and any other tick leaves it.
     */
    private void moveTicks(int ticks) {
        Optional<OpponentPlayerTracker> activeTracker = this.processor.getActiveTracker();
        class_1132 server = class_310.method_1551().method_1576();
        if (!activeTracker.isPresent() || server == null || this.processor.isMoving()) return;

        OpponentPlayerTracker tracker = activeTracker.get();
        int targetTick = class_3532.method_15340(tracker.getCurrentTicks() + ticks, 0, tracker.getLastTicks());
        if (!this.processor.isFromReplayFile()) this.processor.setLive(targetTick == tracker.getLastTicks());
        this.processor.moveToTick(server, targetTick);
    }

    private void updateButtons() {
        boolean ready = this.processor.getActiveTracker().isPresent() && !this.processor.isMoving();
        for (class_4185 button : this.moveButtons) button.field_22763 = ready;
        this.pauseButton.field_22763 = this.processor.getActiveTracker().isPresent();
        this.pauseButton.method_25355(new class_2588("projectelo.text." + (this.processor.isPaused() ? "resume_replay" : "pause_replay")));
    }

    @Override
    public void method_25393() {
        super.method_25393();
        this.updateButtons();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
        method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 20, 16777215);

        // Position of the followed player as time, 50 ms per tick, e.g. "01:30 / 10:00".
        String position = this.processor.getActiveTracker()
                .map(tracker -> InGameTimerUtils.timeToStringFormat(tracker.getCurrentTicks() * 50L) + " / " + InGameTimerUtils.timeToStringFormat(tracker.getLastTicks() * 50L))
                .orElse("-");
        method_27534(matrices, this.field_22793, new class_2585(position), this.field_22789 / 2, this.field_22790 / 2 - 40, 16777215);
        if (this.processor.isMoving()) this.renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 - 52);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean shouldRenderMatchHud() {
        return false;
    }
}
