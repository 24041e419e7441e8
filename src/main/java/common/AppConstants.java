package common;

public final class AppConstants {
    private AppConstants() {
    }

    /** Pref (int): 1 when the night theme is on. */
    public static final String NIGHT_THEME_KEY = "nightTheme";

    /** ShareHelper's kind for sharing the app itself. */
    public static final int SHARE_APP = 1;
}
