package common;

import android.content.SharedPreferences;

import com.beltelix.app.lib.businesslayer.AccountEntity;
import com.beltelix.app.wedevotebible.base.APP;

public final class AccountUtils {
    private AccountUtils() {
    }

    /** The signed-in account (preferences "account": userId, nickname), or null when signed out. */
    public static AccountEntity getCurrentUser() {
        SharedPreferences prefs = APP.getAppContext().getSharedPreferences("account", 0);
        String userId = prefs.getString("userId", "");
        return userId.isEmpty() ? null : new AccountEntity(userId, prefs.getString("nickname", ""));
    }
}
