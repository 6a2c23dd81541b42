// Stand-in for SpeedRunIGT's com.redlimerl.speedrunigt.timer.InGameTimerUtils (time formatting).
package com.redlimerl.speedrunigt.timer;

public final class InGameTimerUtils {
    private InGameTimerUtils() {
    }

    /** "m:ss.SSS", or "h:mm:ss.SSS" from one hour; negative times get a leading "-". */
    public static String timeToStringFormat(long millis) {
        String sign = millis < 0 ? "-" : "";
        long time = Math.abs(millis);
        long hours = time / 3600000, minutes = time / 60000 % 60, seconds = time / 1000 % 60, ms = time % 1000;
        return hours > 0 ? String.format("%s%d:%02d:%02d.%03d", sign, hours, minutes, seconds, ms)
                : String.format("%s%d:%02d.%03d", sign, minutes, seconds, ms);
    }
}
