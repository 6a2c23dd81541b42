/*
 * Holds muted player UUIDs in a concurrent set, loaded from mute_players.txt and rewritten after
 * each add or remove. Saves run on the shared executor, so the file is written asynchronously from
 * whatever the set holds when the task runs.
 */
package com.lanranix.projectelo.interaction;

import com.google.common.collect.Sets;
import com.lanranix.projectelo.MCSREloProject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.io.FileUtils;

public class PlayerMuteManager {
    private static final Set<UUID> mutedUUID = Sets.newConcurrentHashSet();

    private static final File file = MCSREloProject.GLOBAL_PATH.resolve("mute_players.txt").toFile();

    public static void load() {
        if (file.exists()) {
            try {
                String result = FileUtils.readFileToString(file, StandardCharsets.UTF_8);
                // Splits on newline only and skips empty lines, such as the trailing one that save
                // writes.
                for (String s : result.split("\n")) {
                    if (!s.isEmpty()) mutedUUID.add(UUID.fromString(s));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void addPlayer(UUID uuid) {
        mutedUUID.add(uuid);
        save(); // Saving changes
    }

    public static void removePlayer(UUID uuid) {
        mutedUUID.remove(uuid);
        save(); // Saving changes
    }

    public static boolean isMutedPlayer(UUID uuid) {
        // The local player is never reported as muted, even if their UUID is in the set.
        return mutedUUID.contains(uuid) && !uuid.equals(MCSREloProject.LOCAL_UUID);
    }

    private static void save() {
        MCSREloProject.THREAD_EXECUTOR.submit(() -> {
            StringBuilder stringBuilder = new StringBuilder();
            // Each UUID is followed by a newline, so an empty set writes an empty file.
            for (UUID uuid : mutedUUID) {
                stringBuilder.append(uuid).append("\n");
            }

            try {
                FileUtils.writeStringToFile(file, stringBuilder.toString(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }
}
