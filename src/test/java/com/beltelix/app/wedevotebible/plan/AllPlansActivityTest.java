/*
 * Checks the all-plans screen against the plan fixture. It must list six plans with a known first
 * title and close as soon as a group plan created event is posted on the default EventBus. A
 * second test recreates the activity and counts fragments in the list container. There must be
 * exactly one, so a restored fragment is not joined by a new one.
 */
package com.beltelix.app.wedevotebible.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.list.GroupPlanCreatedEvent;

@RunWith(RobolectricTestRunner.class)
public class AllPlansActivityTest extends PlanTestBase {
    @Test
    public void listsAllPlansAndClosesWhenAGroupPlanIsCreated() {
        ActivityController<AllPlansActivity> controller = Robolectric.buildActivity(AllPlansActivity.class).setup();
        AllPlansActivity activity = controller.get();
        ListView list = activity.findViewById(com.pelnetec.R.id.all_plans_ListView);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("新约一年通读（365天）", list.getAdapter().getItem(0));
        assertFalse(activity.isFinishing());

        // The finish is asserted right after posting, with no looper idle in between.
        EventBus.getDefault().post(new GroupPlanCreatedEvent());
        assertTrue(activity.isFinishing());
        // Destroys the activity so it does not outlive the test.
        controller.destroy();
    }

    @Test
    public void aRecreatedScreenKeepsOneListFragment() {
        ActivityController<AllPlansActivity> controller = Robolectric.buildActivity(AllPlansActivity.class).setup().recreate();
        int lists = 0;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            // Only fragments placed in the list container count; other fragments are ignored.
            if (f.getId() == com.pelnetec.R.id.all_plans_layout) lists++;
        }
        assertEquals(1, lists);
        controller.destroy();
    }
}
