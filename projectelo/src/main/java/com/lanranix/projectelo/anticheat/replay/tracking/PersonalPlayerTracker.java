/*
 * Encodes each timeline as a record stamped with the current tick and appends it to one shared
 * byte buffer. Every BATCH_TICKS ticks the buffer is cut into a batch, encrypted and kept in a
 * list, so the match end can save every batch. tickTracker alone advances the clock, so records
 * added between two ticks share a stamp. The pending lock guards the buffer and the batches lock
 * guards the list.
 */
package com.lanranix.projectelo.anticheat.replay.tracking;

import com.lanranix.projectelo.EloWebSocket;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.ReplayCodec;
import com.lanranix.projectelo.anticheat.replay.file.ReplayManager;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.TimeLine;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

/**
 * Records the local player's timelines during a match. Timelines come from the server and client
 * threads; every second the pending ones are sent as one encrypted batch ("match_replay"), and at
 * the match end the last batch is sent and the replay is saved to the replay folder.
 */
public class PersonalPlayerTracker {
    /**
     * The counter starts at 0 and is incremented before the test, so flushes happen at 20, 40 and
     * so on; the flush at 20 holds the records stamped 0 to 19.
     */
    private static final int BATCH_TICKS = 20;

    private final Supplier<String> symmetricKey;
    private final AtomicInteger ticks = new AtomicInteger();
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private final List<String> batches = new ArrayList<>();

    public PersonalPlayerTracker(Supplier<String> symmetricKey) {
        this.symmetricKey = symmetricKey;
    }

    public void addTimeLine(TimeLine<?> timeLine) {
        if (timeLine == null) return;
        // Encoding happens outside the lock, so the lock covers only the append.
        byte[] record = ReplayCodec.encodeRecord(ticks.get(), timeLine);
        synchronized (pending) {
            pending.writeBytes(record);
        }
    }

    public void tickTracker() {
        if (ticks.incrementAndGet() % BATCH_TICKS == 0) sendBatch();
    }

    public int getCurrentTicks() {
        return ticks.get();
    }

    public void uploadTimeLineBatch() {
        sendBatch();
        // The same level check gates the live send in sendBatch; when it fails, batches still
        // collect but nothing is saved.
        if (!MCSREloProject.REPLAY_SEND_LEVEL.includeValue(1)) return;
        List<String> all;
        synchronized (batches) {
            if (batches.isEmpty()) return;
            // A copy is saved, so batches added later cannot change the list being written.
            all = new ArrayList<>(batches);
        }
        MCSREloProject.getMatchInfo().ifPresent(matchInfo -> ReplayManager.saveMatchReplay(matchInfo, MCSREloProject.LOCAL_UUID, all));
    }

    private void sendBatch() {
        byte[] data;
        synchronized (pending) {
            // An empty buffer yields no batch, so a quiet interval sends nothing.
            if (pending.size() == 0) return;
            data = pending.toByteArray();
            // Copy and reset share one lock, so a concurrent record lands in this batch or the
            // next, never lost.
            pending.reset();
        }
        try {
            String batch = ReplayCodec.encrypt(symmetricKey.get(), data);
            synchronized (batches) {
                batches.add(batch);
            }
            if (MCSREloProject.REPLAY_SEND_LEVEL.includeValue(1) && EloWebSocket.getInstance() != null) {
                EloWebSocket.getInstance().send("match_replay", batch);
            }
        } catch (Exception e) {
            // The buffer was already reset, so the records of a failed batch are dropped.
            MCSREloProject.LOGGER.error("Replay batch could not be encrypted", e);
        }
    }
}
