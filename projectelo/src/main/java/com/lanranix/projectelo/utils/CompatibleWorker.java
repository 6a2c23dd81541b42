/*
 * Guards calls into the optional Atum, WorldPreview and StandardSettings mods, so each runs only
 * when the mod's AVAILABLE_ flag is set and, for most hooks, only while a match is in play.
 * ClientUtils.createWorld calls disableAtumResetting and surrounds world creation with
 * standardSettingsInit and standardSettingsTail.
 */
package com.lanranix.projectelo.utils;

import com.kingcontaria.standardsettings.StandardSettings;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.gui.screen.EloScreen;
import com.lanranix.projectelo.gui.screen.WarningScreen;

import me.voidxwalker.autoreset.Atum;
import me.voidxwalker.worldpreview.WorldPreview;

import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_437;

public class CompatibleWorker {

	//atum
	public static void atum(class_437 screen) {
		// Clears Atum's hotkey flag while a match is in play or while an EloScreen is shown.
		if (MCSREloProject.AVAILABLE_ATUM && (MCSREloProject.getMatchInfo().map(m -> m.getStatus().isInPlaying()).orElse(false) || screen instanceof EloScreen)) Atum.hotkeyPressed = false;
	}

	//worldpreview
	public static void worldpreview() {
		if (MCSREloProject.getMatchInfo().map(m -> m.getStatus().isInPlaying()).orElse(false) && MCSREloProject.AVAILABLE_WORLDPREVIEW) WorldPreview.freezePreview = true;
	}

	//standardsettings
	public static void standardSettingsInit() {
		if (MCSREloProject.getMatchInfo().map(m -> m.getStatus().isInPlaying()).orElse(false) && MCSREloProject.AVAILABLE_STANDARDSETTINGS) StandardSettings.load();
	}
	public static void standardSettingsTail() {
		if (MCSREloProject.getMatchInfo().map(m -> m.getStatus().isInPlaying()).orElse(false) && MCSREloProject.AVAILABLE_STANDARDSETTINGS) {
			// When method_1569 is true the settings are applied right away; otherwise
			// changeOnWindowActivation defers them.
			if (StandardSettings.client.method_1569()) {
				StandardSettings.changeSettingsOnJoin();
			} else {
				StandardSettings.changeOnWindowActivation = true;
			}
		}
	}

	/**
	 * Once approved, the Atum warning stays off for the rest of the session, since nothing here
	 * sets this back to false.
	 */
	private static boolean APPROVED_ATUM_RESET = false;
	/**
	 * Passes WarningScreen.check the condition to warn on and a callback. Approving remembers the
	 * choice, declining stops Atum, and in both cases the screen is cleared.
	 */
	public static boolean submitAtumWarning() {
		return WarningScreen.check(() -> MCSREloProject.AVAILABLE_ATUM && Atum.isRunning && !APPROVED_ATUM_RESET, (approved) -> {
			if (approved) APPROVED_ATUM_RESET = true;
			else Atum.isRunning = false;
			class_310.method_1551().method_1507(null);
		}, new class_2588("projectelo.warning.atum_modified"));
	}
	public static void disableAtumResetting() {
		if (MCSREloProject.AVAILABLE_ATUM) Atum.isRunning = false;
	}

}
