/*
 * Checks the plan category list: an all-plans row, a user-designed row, then the catalog
 * categories, each with its count. Tapping the fourth row must start the plan list for category 2
 * with its name. Starting that intent must list the two plans of that category.
 */
package com.beltelix.app.wedevotebible.plan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.beltelix.app.wedevotebible.R;
import com.beltelix.app.wedevotebible.plan.browser.PlanCategoryListActivity;
import com.beltelix.app.wedevotebible.plan.browser.PlanInfoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlanCategoryListActivityTest extends PlanTestBase {
    @Test
    public void showsAllUserDesignedAndCategoriesWithCountsAndOpensOne() {
        PlanCategoryListActivity activity = Robolectric.setupActivity(PlanCategoryListActivity.class);
        ListView list = activity.findViewById(R.id.plan_category_list_data_ListView);
        assertEquals(Arrays.asList("全部计划", "自定义计划", "入门读经", "福音书", "诗歌智慧书"),
                rowTexts(list, R.id.adapter_plan_category_name_TextView));
        assertEquals(Arrays.asList("5", "1", "1", "2", "2"), rowTexts(list, R.id.adapter_plan_category_count_TextView));

        // row lays the list out first, so index 3 is a real child; it is the category whose id 2
        // is checked below.
        row(list, 3).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlanInfoListActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 means a missing extra fails the check.
        assertEquals(2, next.getIntExtra("planCategoryId", 0));
        assertEquals("福音书", next.getStringExtra("planCategoryName"));

        // Feeds the captured intent straight to the next activity, as the system would.
        PlanInfoListActivity plans = Robolectric.buildActivity(PlanInfoListActivity.class, next).setup().get();
        assertEquals(Arrays.asList("三十天读马可福音（30天）", "约翰福音二十一天（21天）"),
                rowTexts(plans.findViewById(R.id.plan_info_ListView), R.id.adapter_plan_info_name_TextView));
    }
}
