/*
 * Keeps a static copy of the account entity from the account service. The copy is read when the
 * class first loads and replaced on each updateAccount call.
 */
package common;

import com.beltelix.app.lib.businesslayer.AccountEntity;

/** The signed-in user as the screens read it; userId empty or "Anonymous" means signed out. */
public final class UserAccountManager {

    public static AccountEntity userAccountEntity = AppServices.getAccountBl().getAccountEntity();

    /** Reads the current user again from the account service (after login or logout). */
    public static void updateAccount(boolean refresh) {
        userAccountEntity = AppServices.getAccountBl().getAccountEntity();
    }
}
