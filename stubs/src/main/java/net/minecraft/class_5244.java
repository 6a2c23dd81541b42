// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.screen.ScreenTexts (intermediary class_5244).
package net.minecraft;

public class class_5244 {
    /** ON */ public static final class_2561 field_24332 = new class_2588("options.on");
    /** OFF */ public static final class_2561 field_24333 = new class_2588("options.off");
    /** DONE */ public static final class_2561 field_24334 = new class_2588("gui.done");
    /** CANCEL */ public static final class_2561 field_24335 = new class_2588("gui.cancel");
    /** YES */ public static final class_2561 field_24336 = new class_2588("gui.yes");
    /** NO */ public static final class_2561 field_24337 = new class_2588("gui.no");
    /** PROCEED */ public static final class_2561 field_24338 = new class_2588("gui.proceed");
    /** BACK */ public static final class_2561 field_24339 = new class_2588("gui.back");
}
