package common;

public final class AppConstants {
    /** Pref (int): 1 when the night theme is on. */
    public static final String NIGHT_THEME_KEY = "nightTheme";
}
