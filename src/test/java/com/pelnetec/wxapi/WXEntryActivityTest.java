/*
 * Each test starts WXEntryActivity with an int extra "errCode" and checks the latest toast and
 * whether the activity is finishing: 0, -2 and -4 must toast their own string resource, while an
 * unlisted code such as -5 must finish without any toast.
 */
package com.pelnetec.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelnetec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private WXEntryActivity answer(int errCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra("errCode", errCode);
        // setup() runs create, start and resume, so the activity has handled the extra before the
        // test reads the toast.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void eachKnownCodeToastsItsMessageAndFinishes() {
        int[][] cases = {{0, R.string.errcode_success}, {-2, R.string.errcode_cancel}, {-4, R.string.errcode_deny}};
        for (int[] c : cases) {
            WXEntryActivity activity = answer(c[0]);
            assertEquals(activity.getString(c[1]), ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void unknownCodeFinishesWithoutToast() {
        WXEntryActivity activity = answer(-5);
        assertNull(ShadowToast.getLatestToast());
        assertTrue(activity.isFinishing());
    }
}
