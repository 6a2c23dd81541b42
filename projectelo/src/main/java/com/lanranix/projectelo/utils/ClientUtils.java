/*
 * Creates, resets, leaves and deletes the ranked worlds, starts the speedrun timer for a match,
 * and offers small client helpers for sounds, chat, cached API lookups and disk space. createWorld
 * fills CURRENT_WORLD_STACK from the saves folder the first time it runs, trims the oldest entries
 * on a background thread, and records LATEST_WORLD_NAME and LATEST_SEED. resetWorld depends on
 * that state: it leaves the current world, builds a new one from LATEST_SEED and restarts the
 * timer on LATEST_WORLD_NAME. RESETTING_WORLD stays set while it runs, so
 * shouldPreGenerateAllDimension returns false during a reset.
 */
package com.lanranix.projectelo.utils;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.ReplayProcessor;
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
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.OptionalLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
import org.apache.commons.lang3.RandomStringUtils;
import org.jetbrains.annotations.Nullable;
import org.ocpsoft.prettytime.PrettyTime;
import org.ocpsoft.prettytime.units.Day;
import org.ocpsoft.prettytime.units.Hour;
import org.ocpsoft.prettytime.units.JustNow;
import org.ocpsoft.prettytime.units.Minute;
import org.ocpsoft.prettytime.units.Second;

public class ClientUtils {

	/**
	 * Matches save folder names that end in "mcsrranked #" followed by exactly nine alphanumerics,
	 * which is the form getWorldName builds; group 1 is the code.
	 */
	private static final Pattern WORLD_NAME_REGEX = Pattern.compile("mcsrranked #([a-zA-Z0-9]{9})$");
	/**
	 * Codes of ranked worlds, oldest first. The list is synchronized because createWorld's
	 * trimming task removes entries on the executor thread while the caller appends to it.
	 */
	public static final List<String> CURRENT_WORLD_STACK = Collections.synchronizedList(Lists.newArrayList());
	/**
	 * Seed of the last created world. resetWorld reuses it, so a reset before any createWorld call
	 * uses 0.
	 */
	public static long LATEST_SEED = 0;
	private static String LATEST_WORLD_NAME = "";
	/**
	 * True only while resetWorld runs; its finally block clears the flag even when a step throws.
	 */
	public static boolean RESETTING_WORLD = false;
	public static boolean AVAILABLE_WORLD_CREATION = true;

	private static String getWorldName(String code) {
		return "mcsrranked #" + code;
	}

	public static void createWorld(long seed) {
		class_310 client = class_310.method_1551();
		class_32 levelStorage = client.method_1586();
		String code = RandomStringUtils.randomAlphanumeric(9);

		// The stack is rebuilt from disk only when it is empty. Sorting by lastModified puts the
		// oldest world first, so trimming deletes that one first.
		if (CURRENT_WORLD_STACK.isEmpty()) {
			File[] saves = levelStorage.method_19636().toFile().listFiles();
			if (saves != null) Arrays.stream(saves).sorted(Comparator.comparingLong(File::lastModified)).forEach(save -> {
				if (save.isDirectory()) {
					Matcher nameMatcher = WORLD_NAME_REGEX.matcher(save.getName());
					if (nameMatcher.find()) CURRENT_WORLD_STACK.add(nameMatcher.group(1));
				}
			});
		}

		String worldName = getWorldName(code);

		// Clears any save left under the freshly drawn name before the world is created.
		deleteWorld(levelStorage, worldName);
		CompatibleWorker.disableAtumResetting();

		// Trimming runs asynchronously, so it may happen before or after the add below. For
		// example, with maxSaves 3 and four codes stored, the first code is removed and its folder
		// deleted. Holding the list's own lock keeps the size check and the removal together.
		MCSREloProject.THREAD_EXECUTOR.submit(() -> {
			int maxSaves = SpeedRunOption.getOption(EloOptions.WORLD_MAX_SAVE);
			synchronized (CURRENT_WORLD_STACK) {
				while (CURRENT_WORLD_STACK.size() > maxSaves) {
					String target = CURRENT_WORLD_STACK.remove(0);
					deleteWorld(levelStorage, getWorldName(target));
				}
			}
		});

		CURRENT_WORLD_STACK.add(code);
		LATEST_WORLD_NAME = worldName;
		// Hardcore applies only when a match exists and its HARDCORE flag is on; it also picks the
		// first difficulty constant below instead of the second.
		boolean hardcore = MCSREloProject.getMatchInfo().map(m -> m.getOption().getFlag().isEnableFlag(MatchFlag.Flag.HARDCORE)).orElse(false);

		// Spectating covers both a spectator account and a running replay; a null LOCAL_PLAYER
		// counts as not a spectator account.
		boolean isSpectating = Optional.ofNullable(MCSREloProject.LOCAL_PLAYER).map(PlayerInfo::isSpectatorAccount).orElse(false) || MCSREloProject.RUNNING_REPLAY;

		class_1928 gameRules = new class_1928();
		// Spectators get a fixed rule set: one rule is set from the string "0" and seven boolean
		// rules are set, six to false and one to true.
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

		// The fifth argument is true only for spectators whose replay does not come from a replay
		// file. The data pack setting lists only "vanilla".
		class_1940 levelInfo = new class_1940(worldName, !isSpectating ? class_1934.field_9215 : class_1934.field_9219, hardcore, hardcore ? class_1267.field_5807 : class_1267.field_5805, isSpectating && !MCSREloProject.getReplayProcessor().map(ReplayProcessor::isFromReplayFile).orElse(false), gameRules, new class_5359(ImmutableList.of("vanilla"), ImmutableList.of()));
		class_5285 generatorOptions = class_5285.method_28009().method_28024(false, OptionalLong.of(seed));
		if (!generatorOptions.method_28029()) {
			generatorOptions = generatorOptions.method_28037();
		}

		if (generatorOptions.method_28030()) {
			generatorOptions = generatorOptions.method_28038();
		}

		// The StandardSettings hooks surround the world creation call and are skipped for
		// spectators; CompatibleWorker also limits them to a match in play.
		if (!isSpectating) {
			CompatibleWorker.standardSettingsInit();
		}
		AVAILABLE_WORLD_CREATION = true;
		client.method_29607(worldName, levelInfo, class_5318.method_29117(), generatorOptions);
		// LATEST_SEED is written only after method_29607 returns, so if that call throws, the
		// previous seed is kept for the next reset.
		LATEST_SEED = seed;
		if (!isSpectating) {
			CompatibleWorker.standardSettingsTail();
		}
	}

	/**
	 * Does nothing when method_230 reports no such world. An IOException from opening or deleting
	 * is printed and swallowed, so callers are not told of I/O failures.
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

	public static void leaveWorld() {
		leaveWorld(true);
	}

	/**
	 * Exits any replay first, then shuts down whichever side is active: a server with no world
	 * through ranked$shutdown, or the loaded world through method_8525.
	 */
	public static void leaveWorld(boolean skipSave) {
		MCSREloProject.exitReplay();
		class_310 client = class_310.method_1551();

		// When the save is skipped and fast reset is present, its saveOnQuit flag is turned off
		// only for this disconnect and restored at the end. An exception in between would leave it
		// false.
		if (skipSave && MCSREloProject.AVAILABLE_FASTRESET) {
			Client.saveOnQuit = false;
		}
		boolean hasDisconnected = false;
		if (client.method_1576() != null && client.field_1687 == null) {
			((GenerationShutdownOwner) client.method_1576()).ranked$shutdown();
			hasDisconnected = true;
		}
		if (client.field_1687 != null) {
			client.field_1687.method_8525();
			hasDisconnected = true;
		}
		client.field_1690.field_1880 = false;
		// The "menu.savingLevel" screen is shown only if something was actually disconnected.
		if (hasDisconnected) client.method_18096(new class_424(new class_2588("menu.savingLevel")));
		if (skipSave && MCSREloProject.AVAILABLE_FASTRESET) {
			Client.saveOnQuit = true;
		}
	}



	/**
	 * The order matters. Leaving comes first, createWorld then reuses LATEST_SEED, and the timer
	 * restarts from the match's start time, or from now if there is no match. A reset inside a
	 * match therefore keeps the original clock.
	 */
	public static void resetWorld() throws IOException {
		RESETTING_WORLD = true;
		try {
			leaveWorld();
			createWorld(LATEST_SEED);
			initTimer(MCSREloProject.getMatchInfo().map(MatchInfo::getStartTime).orElse(System.currentTimeMillis()));
		} finally {
			RESETTING_WORLD = false;
		}
	}

	/**
	 * Starts a random-seed run on LATEST_WORLD_NAME. The match changes the timer only while it is
	 * in play: it stores startTime on the match, sets the category, and switches to RTA mode
	 * unless IGT_MODE is enabled.
	 */
	public static void initTimer(long startTime) {
		InGameTimer.start(LATEST_WORLD_NAME, RunType.RANDOM_SEED);
		InGameTimer timer = InGameTimer.getInstance();

		MCSREloProject.getMatchInfo().ifPresent(m -> {
			if (!m.getStatus().isInPlaying()) return;
			m.setStartTime(startTime);
			timer.setCategory(m.getCategory(), false);
			if (!m.getOption().getFlag().isEnableFlag(MatchFlag.Flag.IGT_MODE))
				timer.setRTAMode(true);
		});

		// Unpausing and setting the start time happen on every call, with or without a match.
		timer.setPause(false, "start the timer for elo");
		timer.setStartTime(startTime);
	}

	/**
	 * Runs on the client thread through execute. It applies class_1934.field_9219 to every player
	 * on the server, closes a class_445 screen through method_25419 or otherwise clears the
	 * screen, and then marks the match as forfeited.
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

			if (mcClient.field_1755 instanceof class_445) {
				class_445 creditScreen = (class_445) mcClient.field_1755;
				creditScreen.method_25419();
			} else mcClient.method_1507(null);

			MCSREloProject.FORFEITED_MATCH = true;
		});
	}

	/**
	 * A numeric string becomes that seed, so "12" gives 12. Anything else falls back to
	 * String.hashCode, so "abc" gives 96354, which keeps text seeds within int range.
	 */
	public static long getSeedFromString(String seedString) {
		try {
			return Long.parseLong(seedString);
		} catch (NumberFormatException e) {
			return seedString.hashCode();
		}
	}

	/**
	 * Cache of fetch time in milliseconds paired with the parsed data field, keyed by target; it
	 * is a plain HashMap with no locking.
	 */
	private static final HashMap<String, class_3545<Long, JsonElement>> apiResponseCache = Maps.newHashMap();

	@Nullable
	public static JsonElement getApiResponse(String target) {
		try {
			if (apiResponseCache.containsKey(target)) {
				if (apiResponseCache.get(target).method_15442() + 30000 >= System.currentTimeMillis()) {
					return apiResponseCache.get(target).method_15441();
				} else {
					apiResponseCache.remove(target);
				}
			}

			URL url = new URL(MCSREloProject.getServerUrl("http") + "/api/" + target);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// HTTPS connections use SSLFixer's socket factory.
			if (conn instanceof HttpsURLConnection)
				((HttpsURLConnection) conn).setSSLSocketFactory(SSLFixer.SOCKET_FACTORY);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);

			if (conn.getResponseCode() != 200) return null;

			BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			String inputLine;
			while ((inputLine = br.readLine()) != null) {
				sb.append(inputLine);
			}
			br.close();

			// A body that is not a JSON object throws and ends in the catch. A missing "data" key
			// yields null, which is still cached and returned.
			JsonElement result = new JsonParser().parse(sb.toString()).getAsJsonObject().get("data");
			apiResponseCache.put(target, new class_3545<>(System.currentTimeMillis(), result));

			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Formats times relative to now with only just-now, second, minute, hour and day units, so
	 * older times are still expressed in days; formatUnrounded keeps the amount unrounded.
	 */
	private static final PrettyTime DEFAULT_TIME = new PrettyTime(Locale.getDefault()).setUnits(new JustNow(), new Second(), new Minute(), new Hour(), new Day());
	public static String timeToDateFormat(long time) {
		Date date = new Date(time);
		return DEFAULT_TIME.formatUnrounded(date);
	}

	/**
	 * The sound, stop and chat helpers queue their work on the client through execute rather than
	 * acting immediately.
	 */
	public static void playSound(class_3414 soundEvent, float pitch, float volume) {
		class_310 client = class_310.method_1551();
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

	/**
	 * True only when the option is on, no reset is in progress and a match is in play.
	 */
	public static boolean shouldPreGenerateAllDimension() {
		return SpeedRunOption.getOption(EloOptions.PRE_GENERATE_ALL_DIM) && !RESETTING_WORLD && MCSREloProject.getMatchInfo().map(m -> m.getStatus().isInPlaying()).orElse(false);
	}

	/**
	 * Narrows each of the three components from double to float.
	 */
	public static class_1160 vec3dToVector3f(class_243 vec3d) {
		return new class_1160((float) vec3d.method_10216(), (float) vec3d.method_10214(), (float) vec3d.method_10215());
	}

	/**
	 * Usable bytes on GLOBAL_PATH's drive divided by 1048576 and truncated, so 524288000 bytes
	 * gives 500.
	 */
	public static int getUsableSpaceInDrive() {
		return BigInteger.valueOf(MCSREloProject.GLOBAL_PATH.toFile().getUsableSpace()).divide(FileUtils.ONE_MB_BI).intValue();
	}
	/**
	 * A replay needs at least 100 of these units free.
	 */
	public static boolean hasEnoughSpaceForReplay() {
		return getUsableSpaceInDrive() >= 100;
	}

}
