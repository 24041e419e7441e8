package common;

import android.app.Activity;
import android.widget.Toast;

import com.beltelix.app.wedevotebible.base.APP;
import com.pelnetec.R;

import payment.DonationPayment;

public final class DialogUtils {
    private DialogUtils() {
    }

    public static void showToast(String text, boolean isLong) {
        Toast.makeText(APP.getAppContext(), text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Hands the donation to the payment service and tells the user whether it was paid. */
    public static void startDonate(Activity activity, int amount) {
        boolean paid = DonationPayment.pay(activity, amount);
        showToast(activity.getString(paid ? R.string.donate_paid : R.string.donate_unpaid), false);
    }
}
