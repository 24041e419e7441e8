/*
 * Shows the reading statistics of a started group plan. It requests report entries for the plan's
 * instance id and, when they arrive, rebuilds a row per entry and gives the same list to the chart
 * view. The network is checked first; when offline, a toast is shown and nothing is requested.
 * Each row shows the total, done and expired-done counts, plus the date with a 1-based day number,
 * and its check button opens the detailed statistics for that day.
 */
package com.beltelix.app.wedevotebible.plan.group;

import common.AppServices;
import common.DialogUtils;
import common.DateFormats;
import common.NetworkUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltelix.app.lib.businesslayer.GroupPlanDailyReportEntity;
import com.beltelix.app.lib.businesslayer.GroupPlanReportEntity;
import com.beltelix.app.lib.businesslayer.GroupPlanUserReportEntity;
import com.beltelix.app.lib.businesslayer.PlanReportTransfer;
import com.beltelix.app.lib.businesslayer.StartedPlanEntity;
import com.beltelix.app.wedevotebible.R;
import com.beltelix.app.wedevotebible.base.RootActivity;

import java.util.ArrayList;

/** 一起读的统计页面，展示每天的完成与过期完成情况 */
public class ReadTogetherStatisticActivity extends RootActivity implements View.OnClickListener {
    public ArrayList<GroupPlanReportEntity> reportList;
    public StatisticView statisticView;
    public LinearLayout detailLayout;
    public StartedPlanEntity startedPlan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.activity_plan_statistic_layout, null));

        initViews();
        // Read before the network check because the request and every row click use its instance
        // id.
        startedPlan = (StartedPlanEntity) getIntent().getSerializableExtra("planEntity");
        if (!NetworkUtil.isNetworkAvailable(this)) {
            DialogUtils.showToast(getString(R.string.network_connected_but_failed), false);
            // When offline, reportList stays null, the detail layout stays empty and renderReports
            // never runs.
            return;
        }
        // Only savePlanReportEntity acts; the other two callbacks ignore their data and return 0.
        AppServices.getPlanManager().getGroupPlanReportEntity(startedPlan.getInstanceId(), 7, new PlanReportTransfer() {
            @Override
            public int savePlanReportEntity(ArrayList<GroupPlanReportEntity> groupPlanReportEntityList) {
                // The list is stored before posting, so renderReports reads the list just
                // delivered.
                reportList = groupPlanReportEntityList;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        renderReports();
                    }
                });
                return 0;
            }

            @Override
            public int saveDailyReportEntity(GroupPlanDailyReportEntity groupPlanDailyReportEntity) {
                return 0;
            }

            @Override
            public int saveUserReportEntity(GroupPlanUserReportEntity groupPlanUserReportEntity) {
                return 0;
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    public void initViews() {
        detailLayout = findViewById(R.id.statistic_detail_layout);
        statisticView = findViewById(R.id.statistic_View);
    }

    public final void renderReports() {
        // Clearing first means a repeated call replaces the rows instead of appending duplicates.
        detailLayout.removeAllViews();
        for (GroupPlanReportEntity report : reportList) {
            ReportItem item = new ReportItem(report);
            detailLayout.addView(item.getItemView());
        }
        // The chart receives the same list, and invalidate asks it to redraw with the new data.
        statisticView.setReportList(reportList);
        statisticView.invalidate();
    }

    /**
     * Owns one inflated row for a single report entry and handles clicks on that row's check
     * button.
     */
    public class ReportItem implements View.OnClickListener {
        public GroupPlanReportEntity reportEntity;
        public LinearLayout itemView;
        public TextView checkTextView;
        public ReportItem(GroupPlanReportEntity reportEntity) {
            // Inflated without attaching to a parent; renderReports adds it to detailLayout.
            itemView = (LinearLayout) getLayoutInflater().inflate(R.layout.statistic_plan_item_layout, null, false);
            checkTextView = itemView.findViewById(R.id.statistic_plan_item_check_TextView);
            checkTextView.setOnClickListener(this);

            TextView info = itemView.findViewById(R.id.statistic_plan_item_total_TextView);
            info.setText(String.valueOf(reportEntity.getTotal()));
            info = itemView.findViewById(R.id.statistic_plan_item_done_TextView);
            info.setText(String.valueOf(reportEntity.getDone()));
            info = itemView.findViewById(R.id.statistic_plan_item_expire_TextView);
            info.setText(String.valueOf(reportEntity.getExpiredDone()));
            info = itemView.findViewById(R.id.statistic_plan_item_date_TextView);
            String dateInfo = DateFormats.dayFormat.format(reportEntity.getDayTime()) + "(";
            // Day ids are shown 1-based: a getDayId of 4 is formatted with 5 inside the
            // parentheses after the date.
            dateInfo += String.format(getString(R.string.plan_day_id), reportEntity.getDayId() + 1);
            info.setText(dateInfo + ")");

            this.reportEntity = reportEntity;
        }

        public LinearLayout getItemView() {
            return itemView;
        }

        @Override
        public void onClick(View v) {
            if (v == checkTextView) {
                Intent intent = new Intent(v.getContext(), PlanDetailStatisticActivity.class);
                // The plan's instance id is sent under the "PlanId" key together with this row's
                // report entity.
                intent.putExtra("PlanId", startedPlan.getInstanceId());
                intent.putExtra("PlanReport", reportEntity);
                startActivity(intent);
            }
        }
    }
}
