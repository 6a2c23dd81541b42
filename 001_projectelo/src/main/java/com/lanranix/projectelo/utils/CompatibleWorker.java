/*
 * Gates calls into the optional Atum, WorldPreview and StandardSettings mods, each on its
 * availability flag in MCSREloProject and, except for the warning, on whether a match is in
 * playing status or an elo screen is shown. createWorld calls standardSettingsInit before creating
 * the world and standardSettingsTail after it.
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

    public static void atum(class_437 screen) {
        //Drop a pending Atum reset hotkey press while in a match or on an elo screen
        if (MCSREloProject.AVAILABLE_ATUM && (MCSREloProject.getMatchInfo().map(match -> match.getStatus().isInPlaying()).orElse(false) || screen instanceof EloScreen)) {
            Atum.hotkeyPressed = false;
        }
    }

    /**
     * Freezes the preview only while a match is in playing status.
     */
    public static void worldpreview() {
        if (MCSREloProject.getMatchInfo().map(match -> match.getStatus().isInPlaying()).orElse(false) && MCSREloProject.AVAILABLE_WORLDPREVIEW) {
            WorldPreview.freezePreview = true;
        }
    }

    public static void standardSettingsInit() {
        if (MCSREloProject.getMatchInfo().map(match -> match.getStatus().isInPlaying()).orElse(false) && MCSREloProject.AVAILABLE_STANDARDSETTINGS) {
            StandardSettings.load();
        }
    }

    public static void standardSettingsTail() {
        if (MCSREloProject.getMatchInfo().map(match -> match.getStatus().isInPlaying()).orElse(false) && MCSREloProject.AVAILABLE_STANDARDSETTINGS) {
            // When StandardSettings.client.method_1569() is true the settings change now;
            // otherwise changeOnWindowActivation defers the change.
            if (StandardSettings.client.method_1569()) {
                StandardSettings.changeSettingsOnJoin();
            } else {
                StandardSettings.changeOnWindowActivation = true;
            }
        }
    }

    /**
     * Once granted, approval lasts for the rest of the session.
     */
    private static boolean APPROVED_ATUM_RESET = false;

    /**
     * The check applies only while Atum is available, running and not yet approved. The callback
     * records approval or stops Atum, and in both cases clears the screen.
     */
    public static boolean submitAtumWarning() {
        return WarningScreen.check(() -> MCSREloProject.AVAILABLE_ATUM && Atum.isRunning && !APPROVED_ATUM_RESET, approved -> {
            if (approved) {
                APPROVED_ATUM_RESET = true;
            } else {
                Atum.isRunning = false;
            }
            class_310.method_1551().method_1507(null);
        }, new class_2588("projectelo.warning.atum_modified"));
    }
}
