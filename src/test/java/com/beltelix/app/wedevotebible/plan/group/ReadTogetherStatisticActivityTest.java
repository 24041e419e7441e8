/*
 * Checks the per-day statistics page of group plan G1 and the day detail it opens. The activity is
 * given a StartedPlanEntity holding only the instance id, loads the report once the main looper
 * runs, and adds one row per plan day to statistic_detail_layout. Each row shows total, done and
 * late counts, and its check button passes that day's GroupPlanReportEntity on to
 * PlanDetailStatisticActivity. Without a network the page shows a toast and adds no rows.
 */
package com.beltelix.app.wedevotebible.plan.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.beltelix.app.lib.businesslayer.GroupPlanReportEntity;
import com.beltelix.app.lib.businesslayer.StartedPlanEntity;
import com.beltelix.app.wedevotebible.R;
import com.beltelix.app.wedevotebible.plan.PlanTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReadTogetherStatisticActivityTest extends PlanTestBase {
    private static ReadTogetherStatisticActivity start() {
        StartedPlanEntity started = new StartedPlanEntity();
        started.setInstanceId("G1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadTogetherStatisticActivity.class).putExtra("planEntity", started);
        // setup() returns before the report arrives; the idle below lets the posted load fill the
        // rows.
        ReadTogetherStatisticActivity activity = Robolectric.buildActivity(ReadTogetherStatisticActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads one labelled cell of a day row as plain text.
     */
    private static String text(LinearLayout row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void oneRowPerDayWithLateReadingsAndTheDayReport() {
        ReadTogetherStatisticActivity activity = start();
        LinearLayout rows = activity.findViewById(R.id.statistic_detail_layout);
        assertEquals(4, rows.getChildCount());
        StringBuilder counts = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            LinearLayout row = (LinearLayout) rows.getChildAt(i);
            counts.append(text(row, R.id.statistic_plan_item_total_TextView)).append('/')
                    .append(text(row, R.id.statistic_plan_item_done_TextView)).append('/')
                    .append(text(row, R.id.statistic_plan_item_expire_TextView)).append(' ');
        }
        // Each group is total/done/late for one day, in row order; G1 has five members on every
        // day.
        assertEquals("5/2/1 5/2/1 5/1/1 5/1/0 ", counts.toString());
        // The first row's date label ends with the day-1 marker.
        assertEquals(true, text((LinearLayout) rows.getChildAt(0), R.id.statistic_plan_item_date_TextView).endsWith("(第1天)"));

        rows.getChildAt(2).findViewById(R.id.statistic_plan_item_check_TextView).performClick();
        Intent day = shadowOf(activity).getNextStartedActivity();
        assertEquals("G1", day.getStringExtra("PlanId"));
        // The third row's check button sends the report whose day id is 2.
        assertEquals(2, ((GroupPlanReportEntity) day.getSerializableExtra("PlanReport")).getDayId());
        PlanDetailStatisticActivity detail = Robolectric.buildActivity(PlanDetailStatisticActivity.class, day).setup().get();
        // The detail accounts for every member: 1 done + 1 late + 3 unread = 5.
        assertEquals("总人数: 5\n已完成: 1\n补读: 1\n未读: 3",
                ((TextView) detail.findViewById(R.id.plan_simple_content_TextView)).getText().toString());
    }

    @Test
    public void noNetworkGivesTheToastAndAnEmptyPage() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check fail before any load starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        ReadTogetherStatisticActivity activity = start();
        assertEquals(activity.getString(R.string.network_connected_but_failed), ShadowToast.getTextOfLatestToast());
        // Nothing is added to the row container when the load is skipped.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.statistic_detail_layout)).getChildCount());
    }
}
