// Stand-in for SpeedRunIGT's com.redlimerl.speedrunigt.timer.InGameTimer: the run's timer (real time since start, in-game time while unpaused, category, completion).
package com.redlimerl.speedrunigt.timer;

import com.redlimerl.speedrunigt.timer.category.RunCategories;
import com.redlimerl.speedrunigt.timer.category.RunCategory;
import com.redlimerl.speedrunigt.timer.running.RunType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class InGameTimer {
    private static final List<Consumer<InGameTimer>> COMPLETE_LISTENERS = new CopyOnWriteArrayList<>();
    private static InGameTimer INSTANCE = new InGameTimer("", RunType.RANDOM_SEED);

    private final String worldName;
    private final RunType runType;
    private RunCategory category = RunCategories.ANY;
    private boolean rtaMode;
    private boolean started;
    private boolean completed;
    private long startTime;
    private long endTime;
    private boolean paused = true;
    private long unpausedAt;
    private long inGameTime;

    public InGameTimer(String worldName, RunType runType) {
        this.worldName = worldName;
        this.runType = runType;
    }

    public static InGameTimer getInstance() {
        return INSTANCE;
    }

    /** A new run for the world: real time counts from now, in-game time once the timer is unpaused. */
    public static void start(String worldName, RunType runType) {
        InGameTimer timer = new InGameTimer(worldName, runType);
        timer.started = true;
        timer.startTime = System.currentTimeMillis();
        INSTANCE = timer;
    }

    public static void complete() {
        complete(System.currentTimeMillis(), true);
    }

    /** Stops the running timer at endTime and tells the completion listeners. */
    public static void complete(long endTime, boolean canSendPacket) {
        InGameTimer timer = INSTANCE;
        if (!timer.started || timer.completed) return;
        if (!timer.paused) timer.inGameTime += endTime - timer.unpausedAt;
        timer.paused = true;
        timer.completed = true;
        timer.endTime = endTime;
        for (Consumer<InGameTimer> listener : COMPLETE_LISTENERS) listener.accept(timer);
    }

    public static void onComplete(Consumer<InGameTimer> listener) {
        COMPLETE_LISTENERS.add(listener);
    }

    public String getWorldName() {
        return this.worldName;
    }

    public RunType getRunType() {
        return this.runType;
    }

    public RunCategory getCategory() {
        return this.category;
    }

    public void setCategory(RunCategory category, boolean canSendPacket) {
        this.category = category;
    }

    public boolean isRTAMode() {
        return this.rtaMode;
    }

    public void setRTAMode(boolean rtaMode) {
        this.rtaMode = rtaMode;
    }

    public boolean isStarted() {
        return this.started;
    }

    public boolean isCompleted() {
        return this.completed;
    }

    public boolean isPaused() {
        return this.paused;
    }

    /** Pausing stops the in-game time; the real time keeps counting. */
    public void setPause(boolean pause, String reason) {
        if (!this.started || this.completed || pause == this.paused) return;
        long now = System.currentTimeMillis();
        if (pause) this.inGameTime += now - this.unpausedAt;
        else this.unpausedAt = now;
        this.paused = pause;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /** Milliseconds from the start to the completion, or to now while running. */
    public long getRealTimeAttack() {
        if (!this.started) return 0;
        return Math.max(0, (this.completed ? this.endTime : System.currentTimeMillis()) - this.startTime);
    }

    /** Milliseconds the timer ran unpaused. */
    public long getInGameTime() {
        return this.inGameTime + (this.paused ? 0 : System.currentTimeMillis() - this.unpausedAt);
    }

    /** The run's time as submitted: real time in RTA mode, else in-game time. */
    public long getRetimedInGameTime() {
        return this.rtaMode ? this.getRealTimeAttack() : this.getInGameTime();
    }
}
