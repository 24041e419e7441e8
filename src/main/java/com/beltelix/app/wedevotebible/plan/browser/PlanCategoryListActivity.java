/*
 * Shows plan categories with their plan counts and opens the plan list for a tapped row. The
 * adapter loads the category list, and whether any user-designed plans exist, once when it is
 * constructed. Rows are laid out as an all-plans row first, an optional user-designed row second,
 * then the categories. Each row's click starts PlanInfoListActivity with that row's category id
 * and name, using 0 for all plans and -1 for user-designed plans, the same ids passed to
 * getPlanCount. Plan counts are queried from the plan manager each time a row is bound.
 */
package com.beltelix.app.wedevotebible.plan.browser;

import common.AppServices;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beltelix.app.lib.businesslayer.PlanCategoryEntity;
import com.beltelix.app.wedevotebible.R;
import com.beltelix.app.wedevotebible.base.RootActivity;

import java.util.List;

public class PlanCategoryListActivity extends RootActivity implements View.OnClickListener {
    public ListView listView;

    @Override
    public void onClick(View view) {

    }

    public void findViews() {
        listView = findViewById(R.id.plan_category_list_data_ListView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_plan_list_layout);
        findViews();
        CategoryAdapter adapter = new CategoryAdapter(this);
        listView.setAdapter(adapter);
    }

    public class CategoryAdapter extends BaseAdapter {
        public List<PlanCategoryEntity> categories;
        public boolean hasUserPlans;
        public Activity activity;
        public CategoryAdapter(Activity activity) {
            this.activity = activity;
            loadCategories();
        }
        @Override
        public int getCount() {
            // A null category list gives no rows at all, not even the fixed ones.
            if (categories == null) {
                return 0;
            }
            // One extra row for "all plans", plus one for user-designed plans when there are any.
            return hasUserPlans ? categories.size() + 2 : categories.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the entity; rows are resolved in getView.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Inflates a row and caches a ViewHolder only for a fresh row; recycled rows reuse the
            // holder stored in their tag.
            if (view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.adapter_plan_category_layout, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            String categoryName = "";
            // Stays -1 for the user-designed row, which is the id PlanInfoListActivity then
            // receives.
            int categoryId = -1;
            int count = 0;
            if (position == 0) {

                categoryName = getString(R.string.all_plan);
                count = AppServices.getPlanManager().getPlanCount(0);
                categoryId = 0;
            } else if (hasUserPlans && position == 1){
                categoryName = getString(R.string.user_design_plan_list);
                count = AppServices.getPlanManager().getPlanCount(-1);
            } else {
                // Subtracts the fixed rows ahead of the categories. Example: with user plans and 3
                // categories there are 5 rows, so position 2 maps to categories.get(0) and
                // position 4 to categories.get(2); without user plans, position 1 maps to
                // categories.get(0).
                PlanCategoryEntity categoryEntity = categories.get(position - (hasUserPlans ? 2 : 1));
                categoryName = categoryEntity.getCategoryName();
                count = AppServices.getPlanManager().getPlanCount(categoryEntity.getCategoryId());
                categoryId = categoryEntity.getCategoryId();
            }
            viewHolder.countView.setText(String.valueOf(count));
            viewHolder.nameView.setText(categoryName);
            // Copies the row values into final locals so the click listener below can capture
            // them; categoryName and categoryId are reassigned above and cannot be captured
            // directly.
            String finalCategoryName = categoryName;
            int finalCategoryId = categoryId;
            // A new listener is set on every bind, so a recycled row opens the category it
            // currently shows, not the one it was built for.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CategoryAdapter.this.activity, PlanInfoListActivity.class);
                    intent.putExtra("planCategoryId", finalCategoryId);
                    intent.putExtra("planCategoryName", finalCategoryName);
                    CategoryAdapter.this.activity.startActivity(intent);
                }
            });
            return view;
        }

        public void loadCategories() {
            categories = AppServices.getPlanManager().getPlanCategoryEntityList("", 0);
            // Decides once whether the user-designed row exists; it is not rechecked while the
            // adapter lives.
            hasUserPlans = AppServices.getPlanManager().getPlanCount(-1) > 0;
            notifyDataSetChanged();
        }


    }

    public class ViewHolder {
        public TextView nameView;
        public TextView countView;
        public ViewHolder(View view) {
            nameView = view.findViewById(R.id.adapter_plan_category_name_TextView);
            countView = view.findViewById(R.id.adapter_plan_category_count_TextView);
        }

    }
}
