package common;

import com.ralterix.lib.tools.singleton.SPSingleton;

public final class ThemeUtil {
    private ThemeUtil() {
    }

    /** The app's own night theme: the flag 1 stored under AppConstants.NIGHT_THEME_KEY. */
    public static boolean isNightTheme() {
        return SPSingleton.getInstance().getInt(AppConstants.NIGHT_THEME_KEY, 0) == 1;
    }
}
