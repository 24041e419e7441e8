/*
 * Lists the articles of one devotion category page by page. onCreate reads the category id, name
 * and order from the intent, looks up whether the category is calendar related, and builds an
 * adapter that fires a load-more callback. Each load asks the devotion manager for the page
 * starting at the number of articles already held, appends it to the shared articleList and hands
 * that list back to the adapter.
 */
package com.beltelix.app.wedevotebible.devotion;

import common.AppServices;
import common.DevotionArticleAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.beltelix.app.lib.businesslayer.ArticleOrderType;
import com.beltelix.app.lib.businesslayer.DevotionArticleEntity;
import com.beltelix.app.wedevotebible.R;
import com.beltelix.app.wedevotebible.base.RootActivity;
import com.beltelix.app.wedevotebible.tools.widget.layout.CommTopTitleLayout;

import java.util.ArrayList;

public class DevotionArticleListActivity extends RootActivity implements View.OnClickListener {
    public CommTopTitleLayout titleLayout;
    public ListView listView;
    public DevotionArticleAdapter adapter;
    /**
     * Stays true when categoryId is negative, because the lookup in onCreate is then skipped.
     */
    public boolean notCalendarRelated = true;
    public ArrayList<DevotionArticleEntity> articleList = new ArrayList<>();

    public int categoryId;
    public int directoryOrder;
    public String categoryName;

    @Override
    public void onClick(View view) {

    }

    public void findViews() {
        titleLayout = findViewById(R.id.article_list_title_Layout);
        listView = findViewById(R.id.article_list_content_ListView);
    }

    public final void setupAdapter() {
        adapter = new DevotionArticleAdapter(this, categoryId, notCalendarRelated);
        adapter.setCategoryName(categoryName);
        listView.setAdapter(adapter);
        adapter.setLoadMoreListener(adapterListener);
        loadArticles(articleList.size());
    }

    /**
     * This is a field initializer, so it exists before onCreate runs and is non-null when
     * setupAdapter registers it.
     */
    public DevotionArticleAdapter.LoadMoreListener adapterListener = new DevotionArticleAdapter.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            loadArticles(articleList.size());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devotion_article_list_layout);
        findViews();
        categoryId = getIntent().getIntExtra("categoryId", 0);
        directoryOrder = getIntent().getIntExtra("directoryOrder", 0);
        categoryName = getIntent().getStringExtra("categoryName");
        titleLayout.setTitle(categoryName);
        // A negative id stops here with only the title set: no adapter is attached and nothing is
        // loaded.
        if (categoryId < 0) return;
        // True for every stored value other than 1.
        notCalendarRelated = AppServices.getDevotionManager().getDevotionCategoryEntity(categoryId).getCalendarRelated() != 1;
        setupAdapter();
    }

    // Loads the next page of articles, starting after the ones already loaded.
    public final void loadArticles(int offset) {
        ArticleOrderType orderType = ArticleOrderType.DESC;
        // Only 1 gives ascending order; 0, the intent default, and any other value give descending
        // order.
        if (directoryOrder == 1) {
            orderType = ArticleOrderType.ASC;
        }

        ArrayList<DevotionArticleEntity> page = AppServices.getDevotionManager().getDevotionArticleEntityList(categoryId, orderType, offset);
        // An empty or null page leaves the list and the adapter untouched, so a load-more past the
        // end does nothing. Example: with 20 articles held the offset is 20; a returned page of 5
        // makes 25, and the next call uses offset 25.
        if (page == null || page.size() <= 0) return;
        for (DevotionArticleEntity item : page) {
            articleList.add(item);
        }
        adapter.setArticleList(articleList);
    }
}
