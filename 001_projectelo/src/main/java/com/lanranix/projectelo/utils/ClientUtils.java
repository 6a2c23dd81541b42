/*
 * Creates, leaves and recreates the numbered match worlds, starts the speedrun timer for them, and
 * wraps a cached JSON fetch from the project's server API plus a few client-side actions.
 * createWorld records the world name and seed in static fields that initTimer and resetWorld read
 * later, so a timer start or reset must follow a createWorld call. resetWorld chains leaveWorld,
 * createWorld with the last seed and initTimer, raising RESETTING_WORLD meanwhile so
 * shouldPreGenerateAllDimension answers false. Sound, chat and end-of-match work is queued onto
 * the client with execute rather than run on the calling thread.
 */
package com.lanranix.projectelo.utils;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.config.EloOptions;
import com.lanranix.projectelo.info.match.MatchFlag;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.vanillafix.GenerationShutdownOwner;
import com.redlimerl.speedrunigt.option.SpeedRunOption;
import com.redlimerl.speedrunigt.timer.InGameTimer;
import com.redlimerl.speedrunigt.timer.running.RunType;

import fast_reset.client.Client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Optional;
import java.util.OptionalLong;

import javax.net.ssl.HttpsURLConnection;

import net.minecraft.class_1109;
import net.minecraft.class_1132;
import net.minecraft.class_1160;
import net.minecraft.class_1267;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_1940;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_32;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3545;
import net.minecraft.class_424;
import net.minecraft.class_445;
import net.minecraft.class_5285;
import net.minecraft.class_5318;
import net.minecraft.class_5359;

import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.Nullable;
import org.ocpsoft.prettytime.PrettyTime;
import org.ocpsoft.prettytime.units.Day;
import org.ocpsoft.prettytime.units.Hour;
import org.ocpsoft.prettytime.units.JustNow;
import org.ocpsoft.prettytime.units.Minute;
import org.ocpsoft.prettytime.units.Second;

public class ClientUtils {

    /**
     * Seed of the last world createWorld built; resetWorld regenerates from it, and it stays 0
     * until the first createWorld.
     */
    public static long LATEST_SEED = 0;
    /**
     * Name passed to InGameTimer.start in initTimer; empty until createWorld sets it.
     */
    private static String LATEST_WORLD_NAME = "";
    /**
     * True only inside resetWorld's try block; the finally clears it even if recreating the world
     * throws.
     */
    public static boolean RESETTING_WORLD = false;

    public static void createWorld(long seed) {
        class_310 client = class_310.method_1551();

        // The counter is stored as an option and bumped before use, so each call gets a new,
        // persisted number: from 7 the new world is "mcsrranked #8".
        int index = SpeedRunOption.getOption(EloOptions.WORLD_INDEX);
        SpeedRunOption.setOption(EloOptions.WORLD_INDEX, ++index);

        String worldName = "mcsrranked #" + index;
        class_32 levelStorage = client.method_1586();

        int finalIndex = index;
        // Pruning runs on the shared executor while this thread goes on creating the world. The
        // loop covers at most five older numbers, from index - (maxSaves + 5) up to but excluding
        // index - maxSaves, both clamped at 0: with index 20 and maxSaves 10 it deletes #5 to #9
        // and keeps #10 to #20. With maxSaves of zero or more the range never reaches the new
        // world's number.
        MCSREloProject.THREAD_EXECUTOR.submit(() -> {
            int maxSaves = SpeedRunOption.getOption(EloOptions.WORLD_MAX_SAVE);
            for (int i = Math.max(0, finalIndex - (maxSaves + 5)); i < Math.max(0, finalIndex - maxSaves); i++) {
                String oldName = "mcsrranked #" + i;
                deleteWorld(levelStorage, oldName);
            }
        });

        // Removes any leftover save with the same name, so the new world starts from nothing.
        deleteWorld(levelStorage, worldName);

        LATEST_WORLD_NAME = worldName;

        // Hardcore follows the match's HARDCORE flag and is false with no match; it also picks the
        // difficulty constant below.
        boolean hardcore = MCSREloProject.getMatchInfo().map(match -> match.getOption().getFlag().isEnableFlag(MatchFlag.Flag.HARDCORE)).orElse(false);
        // Spectator accounts and replay playback both count as spectating; a null LOCAL_PLAYER
        // falls back to the replay flag alone.
        boolean isSpectating = Optional.ofNullable(MCSREloProject.LOCAL_PLAYER).map(PlayerInfo::isSpectatorAccount).orElse(false) || MCSREloProject.RUNNING_REPLAY;

        class_1928 gameRules = new class_1928();
        // Only spectating worlds get these rule changes; other worlds keep the defaults of a new
        // class_1928.
        if (isSpectating) {
            gameRules.method_20746(class_1928.field_19399).method_20777("0");
            gameRules.method_20746(class_1928.field_19406).method_20758(false, null);
            gameRules.method_20746(class_1928.field_19396).method_20758(false, null);
            gameRules.method_20746(class_1928.field_19393).method_20758(false, null);
            gameRules.method_20746(class_1928.field_19392).method_20758(false, null);
            gameRules.method_20746(class_1928.field_19387).method_20758(false, null);
            gameRules.method_20746(class_1928.field_19409).method_20758(false, null);
            gameRules.method_20746(class_1928.field_19402).method_20758(true, null);
        }

        // The game mode constant is chosen by isSpectating, which is also passed on again as its
        // own argument; the pack settings enable only "vanilla".
        class_1940 levelInfo = new class_1940(worldName, !isSpectating ? class_1934.field_9215 : class_1934.field_9219, hardcore, hardcore ? class_1267.field_5807 : class_1267.field_5805, isSpectating, gameRules, new class_5359(ImmutableList.of("vanilla"), ImmutableList.of()));

        // The given seed is fixed through OptionalLong, so resetWorld can rebuild the same world
        // from LATEST_SEED.
        class_5285 generatorOptions = class_5285.method_28009()
                .method_28024(false, OptionalLong.of(seed));

        if (!generatorOptions.method_28029()) {
            generatorOptions = generatorOptions.method_28037();
        }
        if (generatorOptions.method_28030()) {
            generatorOptions = generatorOptions.method_28038();
        }

        // The StandardSettings hooks bracket world creation: the init call must precede
        // method_29607 and the tail call follow it; both do nothing unless a match is in playing
        // status.
        CompatibleWorker.standardSettingsInit();

        client.method_29607(worldName, levelInfo, class_5318.method_29117(), generatorOptions);

        // Recorded only after the create call returns, so an exception there leaves the previous
        // seed in place.
        LATEST_SEED = seed;

        CompatibleWorker.standardSettingsTail();
    }

    /**
     * Does nothing when the storage reports no such world; an IOException while deleting is
     * printed and swallowed, so callers get no sign of it.
     */
    public static void deleteWorld(class_32 levelStorage, String worldName) {
        if (levelStorage.method_230(worldName)) {
            try (class_32.class_5143 session = levelStorage.method_27002(worldName)) {
                session.method_27015();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ends replay playback first, then tears down whatever the client still holds, and opens the
     * saving screen only if something was torn down.
     */
    public static void leaveWorld() {
        MCSREloProject.exitReplay();
        class_310 client = class_310.method_1551();

        // Fast reset's save-on-quit is held off during the teardown and set back to true at the
        // end.
        if (MCSREloProject.AVAILABLE_FASTRESET) {
            Client.saveOnQuit = false;
        }

        boolean hasDisconnected = false;
        // A server with no client world is shut down through the GenerationShutdownOwner hook;
        // when a client world exists this branch is skipped and the next one handles it.
        if (client.method_1576() != null && client.field_1687 == null) {
            ((GenerationShutdownOwner) client.method_1576()).ranked$shutdown();
            hasDisconnected = true;
        }

        if (client.field_1687 != null) {
            client.field_1687.method_8525();
            hasDisconnected = true;
        }

        client.field_1690.field_1880 = false;

        // With nothing to leave no screen is opened, so calling this from a menu leaves the
        // current screen alone.
        if (hasDisconnected) {
            client.method_18096(new class_424(new class_2588("menu.savingLevel")));
        }

        if (MCSREloProject.AVAILABLE_FASTRESET) {
            Client.saveOnQuit = true;
        }
    }

    public static void resetWorld() throws IOException {
        RESETTING_WORLD = true;

        try {
            leaveWorld();

            // Reuses LATEST_SEED, so a reset replays the same world; the timer origin is the
            // match's start time, or the current time with no match.
            ClientUtils.createWorld(LATEST_SEED);
            ClientUtils.initTimer(MCSREloProject.getMatchInfo().map(MatchInfo::getStartTime).orElse(System.currentTimeMillis()));
        } finally {
            RESETTING_WORLD = false;
        }
    }

    public static void initTimer(long startTime) {
        // Uses LATEST_WORLD_NAME, so this must run after createWorld has named the world.
        InGameTimer.start(LATEST_WORLD_NAME, RunType.RANDOM_SEED);

        InGameTimer timer = InGameTimer.getInstance();

        // Match settings apply only while the match status is in playing: the start time is
        // written back to the match, the category copied to the timer, and RTA mode turned on
        // unless the IGT_MODE flag is set.
        MCSREloProject.getMatchInfo().ifPresent(matchInfo -> {
            if (!matchInfo.getStatus().isInPlaying()) return;
            matchInfo.setStartTime(startTime);
            timer.setCategory(matchInfo.getCategory(), false);

            if (!matchInfo.getOption().getFlag().isEnableFlag(MatchFlag.Flag.IGT_MODE)) {
                timer.setRTAMode(true);
            }
        });

        timer.setPause(false, "start the timer for elo");

        // The passed start time, not the moment of this call, becomes the timer's origin, so a
        // reset keeps counting from the match start.
        timer.setStartTime(startTime);
    }

    /**
     * Runs on the client thread; every player on the integrated server is switched to the same
     * game mode constant spectating worlds get in createWorld.
     */
    public static void changeCompleteState() {
        class_310 mcClient = class_310.method_1551();
        mcClient.execute(() -> {
            class_1132 server = mcClient.method_1576();
            if (server != null) {
                for (class_3222 serverPlayerEntity : server.method_3760().method_14571()) {
                    serverPlayerEntity.method_7336(class_1934.field_9219);
                }
            }

            // A class_445 screen is closed through its own method_25419; any other screen is
            // replaced by none.
            if (mcClient.field_1755 instanceof class_445) {
                class_445 creditScreen = (class_445) mcClient.field_1755;
                creditScreen.method_25419();
            } else {
                mcClient.method_1507(null);
            }
            // Set inside the queued task, so FORFEITED_MATCH becomes true only once the task runs,
            // not when this method returns.
            MCSREloProject.FORFEITED_MATCH = true;
        });
    }

    /**
     * Numeric text is used as is ("-42" gives -42); anything else, including numbers too large for
     * a long, falls back to String.hashCode, so "abc" gives 96354. A null string ends in a
     * NullPointerException from hashCode.
     */
    public static long getSeedFromString(String seedString) {
        try {
            return Long.parseLong(seedString);
        } catch (NumberFormatException e) {
            return seedString.hashCode();
        }
    }

    /**
     * Keyed by API path; each value pairs the fetch time in milliseconds with the parsed "data"
     * element.
     */
    private static final HashMap<String, class_3545<Long, JsonElement>> apiResponseCache = Maps.newHashMap();

    @Nullable
    public static JsonElement getApiResponse(String target) {
        try {
            // An entry is served while stored time + 30000 >= now: stored at 1000 it is reused
            // through 31000, then dropped and refetched at 31001. A null "data" element is cached
            // and served like any other value.
            if (apiResponseCache.containsKey(target)) {
                if (apiResponseCache.get(target).method_15442() + 30000 >= System.currentTimeMillis()) {
                    return apiResponseCache.get(target).method_15441();
                } else {
                    apiResponseCache.remove(target);
                }
            }
            URL url = new URL(MCSREloProject.getServerUrl("http") + "/api/" + target);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            if (conn instanceof HttpsURLConnection) {
                ((HttpsURLConnection) conn).setSSLSocketFactory(SSLFixer.SOCKET_FACTORY);
            }

            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Connect and read timeouts of 5 and 10 seconds bound how long the caller blocks.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);

            // A non-200 status returns null without caching, so the next call tries again.
            if (conn.getResponseCode() != 200) {
                return null;

            }

            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            String inputLine;
            while ((inputLine = br.readLine()) != null) {
                sb.append(inputLine);
            }
            br.close();

            // The body must be a JSON object, otherwise getAsJsonObject throws and the catch
            // returns null; a missing "data" member yields null.
            JsonElement result = new JsonParser().parse(sb.toString()).getAsJsonObject().get("data");

            apiResponseCache.put(target, new class_3545<>(System.currentTimeMillis(), result));

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Units stop at days, so a time 40 days back reads in days rather than weeks or months; built
     * once with the default locale.
     */
    private static final PrettyTime DEFAULT_TIME = new PrettyTime(Locale.getDefault()).setUnits(new JustNow(), new Second(), new Minute(), new Hour(), new Day());
    public static String timeToDateFormat(long time) {
        Date date = new Date(time);
        return DEFAULT_TIME.formatUnrounded(date);
    }

    public static void playSound(class_3414 soundEvent, float pitch, float volume) {
        class_310 client = class_310.method_1551();
        // This, stopSound and addMessage pass their work to execute, so it runs on the client
        // thread whichever thread calls them.
        client.execute(() -> client.method_1483().method_4873(class_1109.method_4757(soundEvent, pitch, volume)));
    }

    public static void stopSound() {
        class_310 client = class_310.method_1551();
        client.execute(() -> client.method_1483().method_4881());
    }

    public static void addMessage(class_2561 text) {
        class_310 client = class_310.method_1551();
        client.execute(() -> client.field_1705.method_1743().method_1812(text));
    }

    public static boolean shouldPreGenerateAllDimension() {
        // Needs the option on, no reset in progress and a match in playing status; with no match
        // it is false.
        return SpeedRunOption.getOption(EloOptions.PRE_GENERATE_ALL_DIM) && !RESETTING_WORLD && MCSREloProject.getMatchInfo().map(match -> match.getStatus().isInPlaying()).orElse(false);
    }

    public static class_1160 vec3dToVector3f(class_243 vec3d) {
        // Each double component is narrowed to float, losing precision.
        return new class_1160((float)vec3d.method_10216(), (float)vec3d.method_10214(), (float)vec3d.method_10215());
    }

    public static int getUsableSpaceInDrive() {
        // Usable bytes on the drive holding GLOBAL_PATH divided by FileUtils.ONE_MB_BI (1,048,576)
        // with the remainder dropped: 150.7 MiB reports 150.
        return BigInteger.valueOf(MCSREloProject.GLOBAL_PATH.toFile().getUsableSpace()).divide(FileUtils.ONE_MB_BI).intValue();
    }

    public static boolean hasEnoughSpaceForReplay() {
        // Replays need at least 100 of those megabytes free.
        return getUsableSpaceInDrive() >= 100;
    }
}
