/*
 * Holds the ranked mod's client-wide state in static fields and wires up its startup. Loading the
 * class runs the static block, which applies SSLFixer, builds the anti-cheat manager and picks the
 * data directory. Fabric then calls onPreLaunch and later onInitializeClient, and both forward to
 * the anti-cheat manager when one exists. Match state lives in CURRENT_MATCH and is reached only
 * through getMatchInfo, setMatchInfo and clearMatchInfo, while replay viewing uses CURRENT_REPLAY
 * and RUNNING_REPLAY. getServerUrl builds the scheme and host used to reach the server.
 */
package com.lanranix.projectelo;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.lanranix.projectelo.anticheat.AntiCheatManager;
import com.lanranix.projectelo.anticheat.replay.ReplayProcessor;
import com.lanranix.projectelo.data.EasyBitFlag;
import com.lanranix.projectelo.gui.widget.MatchChatWidget;
import com.lanranix.projectelo.info.event.CustomModeInfo;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.interaction.AutoRequestManager;
import com.lanranix.projectelo.interaction.PlayerMuteManager;
import com.lanranix.projectelo.utils.ClientUtils;
import com.lanranix.projectelo.utils.DiscordRPCUtils;
import com.lanranix.projectelo.utils.SSLFixer;
import com.lanranix.projectelo.utils.UpdateChecker;
import com.lanranix.projectelo.world.chunkcacher.WorldCache;
import com.redlimerl.speedrunigt.timer.InGameTimer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.security.Security;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.event.EventFactory;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;
import net.minecraft.class_2382;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class MCSREloProject implements ClientModInitializer, PreLaunchEntrypoint {

    public static final String MOD_ID = "mcsrranked";
    public static final Logger LOGGER = LogManager.getLogger("MCSR-Ranked");
    /**
     * In a development environment, as reported by the Fabric loader, this points at a local port
     * instead of the public host; getServerUrl checks for the localhost prefix to decide whether
     * to drop the secure scheme suffix.
     */
    public static final String SERVER_URL = FabricLoader.getInstance().isDevelopmentEnvironment() ? "localhost:4561" : "ranked-server.example";
    public static final String REPLAY_CDN_URL = "https://replay-cdn.example/";
    /**
     * get() throws while the class loads if no mod with MOD_ID is loaded, so MOD_ID must match the
     * mod's declared id.
     */
    public static final ModContainer MOD_CONTAINER = FabricLoader.getInstance().getModContainer(MOD_ID).get();
    /**
     * Assigned only by the static block below, so it is null until the class has finished
     * initializing.
     */
    public static Path GLOBAL_PATH;
    public static String BANNER_IMAGE_URL = "";
    /**
     * Shared pool of two worker threads; any tasks beyond two wait in the pool's queue.
     */
    public static final ExecutorService THREAD_EXECUTOR = Executors.newFixedThreadPool(2);
    public static final Gson GSON = new GsonBuilder().serializeNulls().setPrettyPrinting().create();
    public static List<PlayerInfo> LATEST_PLAYED_PLAYERS = Lists.newArrayList();
    /**
     * Private so that all access goes through getMatchInfo and setMatchInfo; null means there is
     * no match.
     */
    private static MatchInfo CURRENT_MATCH = null;
    public static ReplayProcessor CURRENT_REPLAY = null;
    public static boolean RUNNING_REPLAY = false;
    public static final EasyBitFlag REPLAY_SEND_LEVEL = new EasyBitFlag(0);
    public static StringBuilder RSA_REPLAY_DATA = new StringBuilder();
    public static boolean FORFEITED_MATCH = false;
    public static boolean QUEUE_AVAILABLE = true;
    public static UUID LOCAL_UUID = null;
    public static PlayerInfo LOCAL_PLAYER = null;
    public static JsonObject LOCAL_CONNECTIONS = null;
    /**
     * Five slots, and each one stays null until something assigns it.
     */
    public static String[] RANKED_INFO_DATA = new String[5];
    public static Runnable RUNNABLE_AFTER_MATCH = null;
    public static CustomModeInfo CURRENT_CUSTOM_MODE = null;
    public static class_2382 LATEST_PLAYER_OVERWORLD_POS = null;
    public static String DISCONNECTED_SERVER_MESSAGE = "";
    public static boolean AVAILABLE_WORLDPREVIEW = false;
    public static boolean AVAILABLE_FASTRESET = false;
    public static boolean AVAILABLE_ATUM = false;
    public static boolean AVAILABLE_STANDARDSETTINGS = false;

    public static Optional<MatchInfo> getMatchInfo() {
        return Optional.ofNullable(CURRENT_MATCH);
    }

    public static void setMatchInfo(@Nullable MatchInfo matchInfo) {
        CURRENT_MATCH = matchInfo;
    }

    public static Optional<ReplayProcessor> getReplayProcessor() {
        // While the current match is in a playing status, the replay being recorded for that match
        // takes priority over CURRENT_REPLAY; otherwise the replay being viewed is returned.
        // Either processor may be null, which gives an empty Optional.
        if (getMatchInfo().map(matchInfo -> matchInfo.getStatus().isInPlaying()).orElse(false)) {
            return Optional.ofNullable(getMatchInfo().get().getReplay().getReplayProcessor());
        } else {
            return Optional.ofNullable(CURRENT_REPLAY);
        }
    }

    static {
        // Runs before initAntiCheat and before the directory is chosen; a failure is printed and
        // startup continues.
        try {
            SSLFixer.fixer();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The manager is built here, at class load, so the Mixin plugin and onPreLaunch can
        // already reach it, since both run before onInitializeClient.
        initAntiCheat();

        // Prefer the user's home directory, fall back to the game directory if it isn't accessible
        File globalPath = new File(System.getProperty("user.home").replace("\\", "/"), "mcsrranked");
        // File.canWrite and the related checks return false for a path that does not exist, so on
        // a machine without this folder the game directory is used instead.
        if (globalPath.canWrite() && globalPath.canExecute() && globalPath.canRead()) {
            GLOBAL_PATH = globalPath.toPath();
        } else {
            GLOBAL_PATH = FabricLoader.getInstance().getGameDir().resolve("mcsrranked");
        }
    }

    @Override
    public void onInitializeClient() {
        // mkdir creates only the last path element, so it relies on the chosen parent (the home
        // directory or the game directory) already existing.
        GLOBAL_PATH.toFile().mkdir();

        PlayerMuteManager.load();
        AutoRequestManager.load();


        InGameTimer.onComplete(timer -> {
            // Completion is reported only for a match in STARTED status; a timer that finishes
            // outside a match, or in any other status, sends nothing.
            if (getMatchInfo().map(match -> match.getStatus() == MatchInfo.Status.STARTED).orElse(false)) {
                ClientUtils.changeCompleteState();
                EloWebSocket.getInstance().send("match_complete", timer.getRetimedInGameTime());
            }
        });

        // Available Mods
        AVAILABLE_WORLDPREVIEW = FabricLoader.getInstance().getModContainer("worldpreview").isPresent();
        AVAILABLE_FASTRESET = FabricLoader.getInstance().getModContainer("fast_reset").isPresent();
        AVAILABLE_ATUM = FabricLoader.getInstance().getModContainer("atum").isPresent();
        AVAILABLE_STANDARDSETTINGS = FabricLoader.getInstance().getModContainer("standardsettings").isPresent();

        UpdateChecker.check();

        // Starts the session with no match, chat or cached world before the anti-cheat manager's
        // preClient hook runs.
        clearMatchInfo();
        getAntiCheatManager().ifPresent(AntiCheatManager::preClient);
        LOGGER.info("System Java Runtime Build: " + System.getProperty("java.runtime.version"));
    }

    /**
     * Resets per-match state: the after-match callback, the forfeit flag and the match itself are
     * cleared first, then chat, rich presence (passed a builder function that changes nothing) and
     * the world cache.
     */
    public static void clearMatchInfo() {
        RUNNABLE_AFTER_MATCH = null;
        FORFEITED_MATCH = false;
        setMatchInfo(null);
        MatchChatWidget.clearChat();
        DiscordRPCUtils.updateRichPresence(builder -> builder);
        WorldCache.clearCache();
    }

    /**
     * Leaves replay viewing; after this, getReplayProcessor returns empty unless a match is
     * playing.
     */
    public static void exitReplay() {
        RUNNING_REPLAY = false;
        CURRENT_REPLAY = null;
    }

    /**
     * This field has no initializer, so the value assigned by the static block above is kept; an
     * initializer here would run after that block and overwrite it.
     */
    private static AntiCheatManager antiCheatManager;

    private static void initAntiCheat() {
        try {
            // If the constructor throws IOException, the field stays null and every
            // getAntiCheatManager call returns empty, so each caller takes its no-manager path.
            antiCheatManager = new AntiCheatManager();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreLaunch() {
        try {
            // Caches successful DNS lookups for 60 seconds, using the standard JVM security
            // property.
            Security.setProperty("networkaddress.cache.ttl", "60");
            // Uses reflection to set Fabric's static EventFactory.profilingEnabled flag to false;
            // a missing field or an access failure lands in the catch and is printed.
            Field profiling = EventFactory.class.getDeclaredField("profilingEnabled");
            profiling.setAccessible(true);
            profiling.setBoolean(null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getAntiCheatManager().ifPresent(AntiCheatManager::preLaunch);
    }

    public static Optional<AntiCheatManager> getAntiCheatManager() {
        return Optional.ofNullable(antiCheatManager);
    }

    public static String getServerUrl(String protocol) {
        return getServerUrl(protocol, true);
    }

    public static String getServerUrl(String protocol, boolean doHttps) {
        return (protocol + ((doHttps) ? (SERVER_URL.startsWith("localhost") || SERVER_URL.contains("devserver") ? "" : "s") : "") + "://" + SERVER_URL);
    }

}
