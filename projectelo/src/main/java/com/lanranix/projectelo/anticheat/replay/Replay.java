/*
 * Holds one match's replay state and routes the encrypted data that arrives for it. The client
 * init hook listens for "match_replay" socket events and passes each batch to the opponent tracker
 * of the uuid it names, which receives it after ReplayCodec.decrypt with this replay's key.
 * Opponent trackers live in a concurrent map keyed by player uuid and are added or dropped as
 * players come and go. The personal tracker reads the key through a method reference, and the
 * processor is created lazily during playback.
 */
package com.lanranix.projectelo.anticheat.replay;

import com.lanranix.projectelo.EloWebSocket;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.file.ReplayManager;
import com.lanranix.projectelo.anticheat.replay.render.ReplayPlayerEntity;
import com.lanranix.projectelo.anticheat.replay.tracking.OpponentPlayerTracker;
import com.lanranix.projectelo.anticheat.replay.tracking.PersonalPlayerTracker;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.utils.UUIDUtils;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One match's replay: the key its data is encrypted with, a tracker per player receiving that
 * player's timelines, the local player's recorder, and (for spectators) the live processor.
 */
public class Replay {
    /**
     * Kept as the raw string. ReplayCodec derives the AES key from it by SHA-256 on every encrypt
     * and decrypt.
     */
    private final String symmetricKey;
    /**
     * A ConcurrentHashMap cannot hold null values, so an empty Optional from
     * getOpponentPlayerTracker always means an unknown uuid.
     */
    private final Map<UUID, OpponentPlayerTracker> opponentTrackers = new ConcurrentHashMap<>();
    private final PersonalPlayerTracker personalPlayerTracker;
    private ReplayProcessor replayProcessor;

    public Replay(String signedSymmetricKey) {
        this.symmetricKey = signedSymmetricKey;
        this.personalPlayerTracker = new PersonalPlayerTracker(this::getSymmetricKey);
    }

    /**
     * A fresh replay for the same match and players.
     */
    public Replay(Replay previous) {
        // Only the uuids are copied. Each opponent gets a new empty tracker, and the delegated
        // constructor makes a new personal tracker, so earlier batches are not carried over.
        this(previous.getSymmetricKey());
        previous.opponentTrackers.keySet().forEach(uuid -> opponentTrackers.put(uuid, new OpponentPlayerTracker(uuid)));
    }

    /**
     * Registers the replay player entity and listens for the players' replay batches
     * ("match_replay" [uuid, batch]).
     */
    public static void onInitializeClient() {
        ReplayPlayerEntity.getEntityType();
        // Called for its side effect: getReplayFolder runs mkdirs, so the folder exists before any
        // replay is saved or downloaded.
        ReplayManager.getReplayFolder();
        EloWebSocket.on("match_replay", event -> {
            // The event's arguments are read in order, uuid first and then the batch.
            UUID uuid = UUIDUtils.fromString(event.getNextString());
            String batch = event.getNextString();
            MCSREloProject.getMatchInfo().ifPresent(matchInfo -> matchInfo.getReplay().receiveBatch(uuid, batch));
        });
    }

    public void receiveBatch(UUID uuid, String batch) {
        // A batch for a uuid with no tracker is dropped silently. Any exception from decrypting or
        // adding is logged, so only that one batch is lost.
        getOpponentPlayerTracker(uuid).ifPresent(tracker -> {
            try {
                tracker.addBatch(ReplayCodec.decrypt(symmetricKey, batch));
            } catch (Exception e) {
                MCSREloProject.LOGGER.error("Replay batch could not be read", e);
            }
        });
    }

    public String getSymmetricKey() {
        return symmetricKey;
    }

    public void addOpponentPlayer(PlayerInfo playerInfo) {
        // putIfAbsent keeps an existing tracker and its data when the same player is added twice.
        opponentTrackers.putIfAbsent(playerInfo.getUuid(), new OpponentPlayerTracker(playerInfo.getUuid()));
    }

    public void removeOpponentPlayer(PlayerInfo playerInfo) {
        opponentTrackers.remove(playerInfo.getUuid());
    }

    public Optional<OpponentPlayerTracker> getOpponentPlayerTracker(UUID uuid) {
        return Optional.ofNullable(opponentTrackers.get(uuid));
    }

    public Map<UUID, OpponentPlayerTracker> getOpponentPlayerTrackers() {
        return opponentTrackers;
    }

    public PersonalPlayerTracker getPersonalPlayerTracker() {
        return personalPlayerTracker;
    }

    /**
     * The live processor, only while this client spectates the match.
     */
    public synchronized ReplayProcessor getReplayProcessor() {
        // Outside playback this returns null and creates nothing. Because the method is
        // synchronized, the first call during playback creates a single processor and every later
        // call returns that one.
        if (!MCSREloProject.RUNNING_REPLAY) return null;
        if (replayProcessor == null) replayProcessor = new ReplayProcessor(this);
        return replayProcessor;
    }
}
