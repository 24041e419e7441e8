/*
 * Formats millisecond play positions as clock text.
 */
package common;

import java.util.Locale;

/** Play times as text. */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    /** 65000 gives "01:05", 3725000 gives "1:02:05"; negative times count as 0. */
    public static String formatTime(int ms) {
        // Integer division drops leftover milliseconds, so 1999 shows as 00:01.
        int s = Math.max(ms, 0) / 1000;
        // Locale.US keeps ASCII digits whatever the UI language is.
        if (s >= 3600) return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
