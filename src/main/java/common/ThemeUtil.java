package common;

import android.content.res.Configuration;

import com.beltelix.app.wedevotebible.base.APP;

/** The app's day or night look, from the system's night mode. */
public final class ThemeUtil {
    private ThemeUtil() {
    }

    public static boolean isDayMode() {
        int night = APP.getAppContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night != Configuration.UI_MODE_NIGHT_YES;
    }
}
