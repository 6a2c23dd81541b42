/*
 * Keeps a process-wide set of player identifiers, either UUIDs or names, loaded from
 * auto_accept.txt, and answers membership checks against it. Loading and lookup apply the same
 * normalisation, so entries match regardless of dashes, case or surrounding spaces.
 */
package com.lanranix.projectelo.interaction;

import com.google.common.collect.Sets;
import com.lanranix.projectelo.MCSREloProject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.io.FileUtils;

public class AutoRequestManager {
    private static final Set<String> acceptUUIDorNames = Sets.newConcurrentHashSet();

    private static final File file = MCSREloProject.GLOBAL_PATH.resolve("auto_accept.txt").toFile();

    public static void load() {
        if (file.exists()) {
            try { // Reads the entries from the file
                List<String> result = FileUtils.readLines(file, StandardCharsets.UTF_8);
                for (String s : result) {
                    if (s.trim().isEmpty()) continue;
                    // Example: " AB-cd " is stored as "abcd", which matches a lookup of "Ab-Cd".
                    acceptUUIDorNames.add(s.replaceAll("-", "").toLowerCase(Locale.ROOT).trim());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {// Creates the file
            try {
                // A missing file is created empty and the set stays empty. Failure to create the
                // file is rethrown unchecked, while read errors above are only printed.
                FileUtils.writeStringToFile(file, "", StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static boolean contains(String uuid) {
        return acceptUUIDorNames.contains(uuid.replaceAll("-", "").toLowerCase(Locale.ROOT).trim());
    }
}
