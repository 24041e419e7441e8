/*
 * Opens the user agreement screen and checks that its text starts with the agreement title and
 * contains no "<", meaning the server's HTML was rendered as styled text rather than shown raw; on
 * failure the assertion message prints the shown text.
 */
package com.beltelix.app.wedevotebible.user.register;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.beltelix.app.wedevotebible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J7: the user agreement from the server, shown as styled text (no HTML tags left). */
@RunWith(RobolectricTestRunner.class)
public class UseProtocolActivityTest {
    @Test
    public void showsTheAgreement() {
        UseProtocolActivity a = Robolectric.buildActivity(UseProtocolActivity.class).setup().get();
        String shown = ((TextView) a.findViewById(R.id.protocol_content_TextView)).getText().toString();
        assertTrue(shown, shown.startsWith("灵修读经用户协议") && !shown.contains("<"));
    }
}
