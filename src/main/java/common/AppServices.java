package common;

import com.beltelix.app.lib.businesslayer.AccountBl;
import com.beltelix.app.lib.businesslayer.AccountBlImpl;

/** Hands out the one object of each business-layer class. */
public final class AppServices {

    private static AccountBl accountBl;

    public static synchronized AccountBl getAccountBl() {
        if (accountBl == null) {
            accountBl = new AccountBlImpl();
        }
        return accountBl;
    }

    public static AccountBl getAccountService() {
        return getAccountBl();
    }
}
