/*
 * Hands out the account business layer under an older name by asking AppServices for it.
 */
package common;

import com.beltelix.app.lib.businesslayer.AccountBl;

/** The business-layer objects under their older names; the same objects AppServices hands out. */
public final class BusinessLayerInstance {

    public static AccountBl getPlatAccount() {
        return AppServices.getAccountBl();
    }
}
