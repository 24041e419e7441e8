package common;

import com.ralterix.lib.tools.singleton.SPSingleton;
import com.beltelix.app.wedevotebible.base.APP;

/** App-wide keys and the preferences written under them. */
public final class AppConstants {

    public static final String NIGHT_THEME_KEY = "nightTheme";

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
