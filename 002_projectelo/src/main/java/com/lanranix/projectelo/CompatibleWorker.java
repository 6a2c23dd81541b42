/*
 * Gates optional mod integrations on the current match state. Each method does something only when
 * match info exists and reports a playing status, or for Atum also when the screen is an
 * EloScreen, and only when the matching AVAILABLE flag is set, so the other mods' classes are
 * touched only when those checks pass.
 */
package com.lanranix.projectelo;

import com.kingcontaria.standardsettings.StandardSettings;
import com.lanranix.projectelo.gui.screen.EloScreen;

import me.voidxwalker.autoreset.Atum;
import me.voidxwalker.worldpreview.WorldPreview;

import net.minecraft.class_437;

public class CompatibleWorker {
    /**
     * Clears Atum's pending hotkey so a reset request is dropped during a match or on the Elo
     * screen; missing match info counts as not playing.
     */
    public static void atum(class_437 screen){
        if(MCSREloProject.AVAILABLE_ATUM) {
            if(MCSREloProject.getMatchInfo().map(m -> m.getStatus().isInPlaying()).orElse(false)) {
                Atum.hotkeyPressed = false;
            }
            else if(screen instanceof EloScreen) {
                Atum.hotkeyPressed = false;
            }
        }
    }

    public static void worldpreview() {
        if(MCSREloProject.getMatchInfo().map(m -> m.getStatus().isInPlaying()).orElse(false) && MCSREloProject.AVAILABLE_WORLDPREVIEW) {
            WorldPreview.freezePreview = true;
        }
    }

    public static void standardSettingsInit() {
        if(MCSREloProject.getMatchInfo().map(m -> m.getStatus().isInPlaying()).orElse(false) && MCSREloProject.AVAILABLE_STANDARDSETTINGS) {
            StandardSettings.load();
        }
    }
    /**
     * Applies the loaded settings at once when the window has focus; otherwise it sets a flag so
     * they are applied when the window is next activated.
     */
    public static void standardSettingsTail() {
        if(MCSREloProject.getMatchInfo().map(m -> m.getStatus().isInPlaying()).orElse(false) && MCSREloProject.AVAILABLE_STANDARDSETTINGS) {

            if (StandardSettings.client.method_1569()) { // if we are in focus
                StandardSettings.changeSettingsOnJoin();
            } else {
                StandardSettings.changeOnWindowActivation = true;
            }
        }
    }
}
