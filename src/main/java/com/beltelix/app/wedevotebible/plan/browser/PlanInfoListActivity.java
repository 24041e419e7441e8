/*
 * Shows the names and day counts of the reading plans in one category as a plain text list.
 * onCreate reads the category id and display name from the intent, fetches plans from the plan
 * manager in one call, keeps only those that match the category, and hands the formatted rows to
 * an ArrayAdapter.
 */
package com.beltelix.app.wedevotebible.plan.browser;

import common.AppServices;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beltelix.app.lib.businesslayer.PlanBl;
import com.beltelix.app.lib.businesslayer.PlanEntity;
import com.beltelix.app.wedevotebible.R;
import com.beltelix.app.wedevotebible.base.RootActivity;

import java.util.ArrayList;

/** The plans of one category: planCategoryId 0 is all plans, -1 the user-designed ones. */
public class PlanInfoListActivity extends RootActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_info_list_layout);
        // With no extra the id is 0, which the filter below treats as every plan except the user
        // ones.
        int categoryId = getIntent().getIntExtra("planCategoryId", 0);
        ((TextView) findViewById(R.id.plan_info_title_TextView)).setText(getIntent().getStringExtra("planCategoryName"));

        PlanBl planManager = AppServices.getPlanManager();
        ArrayList<String> rows = new ArrayList<>();
        // The count passed sums the counts for 0 and -1, so the single fetch is sized for ordinary
        // and user plans together; the category filtering is then done here, not in the query.
        for (PlanEntity plan : planManager.getPlanEntityList(0, planManager.getPlanCount(0) + planManager.getPlanCount(-1))) {
            boolean userPlan = plan.getCategoryId() == -1;
            // For id 0 every plan except category -1 is kept; any other id, -1 included, keeps
            // exact matches only. For example, id 3 keeps only the plans whose category is 3.
            if (categoryId == 0 ? !userPlan : plan.getCategoryId() == categoryId) {
                // Each row is the plan_name_days string filled with the plan's name and its number
                // of days.
                rows.add(getString(R.string.plan_name_days, plan.getPlanName(), plan.getPlanDays()));
            }
        }
        ((ListView) findViewById(R.id.plan_info_ListView)).setAdapter(
                new ArrayAdapter<>(this, R.layout.adapter_plan_info_item, R.id.adapter_plan_info_name_TextView, rows));
    }
}
