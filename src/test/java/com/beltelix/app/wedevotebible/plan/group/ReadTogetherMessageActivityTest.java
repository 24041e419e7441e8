/*
 * Exercises the join-request screen of a group plan: it checks one request, accepts it, rejects
 * the rest with select-all, and then reads the plan's member list to confirm who actually joined.
 * Selection is held by the adapter in checkedStates, indexed by list position rather than by row
 * view, which the recycling test checks directly. The screen finishes itself once no requests
 * remain, and stays open while any are left or when there were none to begin with.
 */
package com.beltelix.app.wedevotebible.plan.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.beltelix.app.lib.businesslayer.PlanUserEntity;
import com.beltelix.app.wedevotebible.R;
import com.beltelix.app.wedevotebible.plan.PlanTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import common.AppServices;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadTogetherMessageActivityTest extends PlanTestBase {
    /**
     * Only PlanId is passed; G1 has two pending requests and G404 has none.
     */
    private static ReadTogetherMessageActivity start(String planId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadTogetherMessageActivity.class).putExtra("PlanId", planId);
        return Robolectric.buildActivity(ReadTogetherMessageActivity.class, intent).setup().get();
    }

    @Test
    public void approvesOneRejectsTheOtherAndCloses() {
        ReadTogetherMessageActivity activity = start("G1");
        ListView list = activity.findViewById(R.id.plan_message_ListView);
        assertEquals(Arrays.asList("提摩太", "Lydia"), rowTexts(list, R.id.adapter_plan_message_name_TextView));

        row(list, 0).performClick();
        // Clicking a row toggles its own checkbox only; the other request stays unchecked.
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.adapter_plan_message_CheckBox)).isChecked());
        assertFalse(((CheckBox) row(list, 1).findViewById(R.id.adapter_plan_message_CheckBox)).isChecked());
        activity.findViewById(R.id.plan_message_accept_TextView).performClick();
        // Accepting posts its result to the main looper, so the accepted row disappears only after
        // this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Lydia"), rowTexts(list, R.id.adapter_plan_message_name_TextView));
        // One request is still pending, so the screen stays open.
        assertFalse(activity.isFinishing());

        // Select-all then reject clears the last request, which is what makes the activity finish.
        activity.findViewById(R.id.plan_message_all_TextView).performClick();
        activity.findViewById(R.id.plan_message_reject_TextView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        StringBuilder members = new StringBuilder();
        for (PlanUserEntity m : AppServices.getPlanManager().getGroupPlanUserEntityList("G1", 0)) members.append(m.getUserId()).append(' ');
        // Six ids: the approved request joined the plan and the rejected one did not.
        assertEquals("u1 u2 u3 u4 u5 u6 ", members.toString());
    }

    @Test
    public void aRecycledRowLeavesTheSelectionOfItsOldPosition() {
        ReadTogetherMessageActivity activity = start("G1");
        ListView list = activity.findViewById(R.id.plan_message_ListView);
        // Calls the adapter directly with a null convertView, so a fresh row is built for position
        // 0.
        View row = activity.adapter.getView(0, null, list);
        row.performClick();
        // Passes the same view back for position 1, as a ListView would when recycling. The
        // checked state stays at index 0 and index 1 inherits nothing from the reused view.
        activity.adapter.getView(1, row, list);
        assertTrue(activity.adapter.checkedStates[0]);
        assertFalse(activity.adapter.checkedStates[1]);
    }

    @Test
    public void noRequestsAllDoesNothing() {
        ReadTogetherMessageActivity activity = start("G404");
        // With an empty list, select-all and accept change nothing and do not close the screen.
        activity.findViewById(R.id.plan_message_all_TextView).performClick();
        activity.findViewById(R.id.plan_message_accept_TextView).performClick();
        assertEquals(0, ((ListView) activity.findViewById(R.id.plan_message_ListView)).getAdapter().getCount());
        assertFalse(activity.isFinishing());
    }
}
