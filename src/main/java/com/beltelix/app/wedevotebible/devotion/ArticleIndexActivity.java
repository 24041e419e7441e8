/*
 * Shows the article index for one devotion category. It reads the category id, year, month and
 * directory order from the launching intent, sets the title, and places either a calendar-style or
 * a list-style index view into the content frame. When the intent carries a category name, that
 * name and the intent's calendar flag are used directly; otherwise both come from the devotion
 * manager's category record. findViews has to run before either path, because both write to the
 * title layout and the content frame.
 */
package com.beltelix.app.wedevotebible.devotion;

import common.ArticleIndexCalendarView;
import common.ArticleIndexListView;
import common.ArticleIndexView;
import common.AppServices;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.beltelix.app.lib.businesslayer.DevotionCategoryEntity;
import com.beltelix.app.wedevotebible.R;
import com.beltelix.app.wedevotebible.base.RootActivity;
import com.beltelix.app.wedevotebible.tools.widget.layout.CommTopTitleLayout;

public class ArticleIndexActivity extends RootActivity implements View.OnClickListener {
    public int categoryId;
    public int directoryOrder;
    public int categoryYear;
    public int categoryMonth;

    public FrameLayout contentLayout;
    public CommTopTitleLayout titleLayout;

    public ArticleIndexView indexView;

    @Override
    public void onClick(View view) {

    }


    public void findViews() {
        titleLayout = findViewById(R.id.article_index_title_Layout);
        contentLayout = findViewById(R.id.article_index_content_layout);
    }

    public final void loadCategory(int categoryId) {
        DevotionCategoryEntity devotionCategoryEntity = AppServices.getDevotionManager().getDevotionCategoryEntity(categoryId);
        titleLayout.setTitle(devotionCategoryEntity.getCategoryName());
        // Only a stored flag of exactly 1 selects the calendar view; any other value gives the
        // list view.
        showIndexView(devotionCategoryEntity.getCalendarRelated() == 1);
    }

    /**
     * Both view types receive the same year, month, order and id, so the intent fields must
     * already be read when this runs. Each call adds a newly built view to the content frame.
     */
    public final void showIndexView(boolean isCalendarRelate) {
        if (isCalendarRelate) {
            indexView = new ArticleIndexCalendarView(this);
        } else {
            indexView = new ArticleIndexListView(this);
        }
        indexView.setDate(categoryYear, categoryMonth);
        indexView.setDirectoryOrder(directoryOrder);
        indexView.setCategoryId(categoryId);
        contentLayout.addView(indexView.getContentView());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_index_layout);
        findViews();
        categoryId = getIntent().getIntExtra("categoryId", 0);
        categoryYear = getIntent().getIntExtra("categoryYear", 0);
        categoryMonth = getIntent().getIntExtra("categoryMonth", 0);
        directoryOrder = getIntent().getIntExtra("directoryOrder", 0);
        String categoryName = getIntent().getStringExtra("categoryName");
        if (categoryName == null) {
            loadCategory(categoryId);
        } else {
            titleLayout.setTitle(categoryName);
            // Without the extra, the calendar view is the default.
            showIndexView(getIntent().getBooleanExtra("isCalendarRelate", true));
        }

    }
}
