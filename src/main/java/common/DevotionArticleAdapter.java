/*
 * Binds devotion articles to list rows and pages them in. Binding the last row posts a load-more
 * request, and loadMore compares the row count before and after the listener runs. The list shown
 * is the caller's own list, replaced or grown through setArticleList. A listener that appends
 * nothing therefore leaves the count unchanged and stops further requests.
 */
package common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltelix.app.lib.businesslayer.DevotionArticleEntity;
import com.beltelix.app.wedevotebible.R;

import java.util.ArrayList;

/**
 * Rows of devotion articles. Showing the last row asks the LoadMoreListener for the next page;
 * a request that adds nothing ends the loading.
 */
public class DevotionArticleAdapter extends BaseAdapter {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    private final Activity activity;
    private final int categoryId;
    /**
     * When true and a category name is set, each row's info line starts with that name.
     */
    private final boolean notCalendarRelated;
    private String categoryName;
    private LoadMoreListener loadMoreListener;
    private ArrayList<DevotionArticleEntity> articleList = new ArrayList<>();
    /**
     * Set while a request is posted, so that redrawing the last row does not post a second one.
     */
    private boolean loading;
    /**
     * Once false it is never set back, so this adapter makes no later request.
     */
    private boolean hasMore = true;

    public DevotionArticleAdapter(Activity activity, int categoryId, boolean notCalendarRelated) {
        this.activity = activity;
        this.categoryId = categoryId;
        this.notCalendarRelated = notCalendarRelated;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setArticleList(ArrayList<DevotionArticleEntity> articleList) {
        // The list is kept, not copied, so its later changes show after the next
        // notifyDataSetChanged.
        this.articleList = articleList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return articleList.size();
    }

    @Override
    public DevotionArticleEntity getItem(int position) {
        return articleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return articleList.get(position).getArticleId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.devotion_article_item_layout, parent, false);
        }
        DevotionArticleEntity article = getItem(position);
        ((TextView) convertView.findViewById(R.id.devotion_article_item_title_TextView)).setText(article.getArticleTitle());
        String info = activity.getString(R.string.devotion_article_date, article.getDateYear(), article.getDateMonth(), article.getDateDay());
        if (notCalendarRelated && categoryName != null) info = categoryName + " · " + info;
        ((TextView) convertView.findViewById(R.id.devotion_article_item_info_TextView)).setText(info);
        if (position == getCount() - 1 && hasMore && !loading && loadMoreListener != null) {
            loading = true;
            // Posted rather than called here, so the listener's data change and
            // notifyDataSetChanged run after this layout pass instead of inside getView.
            parent.post(this::loadMore);
        }
        return convertView;
    }

    private void loadMore() {
        int before = getCount();
        loadMoreListener.onLoadMore();
        loading = false;
        // For example, 20 rows before and 20 after means the last page was reached.
        if (getCount() == before) hasMore = false;
    }
}
