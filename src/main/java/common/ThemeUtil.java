/*
 * Applies the stored day/night choice and UI language to every screen by rewriting each Activity's
 * resource configuration as the screen is created. This runs from a lifecycle callback that the
 * Application registers once through watch. The same callback remembers the most recently resumed
 * Activity through a weak reference. getCurrentActivity therefore returns null before any screen
 * has resumed, or after that screen has been collected.
 */
package common;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Day or night theme (pref AppConstants.NIGHT_THEME_KEY, 1 = night) and the UI language: each screen
 * is created with the matching night/day resources and locale; knows the screen in front.
 */
public final class ThemeUtil {
    private static WeakReference<Activity> current = new WeakReference<>(null);

    private ThemeUtil() {
    }

    /** Called once by the Application. */
    public static void watch(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { apply(a); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { current = new WeakReference<>(a); }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
    }

    private static void apply(Activity activity) {
        Resources res = activity.getResources();
        // A fresh copy is changed first, so the night bits and the locale go in together through
        // one updateConfiguration call.
        Configuration c = new Configuration(res.getConfiguration());
        // Only the night bits are cleared and set. The type bits of uiMode, such as car or
        // television, are kept.
        c.uiMode = (c.uiMode & ~Configuration.UI_MODE_NIGHT_MASK)
                | (isNightTheme() ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
        c.setLocale(Locale.forLanguageTag(OptionUtility.getSystemLanguageCode()));
        res.updateConfiguration(c, res.getDisplayMetrics());
    }

    public static boolean isNightTheme() {
        return AppConstants.getInt(AppConstants.NIGHT_THEME_KEY, 0) == 1;
    }

    public static Activity getCurrentActivity() {
        return current.get();
    }

    /** 1 = day, 2 = night: keeps the choice; the screens opened from now on are drawn with it. */
    public static void setTheme(Activity activity, int theme) {
        // Any value other than 2, including 1, is stored as 0 (day).
        AppConstants.putInt(AppConstants.NIGHT_THEME_KEY, theme == 2 ? 1 : 0);
    }

    public static boolean isDayMode() {
        return !isNightTheme();
    }
}
