// Stand-in for the WorldPreview mod's me.voidxwalker.worldpreview.WorldPreview (shows the world while it generates): its freeze switch.
package me.voidxwalker.worldpreview;

public class WorldPreview {
    /** Set to stop updating the preview. */
    public static boolean freezePreview = false;
}
