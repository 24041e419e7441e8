/*
 * Wraps one SharedPreferences file in private mode, named after the package plus "_preferences",
 * the name PreferenceManager uses for default preferences. getInstance builds it lazily from APP's
 * context and rebuilds it when that context object changes. Each put edits and applies at once, so
 * the value is readable immediately while the disk write happens in the background.
 */
package com.ralterix.lib.tools.singleton;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltelix.app.wedevotebible.base.APP;

/** The app's one preferences file. */
public final class SPSingleton {

    private static SPSingleton instance;
    private final Context context;
    private final SharedPreferences prefs;

    private SPSingleton(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** Follows the application context, which a new Application (a test) replaces. */
    public static synchronized SPSingleton getInstance() {
        // The contexts are compared by identity, so a different Application context object
        // triggers the rebuild.
        if (instance == null || instance.context != APP.getAppContext()) {
            instance = new SPSingleton(APP.getAppContext());
        }
        return instance;
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * The one-argument form returns null for a missing key.
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
