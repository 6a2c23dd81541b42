/*
 * Loads player skins on a background pool and caches them by UUID string, and registers the GUI
 * images found under assets/projectelo/gui/. getPlayerSkin answers at once, either from
 * PLAYER_SKIN_MAP or with class_1068.method_4649(). On a first miss it marks the UUID in
 * LOADING_PLAYER_UUID and submits loadPlayerSkin. That method stores the same placeholder,
 * resolves the profile off-thread, then queues texture loading on the render thread, whose
 * callback writes the final identifier and slim flag. GUI assets flow from getGuiAssetFiles
 * through initGuiAssets into registerTextureSafe.
 */
package com.lanranix.projectelo.utils;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.lanranix.projectelo.MCSREloProject;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1044;
import net.minecraft.class_1068;
import net.minecraft.class_1071;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3545;

import org.apache.commons.io.FilenameUtils;

public class TextureUtils {
    /**
     * Five fixed threads, so at most five skin lookups run at once and further submissions wait in
     * the pool's queue.
     */
    private static final ExecutorService SKIN_LOADER = Executors.newFixedThreadPool(5);
    /**
     * Pair of texture identifier and whether the skin's model metadata equals "slim"; entries are
     * added or replaced here but never removed.
     */
    private static final ConcurrentHashMap<String, class_3545<class_2960, Boolean>> PLAYER_SKIN_MAP = new ConcurrentHashMap<>();
    private static final Set<String> LOADING_PLAYER_UUID = Sets.newConcurrentHashSet();

    private static void loadPlayerSkin(String uuid) {
        // The placeholder goes in first so getPlayerSkin finds the key and schedules nothing more.
        // putIfAbsent keeps any real entry already stored, and if a later step fails the
        // placeholder stays without a retry.
        PLAYER_SKIN_MAP.putIfAbsent(uuid, new class_3545<>(class_1068.method_4649(), false));
        try {
            MinecraftSessionService sessionService = class_310.method_1551().method_1495();
            class_1071 skinProvider = class_310.method_1551().method_1582();
            // The regex inserts hyphens into a bare 32-digit UUID, so
            // "0123456789abcdef0123456789abcdef" becomes "01234567-89ab-cdef-0123-456789abcdef".
            // An already hyphenated string has no 21 consecutive hex digits and passes through
            // unchanged.
            GameProfile profile = sessionService.fillProfileProperties(new GameProfile(UUID.fromString(uuid.replaceFirst("(\\p{XDigit}{8})(\\p{XDigit}{4})(\\p{XDigit}{4})(\\p{XDigit}{4})(\\p{XDigit}+)", "$1-$2-$3-$4-$5")), null), false);
            if (profile != null) {
                Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> minecraftProfileTexture = skinProvider.method_4654(profile);
                if (minecraftProfileTexture != null) {
                    // Registration is deferred to the render thread, so the map only changes
                    // inside the callback below, which can run after this pool task has returned.
                    RenderSystem.recordRenderCall(() -> {
                        try {
                            skinProvider.method_4651(minecraftProfileTexture.get(MinecraftProfileTexture.Type.SKIN), MinecraftProfileTexture.Type.SKIN, (type, identifier, texture) -> {
                                String model = texture.getMetadata("model");
                                PLAYER_SKIN_MAP.put(uuid, new class_3545<>(identifier, Objects.equals(model, "slim")));
                            });
                        } catch (Exception e1) {
                            MCSREloProject.LOGGER.error("Failed to load player skin - \"{}\"%n", uuid);
                        }
                    });
                }
            }
        } catch (Exception e) {
            MCSREloProject.LOGGER.error("Failed to load player skin - \"{}\"%n", uuid);
        }
    }

    /**
     * Never blocks: it returns the cached identifier or the placeholder, queueing a load only when
     * the UUID is neither cached nor in LOADING_PLAYER_UUID.
     */
    public static class_2960 getPlayerSkin(String uuid) {
        if (PLAYER_SKIN_MAP.containsKey(uuid)) {
            return PLAYER_SKIN_MAP.get(uuid).method_15442();
        } else if (!LOADING_PLAYER_UUID.contains(uuid)) {
            LOADING_PLAYER_UUID.add(uuid);
            SKIN_LOADER.submit(() -> {
                loadPlayerSkin(uuid);
                // Runs when loadPlayerSkin returns, possibly before the render callback; the
                // placeholder entry already stored stops later calls from resubmitting.
                LOADING_PLAYER_UUID.remove(uuid);
            });
        }
        return class_1068.method_4649();
    }

    public static boolean isPlayerSlim(String uuid) {
        return PLAYER_SKIN_MAP.getOrDefault(uuid, new class_3545<>(null, false)).method_15441();
    }

    /**
     * Returns null after printing the stack trace when the URL is malformed, the connection fails
     * or class_1011.method_4310 throws.
     */
    public static class_1011 getNativeImageFromUrlImage(String targetUrl) {
        try {
            URL url = new URL(targetUrl);
            URLConnection conn = url.openConnection();
            InputStream inputStream = conn.getInputStream();
            return class_1011.method_4310(class_1011.class_1012.field_4997, inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void initGuiAssets() throws IOException, URISyntaxException {
        for (String guiAssetFile : getGuiAssetFiles()) {
            InputStream inputStream = TextureUtils.class.getResourceAsStream(guiAssetFile);
            // A missing resource ends the whole loop, so the remaining assets are not registered.
            if (inputStream == null) return;
            class_1011 nativeImage = class_1011.method_4309(inputStream);
            class_1043 icon = new class_1043(nativeImage);
            inputStream.close();
            // Only the base name is kept: "/assets/projectelo/gui/button.png" registers with
            // namespace "mcsrranked" and path "gui/button.png".
            registerTextureSafe(new class_2960("mcsrranked", "gui/" + FilenameUtils.getName(guiAssetFile)), icon);
        }
    }

    public static void registerTextureSafe(class_2960 identifier, class_1044 texture) {
        registerTextureSafe(identifier, texture, () -> {
        });
    }

    public static void registerTextureSafe(class_2960 identifier, class_1044 texture, Runnable callback) {
        // Hops to the client's executor, then queues a render call; the callback runs only if
        // registration did not throw.
        class_310.method_1551().execute(() -> RenderSystem.recordRenderCall(() -> {
            try {
                class_310.method_1551().method_1531().method_4616(identifier, texture);
                callback.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
    }

    private static String[] getGuiAssetFiles() throws IOException, URISyntaxException {
        String path = "assets/projectelo/gui/";
        File jarFile = new File(TextureUtils.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        ArrayList<String> list = Lists.newArrayList();
        if (jarFile.isFile()) {
            ZipInputStream zip = new ZipInputStream(TextureUtils.class.getProtectionDomain().getCodeSource().getLocation().openStream());
            while (true) {
                ZipEntry entry = zip.getNextEntry();
                if (entry == null) break;
                String name = entry.getName();
                // The endsWith check drops the folder's own entry, and only the last segment is
                // kept, so "assets/projectelo/gui/icons/a.png" is listed as
                // "/assets/projectelo/gui/a.png".
                if (name.startsWith(path) && !name.endsWith(path)) {
                    String[] segments = name.split("/");
                    String fileName = segments[segments.length - 1];
                    if (!fileName.isEmpty() && segments.length > 1) {
                        list.add("/" + path + fileName);
                    }
                }
            }
            zip.close();
        } else {
            URL url = TranslationUtils.class.getResource("/" + path);
            if (url != null) {
                File folder = new File(url.toURI());
                for (File file : Objects.requireNonNull(folder.listFiles())) {
                    list.add("/" + path + file.getName());
                }
            }
        }
        return list.toArray(new String[0]);
    }
}
