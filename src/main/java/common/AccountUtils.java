/*
 * Static account helpers: they read the signed-in user from the "account" preferences, check phone
 * numbers and emails, and read the dial code off a view. createTransfer turns the business layer's
 * callback into Messages, so results are handled on the handler's looper thread.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Patterns;
import android.widget.TextView;

import com.beltelix.app.lib.businesslayer.AccountEntity;
import com.beltelix.app.lib.businesslayer.AccountInterfaceTransfer;
import com.beltelix.app.wedevotebible.base.APP;

public final class AccountUtils {
    private AccountUtils() {
    }

    /** The signed-in account (preferences "account": userId, nickname), or null when signed out. */
    public static AccountEntity getCurrentUser() {
        SharedPreferences prefs = APP.getAppContext().getSharedPreferences("account", 0);
        // An empty userId, including a missing one, is the signed-out state.
        String userId = prefs.getString("userId", "");
        return userId.isEmpty() ? null : new AccountEntity(userId, prefs.getString("nickname", ""));
    }

    /** Digits only; a Chinese mobile (+86) is 11 digits starting with 1, others 5 to 15 digits. */
    public static boolean isPhoneNumberValid(String countryCode, String number) {
        if ("+86".equals(countryCode)) {
            // Eleven digits starting with 1: "13800000000" passes, while "23800000000" and
            // "1380000000" fail.
            return number.matches("1\\d{10}");
        }
        // Other codes need "+" and 1 to 4 digits: "+44" with "7700900123" passes, but "44" without
        // the plus fails whatever the number.
        return countryCode.matches("\\+\\d{1,4}") && number.matches("\\d{5,15}");
    }

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** The dial code shown in the view, e.g. "+86". */
    public static String getCountryCode(TextView view) {
        return view.getText().toString().trim();
    }

    /**
     * The context is not used; the result is always "+86".
     */
    public static String getDefaultCountryCode(Context context) {
        return "+86";
    }

    /** Posts each account result to the handler: what = the caller's index, arg1 = result code, obj = text. */
    public static AccountInterfaceTransfer createTransfer(final WeakActivityHandler<?> handler) {
        return new AccountInterfaceTransfer() {
            @Override
            public int saveInterfaceResult(int type, int resultCode, String resultString) {
                // what carries the caller's index so that one handler can tell several requests
                // apart; arg2 is always 0.
                handler.sendMessage(Message.obtain(handler, type, resultCode, 0, resultString));
                return 0;
            }

            @Override
            public int saveSyncResult(int type, int resultCode, String resultString) {
                // Sync results are dropped.
                return 0;
            }
        };
    }
}
