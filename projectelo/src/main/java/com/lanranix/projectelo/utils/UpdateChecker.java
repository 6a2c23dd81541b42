package com.lanranix.projectelo.utils;

import com.lanranix.projectelo.MCSREloProject;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import javax.net.ssl.HttpsURLConnection;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Keeps the mod jar up to date. check() runs at start and removes the jar an earlier update
 * replaced (the menu's hello handler does the version check). downloadUrl puts a new jar into
 * the mods folder.
 */
public final class UpdateChecker {
    private UpdateChecker() {
    }

    /**
     * Lists the jar that an update replaced; it is deleted on the next start, when it is no
     * longer in use.
     */
    private static Path getReplacedJarList() {
        return MCSREloProject.GLOBAL_PATH.resolve("replaced_jar.txt");
    }

    public static void check() {
        MCSREloProject.THREAD_EXECUTOR.submit(() -> {
            try {
                Path replacedJarList = getReplacedJarList();
                if (Files.exists(replacedJarList)) {
                    File oldJar = new File(new String(Files.readAllBytes(replacedJarList), StandardCharsets.UTF_8).trim());
                    if (!oldJar.equals(getRunningJar()) && oldJar.isFile() && !oldJar.delete()) oldJar.deleteOnExit();
                    Files.delete(replacedJarList);
                }
            } catch (Exception e) {
                MCSREloProject.LOGGER.warn("Failed to remove the replaced mod jar: " + e);
            }
        });
    }

    /**
     * Downloads url into the mods folder as fileName, through a temporary file so that a failed
     * download leaves nothing behind. The running jar, if it is a different file, is listed for
     * removal on the next start. Returns false on any failure.
     */
    public static boolean downloadUrl(String fileName, String url) {
        Path modsFolder = FabricLoader.getInstance().getGameDir().resolve("mods");
        Path target = modsFolder.resolve(fileName);
        Path temp = modsFolder.resolve(fileName + ".download");
        try {
            Files.createDirectories(modsFolder);
            HttpURLConnection conn = openConnection(url);
            if (conn.getResponseCode() != 200) return false;
            try (InputStream inputStream = conn.getInputStream()) {
                Files.copy(inputStream, temp, StandardCopyOption.REPLACE_EXISTING);
            }
            Files.move(temp, target, StandardCopyOption.REPLACE_EXISTING);

            File runningJar = getRunningJar();
            if (runningJar != null && runningJar.isFile() && !runningJar.equals(target.toFile())) {
                Files.createDirectories(getReplacedJarList().getParent());
                Files.write(getReplacedJarList(), runningJar.getAbsolutePath().getBytes(StandardCharsets.UTF_8));
                runningJar.deleteOnExit();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Files.deleteIfExists(temp);
            } catch (Exception ignored) {
            }
            return false;
        }
    }

    private static HttpURLConnection openConnection(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (conn instanceof HttpsURLConnection) ((HttpsURLConnection) conn).setSSLSocketFactory(SSLFixer.SOCKET_FACTORY);
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(30000);
        return conn;
    }

    /**
     * The jar the mod runs from, or null when it runs from a folder or the location is unknown.
     */
    private static File getRunningJar() {
        try {
            File file = new File(UpdateChecker.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return file.isFile() ? file : null;
        } catch (Exception e) {
            return null;
        }
    }
}
