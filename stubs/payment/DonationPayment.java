/*
 * Stand-in for the payment service that takes donations. No payment provider can be reached here,
 * so every payment answers unpaid; only a test's own call to setPaidForTest may change that.
 */
package payment;

import android.app.Activity;

public final class DonationPayment {
    private static boolean paid;

    private DonationPayment() {
    }

    /** Asks for a payment of the amount; true only when it was paid. */
    public static boolean pay(Activity activity, int amount) {
        return paid;
    }

    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }
}
