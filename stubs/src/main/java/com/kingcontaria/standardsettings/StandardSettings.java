// Stand-in for the StandardSettings mod's com.kingcontaria.standardsettings.StandardSettings (resets the options to a standard set on each new world).
package com.kingcontaria.standardsettings;

import net.minecraft.class_310;

public class StandardSettings {
    public static class_310 client = class_310.method_1551();
    /** Set to apply the join-time settings once the window is focused again. */
    public static boolean changeOnWindowActivation = false;
    /** Set by load, cleared once the join-time settings are applied. */
    public static boolean pending = false;

    public static void load() {
        pending = true;
    }

    public static void changeSettingsOnJoin() {
        pending = false;
        changeOnWindowActivation = false;
    }
}
