/*
 * Covers starting a group reading plan from plan P102 and handing the result on to the share card.
 * After "generate", the activity starts the share screen and then the home screen, downloads the
 * plan file in the background, and finishes. The share intent is then used to build
 * ReadTogetherShareActivity, whose share dialog leads to a PNG chooser. A second test clears the
 * stored account first and expects the create request to be refused with a 401 and nothing
 * started.
 */
package com.beltelix.app.wedevotebible.plan.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.beltelix.app.lib.businesslayer.PlanEntity;
import com.beltelix.app.wedevotebible.R;
import com.beltelix.app.wedevotebible.base.HomeMainActivity;
import com.beltelix.app.wedevotebible.plan.PlanTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import common.AppServices;

@RunWith(RobolectricTestRunner.class)
public class ReadTogetherStartActivityTest extends PlanTestBase {
    private static Intent start(PlanEntity plan) {
        // The plan travels as the "planEntity" extra, so PlanEntity must be Parcelable or
        // Serializable for putExtra to accept it.
        return new Intent(RuntimeEnvironment.getApplication(), ReadTogetherStartActivity.class).putExtra("planEntity", plan);
    }

    @Test
    public void createsTheGroupPlanDownloadsItsFileAndSharesTheCard() throws Exception {
        PlanEntity plan = AppServices.getPlanManager().getPlanEntity("P102");
        ReadTogetherStartActivity activity = Robolectric.buildActivity(ReadTogetherStartActivity.class, start(plan)).setup().get();
        // The date shown at first is the third entry of dateList, so the preselected index is 2.
        assertEquals(activity.dateList.get(2), ((TextView) activity.findViewById(R.id.plan_date_textView)).getText().toString());
        activity.findViewById(R.id.plan_verify_info_switch).performClick();
        activity.findViewById(R.id.plan_together_generate_TextView).performClick();
        // Plan creation answers on the main looper; without this idle no intents would have been
        // started yet.
        shadowOf(Looper.getMainLooper()).idle();

        // Started intents come back in the order they were started: the share screen first, then
        // home.
        Intent share = shadowOf(activity).getNextStartedActivity();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeMainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("PlanUpdate", false));
        assertEquals("G1001", share.getStringExtra("PlanId"));
        assertTrue(activity.isFinishing());

        // The download runs on its own thread, so this polls for status 3 up to 100 times at 20 ms
        // each, about 2 seconds, before asserting.
        for (int i = 0; i < 100 && AppServices.getDownloadManager().getPlanDownloadStatus("P102") != 3; i++) Thread.sleep(20);
        assertEquals(3, AppServices.getDownloadManager().getPlanDownloadStatus("P102"));
        // A non-empty file under filesDir/downloads shows the plan content was really written, not
        // only the status set.
        assertTrue(new File(activity.getFilesDir(), "downloads/plan-P102").length() > 0);

        // Reuses the share intent from the create step, so the card gets the new group id G1001.
        ReadTogetherShareActivity card = Robolectric.buildActivity(ReadTogetherShareActivity.class, share).setup().get();
        assertEquals("约书亚邀请你一起读经", ((TextView) card.findViewById(R.id.share_plan_title_textView)).getText().toString());
        // The QR view must hold a drawable once setup ends, meaning the code is built during
        // creation.
        assertNotNull(shadowOf(card.qrCodeView.getDrawable()));
        card.findViewById(R.id.share_plan_Button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The button id comes from the com.pelnetec R class, because the share dialog layout is
        // defined there rather than in this app.
        dialog.findViewById(com.pelnetec.R.id.share_dialog_share_TextView).performClick();
        Intent chooser = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and that inner intent carries
        // the image/png type.
        assertEquals("image/png", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(card.isFinishing());
    }

    @Test
    public void createRefusedWhenSignedOut() {
        // Clearing the "account" preferences removes the signed-in user before the activity reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE).edit().clear().commit();
        PlanEntity plan = AppServices.getPlanManager().getPlanEntity("P104");
        ReadTogetherStartActivity activity = Robolectric.buildActivity(ReadTogetherStartActivity.class, start(plan)).setup().get();
        activity.findViewById(R.id.plan_together_generate_TextView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The failure toast includes the HTTP status from the refused request.
        assertEquals("生成一起读计划失败 (401)", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
