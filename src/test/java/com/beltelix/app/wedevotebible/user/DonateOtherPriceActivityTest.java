/*
 * Checks the custom donation amount screen: the helper types an amount, presses OK, and returns
 * the latest toast, which reports either a refusal or the payment's answer. Amounts from 10 to
 * 10000 reach DonationPayment, whose paid flag is set by the test and reset after each test.
 */
package com.beltelix.app.wedevotebible.user;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.beltelix.app.wedevotebible.R;
import com.beltelix.app.wedevotebible.user.Donate.DonateOtherPriceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import payment.DonationPayment;

@RunWith(RobolectricTestRunner.class)
public class DonateOtherPriceActivityTest {

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own activity.
     */
    private final DonateOtherPriceActivity activity = Robolectric.setupActivity(DonateOtherPriceActivity.class);

    private String donate(String amount) {
        ((EditText) activity.findViewById(R.id.other_price_input_EditView)).setText(amount);
        activity.findViewById(R.id.other_price_ok_TextView).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The paid flag is static, so it is reset here or the next test would see a paid answer.
     */
    @After
    public void unpaid() {
        DonationPayment.setPaidForTest(false);
    }

    @Test
    public void amountInRangeGoesToPaymentWhichAnswersUnpaid() {
        // 10 is the lowest amount accepted and leads to the unpaid message.
        assertEquals(activity.getString(R.string.donate_unpaid), donate("10"));
        DonationPayment.setPaidForTest(true);
        // 10000 is the highest amount accepted; with the flag set, the toast reports a paid
        // donation.
        assertEquals(activity.getString(R.string.donate_paid), donate("10000"));
    }

    @Test
    public void amountOutOfRangeOrNotANumberIsRefused() {
        // The amounts just outside 10–10000, an empty field and a non-numeric value are all
        // refused with the same toast.
        for (String amount : new String[] {"9", "10001", "", "12a"}) {
            assertEquals("请输入正确的金额", donate(amount));
        }
    }
}
