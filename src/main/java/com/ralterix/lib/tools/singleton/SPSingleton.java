package com.ralterix.lib.tools.singleton;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltelix.app.wedevotebible.base.APP;

/** The app's one preferences file. */
public final class SPSingleton {

    private static SPSingleton instance;
    private final SharedPreferences prefs;

    private SPSingleton(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized SPSingleton getInstance() {
        if (instance == null) {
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
}
