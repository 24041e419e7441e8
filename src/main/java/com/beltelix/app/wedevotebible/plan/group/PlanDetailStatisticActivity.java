/*
 * Displays a single day's totals from a group plan report passed in the intent: a title made of
 * the date and the day number counted from 1, and four lines giving the total, the on-time
 * readers, the late readers and those not done.
 */
package com.beltelix.app.wedevotebible.plan.group;

import common.DateFormats;

import android.os.Bundle;
import android.widget.TextView;

import com.beltelix.app.lib.businesslayer.GroupPlanReportEntity;
import com.beltelix.app.wedevotebible.R;
import com.beltelix.app.wedevotebible.base.RootActivity;

/** One day's report of a group plan (extras PlanId, PlanReport). */
public class PlanDetailStatisticActivity extends RootActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_simple_info_layout);
        // The report extra is required, because every line below reads from it.
        GroupPlanReportEntity report = (GroupPlanReportEntity) getIntent().getSerializableExtra("PlanReport");
        ((TextView) findViewById(R.id.plan_simple_title_TextView)).setText(DateFormats.dayFormat.format(report.getDayTime())
                + " " + getString(R.string.plan_day_id, report.getDayId() + 1));
        // Not done is whatever remains after on-time and late readers; for example, a total of 10,
        // with 6 done and 1 late, gives 3.
        int notDone = report.getTotal() - report.getDone() - report.getExpiredDone();
        ((TextView) findViewById(R.id.plan_simple_content_TextView)).setText(
                getString(R.string.statistic_total) + ": " + report.getTotal() + "\n"
                + getString(R.string.statistic_done) + ": " + report.getDone() + "\n"
                + getString(R.string.statistic_expire) + ": " + report.getExpiredDone() + "\n"
                + getString(R.string.statistic_not_done) + ": " + notDone);
    }
}
