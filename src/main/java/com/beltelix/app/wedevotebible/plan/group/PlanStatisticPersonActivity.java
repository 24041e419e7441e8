/*
 * Shows one member's reading progress in a group plan. onCreate asks the plan manager for the
 * member's report by plan id and user id, passing a transfer callback. The callback fills the
 * title and content views inside runOnUiThread, because it touches views.
 */
package com.beltelix.app.wedevotebible.plan.group;

import common.AppServices;

import android.os.Bundle;
import android.widget.TextView;

import com.beltelix.app.lib.businesslayer.GroupPlanUserReportEntity;
import com.beltelix.app.lib.businesslayer.UserReportTransfer;
import com.beltelix.app.wedevotebible.R;
import com.beltelix.app.wedevotebible.base.RootActivity;

/** One member's progress in a group plan (extras PlanId, PlanUserId). */
public class PlanStatisticPersonActivity extends RootActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_simple_info_layout);
        // Both views are looked up once here and captured by the callback below.
        TextView title = findViewById(R.id.plan_simple_title_TextView);
        TextView content = findViewById(R.id.plan_simple_content_TextView);
        AppServices.getPlanManager().getGroupPlanUserReportEntity(getIntent().getStringExtra("PlanId"),
                getIntent().getStringExtra("PlanUserId"), new UserReportTransfer() {
                    @Override
                    public int saveUserReportEntity(final GroupPlanUserReportEntity report) {
                        runOnUiThread(() -> {
                            // A null report means no such member: only the content line changes,
                            // and the title keeps its layout text.
                            if (report == null) {
                                content.setText(R.string.member_not_found);
                                return;
                            }
                            title.setText(report.getNickname());
                            // Missed days are the passed days read neither on time nor late; for
                            // example, 20 passed, 15 done and 2 late gives 3.
                            int missed = report.getPassedDays() - report.getDoneDays() - report.getExpiredDoneDays();
                            content.setText(getString(R.string.person_progress, report.getPassedDays(),
                                    report.getDoneDays(), report.getExpiredDoneDays(), missed));
                        });
                        // 0 is returned whether or not a report arrived, and the view update runs
                        // later on the UI thread.
                        return 0;
                    }
                });
    }
}
