/*
 * Client entrypoint for the ranked mod, run both before launch and at client init, and holder of
 * the mod-wide static state that other classes read and write: current match, replay, local player
 * data, server URL and which companion mods are present. Class loading first installs SSLFixer,
 * builds the anti-cheat manager and picks a data folder. onPreLaunch then adjusts JVM and Fabric
 * settings, and onInitializeClient creates the folder, loads saved managers, hooks timer
 * completion and resets match state. Match state is read through getMatchInfo and reset as a group
 * by clearMatchInfo, which EloWebSocket also calls after a final disconnect.
 */
package com.lanranix.projectelo;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.lanranix.projectelo.anticheat.AntiCheatManager;
import com.lanranix.projectelo.anticheat.replay.ReplayProcessor;
import com.lanranix.projectelo.anticheat.replay.file.ReplayManager;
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
     * A development environment talks to localhost:4561; getServerUrl adds the scheme in front of
     * this host.
     */
    public static final String SERVER_URL = FabricLoader.getInstance().isDevelopmentEnvironment() ? "localhost:4561" : "ranked-server.example";

    public static final String REPLAY_CDN_URL = "https://replay-cdn.example/";
    /**
     * Optional.get throws during class loading if no mod with id mcsrranked is present.
     */
    public static final ModContainer MOD_CONTAINER = FabricLoader.getInstance().getModContainer(MOD_ID).get();
    public static Path GLOBAL_PATH;
    public static String BANNER_IMAGE_URL = "";

    /**
     * Shared pool of two threads, so at most two submitted tasks run at once.
     */
    public static final ExecutorService THREAD_EXECUTOR = Executors.newFixedThreadPool(2);

    /**
     * Writes null fields explicitly and indents its output.
     */
    public static final Gson GSON = new GsonBuilder().serializeNulls().setPrettyPrinting().create();

    public static List<PlayerInfo> LATEST_PLAYED_PLAYERS = Lists.newArrayList();

    /**
     * Read through getMatchInfo, so callers handle the no-match case with Optional.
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

    public static String[] RANKED_INFO_DATA = new String[5];

    public static Runnable RUNNABLE_AFTER_MATCH = null;
    public static CustomModeInfo CURRENT_CUSTOM_MODE = null;

    public static class_2382 LATEST_PLAYER_OVERWORLD_POS = null;
    public static String DISCONNECTED_SERVER_MESSAGE = "";

    public static boolean AVAILABLE_WORLDPREVIEW = false;
    public static boolean AVAILABLE_FASTRESET = false;
    public static boolean AVAILABLE_ATUM = false;
    public static boolean AVAILABLE_STANDARDSETTINGS = false;

    /**
     * Stays null when construction threw an IOException. getAntiCheatManager then returns empty,
     * and the pre-launch and pre-client hooks are skipped.
     */
    private static AntiCheatManager antiCheatManager;

    static {
        try {
            SSLFixer.fixer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initAntiCheat();

        // canRead, canWrite and canExecute all return false for a missing folder. The home folder
        // is therefore used only when it already exists and is fully accessible; otherwise the
        // game directory's mcsrranked folder is used.
        File globalPath = new File(System.getProperty("user.home").replace("\\", "/"), "mcsrranked");
        if (globalPath.canWrite() && globalPath.canExecute() && globalPath.canRead()) {
            GLOBAL_PATH = globalPath.toPath();
        }else{
            GLOBAL_PATH = FabricLoader.getInstance().getGameDir().resolve("mcsrranked");
        }
    }

    public static Optional<MatchInfo> getMatchInfo() {
        return Optional.ofNullable(CURRENT_MATCH);
    }

    public static void setMatchInfo(@Nullable MatchInfo matchInfo) {
        CURRENT_MATCH = matchInfo;
    }

    public static Optional<ReplayProcessor> getReplayProcessor() {
        // The match is read once, as the socket thread may clear it meanwhile.
        Optional<MatchInfo> match = getMatchInfo();
        // During a playing match the processor comes from the match's replay; otherwise it comes
        // from CURRENT_REPLAY, which exitReplay sets back to null.
        if (match.map(matchInfo -> matchInfo.getStatus().isInPlaying()).orElse(false)) {
            return Optional.ofNullable(match.get().getReplay().getReplayProcessor());
        }
        return Optional.ofNullable(CURRENT_REPLAY);
    }

    @Override
    public void onInitializeClient() {
        // mkdir creates only the final folder and does nothing when it already exists.
        GLOBAL_PATH.toFile().mkdir();
        PlayerMuteManager.load();
        AutoRequestManager.load();

        InGameTimer.onComplete(timer -> {
            // Completion is reported only for a match in STARTED status, with the retimed in-game
            // time as the single argument.
            if (getMatchInfo().map(match -> match.getStatus() == MatchInfo.Status.STARTED).orElse(false)) {
                ClientUtils.changeCompleteState();
                EloWebSocket.getInstance().send("match_complete", timer.getRetimedInGameTime());
            }
        });

        // Presence of each optional companion mod, checked once by mod id.
        AVAILABLE_WORLDPREVIEW = FabricLoader.getInstance().getModContainer("worldpreview").isPresent();
        AVAILABLE_FASTRESET = FabricLoader.getInstance().getModContainer("fast_reset").isPresent();
        AVAILABLE_ATUM = FabricLoader.getInstance().getModContainer("atum").isPresent();
        AVAILABLE_STANDARDSETTINGS = FabricLoader.getInstance().getModContainer("standardsettings").isPresent();

        UpdateChecker.check();
        // Starts the client with empty match state before any server contact.
        clearMatchInfo();
        getAntiCheatManager().ifPresent(AntiCheatManager::preClient);
        LOGGER.info("System Java Runtime Build: " + System.getProperty("java.runtime.version"));
    }

    /**
     * Resets all per-match state together: the after-match runnable, forfeit flag, match, match
     * chat, rich presence and world cache.
     */
    public static void clearMatchInfo() {
        RUNNABLE_AFTER_MATCH = null;
        FORFEITED_MATCH = false;
        MCSREloProject.setMatchInfo(null);
        MatchChatWidget.clearChat();
        DiscordRPCUtils.updateRichPresence(builder -> builder);
        WorldCache.clearCache();
    }

    public static void exitReplay() {
        RUNNING_REPLAY = false;
        CURRENT_REPLAY = null;
        ReplayManager.REPLAY_LOAD_THREAD = null;
    }

    /**
     * Failure is only printed, which leaves antiCheatManager null.
     */
    private static void initAntiCheat() {
        try {
            antiCheatManager = new AntiCheatManager();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreLaunch() {
        try {
            // JVM security property: successful DNS lookups are cached for at most 60 seconds.
            Security.setProperty("networkaddress.cache.ttl" , "60");
            // Fabric's profilingEnabled flag is switched off through reflection. Any failure here
            // is only printed, and the anti-cheat preLaunch hook still runs.
            Field profiling =  EventFactory.class.getDeclaredField("profilingEnabled");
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

    public static String getServerUrl(String prefix) {
        return getServerUrl(prefix, true);
    }

    public static String getServerUrl(String prefix, boolean https) {
        return prefix + (https ? (SERVER_URL.startsWith("localhost") || SERVER_URL.contains("devhost")) ? "" : "s" : "") + "://" + SERVER_URL;
    }

}
