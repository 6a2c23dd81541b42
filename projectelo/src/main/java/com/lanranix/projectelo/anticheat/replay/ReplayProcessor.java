package com.lanranix.projectelo.anticheat.replay;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.file.ReplayManager;
import com.lanranix.projectelo.anticheat.replay.file.ReplayRecordFile;
import com.lanranix.projectelo.anticheat.replay.render.BlockBreakingStack;
import com.lanranix.projectelo.anticheat.replay.tracking.OpponentPlayerTracker;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.info.player.PlayerInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.class_310;
import net.minecraft.server.MinecraftServer;

/**
 * Plays recorded players back in the local integrated world, one player (the active tracker) at
 * a time: from a replay file, or live from the batches a spectated match sends.
 */
public class ReplayProcessor {
    private final Map<UUID, OpponentPlayerTracker> trackers;
    private final Supplier<List<PlayerInfo>> players;
    private final Supplier<List<MatchInfo.Timeline>> timelines;
    private final boolean fromReplayFile;
    private volatile OpponentPlayerTracker activeTracker;
    private volatile boolean paused = false;
    private volatile boolean live;
    private volatile boolean moving = false;
    private volatile int currentTicks = 0;

    /**
     * Reads the replay file: its players, their status timelines and every player's data.
     */
    public ReplayProcessor(ReplayRecordFile file) throws Exception {
        ReplayManager.ReplayData data = ReplayManager.readReplayData(file);
        this.trackers = data.getTrackers();
        List<PlayerInfo> playerList = file.getMeta().getPlayers();
        List<MatchInfo.Timeline> timelineList = data.getTimelines();
        this.players = () -> playerList;
        this.timelines = () -> timelineList;
        this.fromReplayFile = true;
        this.live = false;
    }

    /**
     * Live mode over the trackers of the spectated match.
     */
    public ReplayProcessor(Replay replay) {
        this.trackers = replay.getOpponentPlayerTrackers();
        this.players = () -> MCSREloProject.getMatchInfo().<List<PlayerInfo>>map(MatchInfo::getPlayersWithoutSpectators).orElse(new ArrayList<>());
        this.timelines = () -> MCSREloProject.getMatchInfo().<List<MatchInfo.Timeline>>map(MatchInfo::getTimelines).orElse(new ArrayList<>());
        this.fromReplayFile = false;
        this.live = true;
    }

    public Optional<OpponentPlayerTracker> getActiveTracker() {
        return Optional.ofNullable(activeTracker);
    }

    public Optional<OpponentPlayerTracker> getTracker(UUID uuid) {
        return Optional.ofNullable(trackers.get(uuid));
    }

    /**
     * Puts back the current player's changes and shows the given player's world at the current tick.
     */
    public void setActiveTracker(UUID uuid, MinecraftServer server) {
        moving = true;
        server.execute(() -> {
            try {
                activate(server, trackers.get(uuid));
            } finally {
                moving = false;
                clearBreakingInfo();
            }
        });
    }

    private void activate(MinecraftServer server, OpponentPlayerTracker tracker) {
        int tick = getCurrentTicks();
        if (activeTracker != null) activeTracker.deactivate(server);
        activeTracker = tracker;
        if (tracker != null) tracker.activate(server, Math.min(tick, Math.max(tracker.getLastTicks(), 0)));
    }

    /**
     * One server tick of playback. Without an active player, the first player with data is shown.
     */
    public void tickTracker(MinecraftServer server) {
        if (moving) return;
        if (activeTracker == null) {
            OpponentPlayerTracker first = players.get().stream().map(player -> trackers.get(player.getUuid()))
                    .filter(tracker -> tracker != null && tracker.hasTimeLines()).findFirst().orElse(null);
            if (first == null) return;
            activate(server, first);
        }
        if (paused) return;
        OpponentPlayerTracker tracker = activeTracker;
        // Never play past the data received (live) or recorded (file).
        if (tracker.getCurrentTicks() >= tracker.getLastTicks()) return;
        tracker.tick(server);
        currentTicks = tracker.getCurrentTicks();
    }

    /**
     * Seeks the active player to the tick on the server thread; {@link #isMoving()} holds meanwhile.
     */
    public void moveToTick(MinecraftServer server, int tick) {
        OpponentPlayerTracker tracker = activeTracker;
        if (tracker == null) return;
        moving = true;
        server.execute(() -> {
            try {
                tracker.moveToTick(server, Math.max(0, tick));
                currentTicks = tracker.getCurrentTicks();
            } finally {
                moving = false;
                clearBreakingInfo();
            }
        });
    }

    private static void clearBreakingInfo() {
        class_310 client = class_310.method_1551();
        if (client != null) client.execute(() -> {
            if (client.field_1769 instanceof BlockBreakingStack) ((BlockBreakingStack) client.field_1769).ranked$clearAllBreakingInfo();
        });
    }

    public boolean isMoving() {
        return moving;
    }

    /**
     * Playback runs: a player is shown in the world.
     */
    public boolean isActive() {
        return activeTracker != null;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public boolean isFromReplayFile() {
        return fromReplayFile;
    }

    public int getCurrentTicks() {
        OpponentPlayerTracker tracker = activeTracker;
        return tracker != null ? tracker.getCurrentTicks() : currentTicks;
    }

    public List<PlayerInfo> getPlayers() {
        return players.get();
    }

    /**
     * The match's status events (advancements, deaths, resets).
     */
    public List<MatchInfo.Timeline> getTimelines() {
        return timelines.get();
    }
}
