/*
 * Holds the settings of one category index and builds its content view through the subclass's
 * createContentView on the first getContentView call. The setters must run before that first call,
 * since the content is built from what they set.
 */
package common;

import android.app.Activity;
import android.view.View;

import com.beltelix.app.lib.businesslayer.ArticleOrderType;

/**
 * The index of one devotion category. The date, order and category are set first; the content
 * is built when the view is first asked for.
 */
public abstract class ArticleIndexView {
    protected final Activity activity;
    protected int year;
    protected int month;
    protected int directoryOrder;
    protected int categoryId;
    private View contentView;

    public ArticleIndexView(Activity activity) {
        this.activity = activity;
    }

    public void setDate(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public void setDirectoryOrder(int directoryOrder) {
        this.directoryOrder = directoryOrder;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public View getContentView() {
        // Later calls return the same view, so changing the settings afterwards does not rebuild
        // it.
        if (contentView == null) contentView = createContentView();
        return contentView;
    }

    protected abstract View createContentView();

    /** directoryOrder 1 is ascending, any other value descending. */
    protected ArticleOrderType orderType() {
        return directoryOrder == 1 ? ArticleOrderType.ASC : ArticleOrderType.DESC;
    }
}
