package common;

import com.ralterix.lib.tools.singleton.SPSingleton;
import com.beltelix.app.wedevotebible.base.APP;

public final class AppConstants {
    private AppConstants() {
    }

    /** Pref (int): 1 when the night theme is on. */
    public static final String NIGHT_THEME_KEY = "nightTheme";

    /** ShareHelper's kind for sharing the app itself. */
    public static final int SHARE_APP = 1;

    public static void putInt(String key, int value) {
        SPSingleton.getInstance().putInt(key, value);
    }

    public static int getInt(String key, int defValue) {
        return SPSingleton.getInstance().getInt(key, defValue);
    }

    /** After logout: forgets the signed-in session and the user's last verification time. */
    public static void clearUserData() {
        APP.getAppContext().getSharedPreferences("account", 0).edit().clear().apply();
        SPSingleton.getInstance().remove("passwordVerify");
        UserAccountManager.updateAccount(true);
    }
}
