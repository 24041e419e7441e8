/*
 * Shows a category's articles in a list that grows a page at a time. The adapter is handed
 * loadPage as its load-more callback, and every page goes into one list that the adapter shares.
 */
package common;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.beltelix.app.lib.businesslayer.DevotionArticleEntity;

import java.util.ArrayList;

/**
 * The category's articles in order, a page at a time.
 */
public class ArticleIndexListView extends ArticleIndexView {
    private final ArrayList<DevotionArticleEntity> articleList = new ArrayList<>();
    private DevotionArticleAdapter adapter;

    public ArticleIndexListView(Activity activity) {
        super(activity);
    }

    @Override
    protected View createContentView() {
        ListView listView = new ListView(activity);
        adapter = new DevotionArticleAdapter(activity, categoryId, true);
        adapter.setLoadMoreListener(this::loadPage);
        listView.setAdapter(adapter);
        loadPage();
        return listView;
    }

    private void loadPage() {
        // The last argument is the number of articles already held: 0 on the first call, and 20
        // after a first page of 20.
        ArrayList<DevotionArticleEntity> page = AppServices.getDevotionManager()
                .getDevotionArticleEntityList(categoryId, orderType(), articleList.size());
        if (page == null || page.isEmpty()) return;
        articleList.addAll(page);
        adapter.setArticleList(articleList);
    }
}
