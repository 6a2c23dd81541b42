/*
 * Checks that applying the game's options to the pack manager keeps only packs whose contents the
 * server allows. Packs.write puts three packs in the resourcepacks folder and rescans the manager.
 * LoadOptions names all of them in the options, applies the options and reads back the enabled
 * ids. It then resets to vanilla alone, so later tests start from the default.
 * MixinAbstractPackScreenTest reuses Packs.
 */
package com.lanranix.projectelo.anticheat;

import static com.lanranix.projectelo.GameHarness.inGame;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.minecraft.class_1075;
import net.minecraft.class_310;
import net.minecraft.class_3283;

import org.junit.jupiter.api.Test;

public class MixinGameOptionsTest {

    @Test
    void onlyPacksOnTheServersListStayEnabledWhenOptionsLoad() throws Exception {
        // bad.zip fails the content check and file/folder cannot be hashed, so both are dropped,
        // while the order of the rest is kept.
        assertEquals(List.of("vanilla", "file/good.zip"), inGame(LoadOptions.class));
    }

    /**
     * Three packs in the resource pack folder: good.zip (its "assets" hashes as the server allows), bad.zip (other
     * content) and a folder whose "assets" is a folder (cannot be hashed); the manager scans them.
     */
    public static class Packs {
        public static class_3283<class_1075> write() throws Exception {
            class_310 client = class_310.method_1551();
            File folder = new File(client.field_1697, "resourcepacks");
            // Also creates the resourcepacks folder, which the zip writes below need to exist.
            new File(folder, "folder/assets").mkdirs();
            zip(new File(folder, "good.zip"), "stand-in pack");
            zip(new File(folder, "bad.zip"), "x-ray pack");
            class_3283<class_1075> manager = client.method_1520();
            // Rescans so the new files are known profiles before their ids are named in the
            // options.
            manager.method_14445();
            return manager;
        }

        private static void zip(File file, String assets) throws Exception {
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
                // Each zip holds one entry named assets whose bytes are the given text, so that
                // text alone decides whether the hash matches.
                out.putNextEntry(new ZipEntry("assets"));
                out.write(assets.getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
    }

    /** The options name all packs; the packs enabled once the options are applied to the manager. */
    public static class LoadOptions implements Callable<List<String>> {
        @Override
        public List<String> call() throws Exception {
            class_3283<class_1075> manager = Packs.write();
            class_310 client = class_310.method_1551();
            // Wrapped in an ArrayList so the field holds a modifiable list, not List.of's
            // unmodifiable one.
            client.field_1690.field_1887 = new ArrayList<>(List.of("vanilla", "file/good.zip", "file/bad.zip", "file/folder"));
            client.field_1690.method_1627(manager);
            List<String> enabled = new ArrayList<>();
            // Collects the ids of the enabled profiles in the manager's order.
            manager.method_14444().forEach(profile -> enabled.add(profile.method_14463()));
            // Resets the options and the manager to vanilla before returning, so these packs do
            // not carry into later tests.
            client.field_1690.field_1887 = new ArrayList<>(List.of("vanilla"));
            manager.method_14447(List.of("vanilla"));
            return enabled;
        }
    }
}
