/*
 * Lists favourite articles from a local SQLite table and lets the user select rows in an edit
 * mode. reloadData reads the table into items and trims the selection, and getView reads both.
 * deleteSelected removes the selected rows from the table but leaves items and selected alone, so
 * the list changes only on the next reloadData. The selection is kept as article ids, not
 * positions, so it survives a reload that reorders rows. The first open of the store fills it from
 * the server.
 */
package common;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.beltelix.app.lib.businesslayer.FavouriteArticleEntity;
import com.beltelix.app.wedevotebible.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import server.DevotionServer;

/**
 * The favourite articles kept on this device (SQLite), newest first, with an edit mode in which
 * rows are selected; deleteSelected() deletes the selected rows (run it off the UI thread).
 */
public class FavoriteAdapter extends BaseAdapter {

    public interface SelectionListener {
        void onEditModeExited();

        void onEditModeEntered();

        void onAllSelectedChanged(boolean allSelected);
    }

    private final Activity activity;
    private final FavoriteDb db;
    private ArrayList<FavouriteArticleEntity> items = new ArrayList<>();
    /**
     * Holds article ids, and reloadData keeps it a subset of the ids in items.
     */
    private final Set<Long> selected = new HashSet<>();
    private SelectionListener selectionListener;
    private boolean editMode;
    /**
     * cancel() may come from another thread while deleteSelected runs, and volatile makes the
     * change visible to that loop.
     */
    private volatile boolean cancelled;

    public FavoriteAdapter(Activity activity) {
        this.activity = activity;
        this.db = new FavoriteDb(activity);
        // Reads the database on the constructing thread; the very first read also creates the
        // store and fetches from the server.
        reloadData();
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /** Reads the favourites again; selections of rows that are gone are dropped. */
    public void reloadData() {
        ArrayList<FavouriteArticleEntity> list = new ArrayList<>();
        Set<Long> ids = new HashSet<>();
        try (Cursor c = db.getReadableDatabase().rawQuery(
                "SELECT article_id, title, category_id, category_name, create_time FROM favourite_article ORDER BY create_time DESC", null)) {
            while (c.moveToNext()) {
                // Column indexes follow the SELECT order: 0 id, 1 title, 2 category id, 3 category
                // name, 4 create time.
                list.add(new FavouriteArticleEntity(c.getLong(0), c.getString(1), c.getInt(2), c.getString(3), c.getLong(4)));
                ids.add(c.getLong(0));
            }
        }
        db.close();
        items = list;
        // For example, with ids 5 and 9 selected and 9 deleted, only 5 stays selected.
        selected.retainAll(ids);
    }

    /** Deletes the selected favourites, stopping early after cancel(). */
    public void deleteSelected() {
        // Cleared at the start so that a cancel from an earlier run does not stop this one.
        cancelled = false;
        SQLiteDatabase w = db.getWritableDatabase();
        // A copy taken at the start, so changes to the selection during the run do not change what
        // is deleted.
        for (Long id : new ArrayList<>(selected)) {
            if (cancelled) break;
            w.delete("favourite_article", "article_id = ?", new String[]{String.valueOf(id)});
        }
        db.close();
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        // Setting the same mode again returns early and sends no callbacks.
        if (this.editMode == editMode) return;
        this.editMode = editMode;
        // Leaving edit mode drops the selection, so isAllSelected is false afterwards.
        if (!editMode) selected.clear();
        notifyDataSetChanged();
        if (selectionListener != null) {
            if (editMode) selectionListener.onEditModeEntered();
            else selectionListener.onEditModeExited();
            selectionListener.onAllSelectedChanged(isAllSelected());
        }
    }

    public boolean isAllSelected() {
        // An empty list is never all selected, and comparing sizes is enough because selected
        // holds only ids from items.
        return !items.isEmpty() && selected.size() == items.size();
    }

    public void selectAll() {
        for (FavouriteArticleEntity f : items) selected.add(f.getArticleId());
        selectionChanged();
    }

    public void deselectAll() {
        selected.clear();
        selectionChanged();
    }

    public int getSelectedCount() {
        return selected.size();
    }

    private void selectionChanged() {
        notifyDataSetChanged();
        if (selectionListener != null) selectionListener.onAllSelectedChanged(isAllSelected());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FavouriteArticleEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getArticleId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.favorite_item_layout, parent, false);
        }
        FavouriteArticleEntity item = getItem(position);
        long id = item.getArticleId();
        CheckBox check = convertView.findViewById(R.id.favorite_item_CheckBox);
        check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        check.setChecked(selected.contains(id));
        // Skips the check animation when a recycled row gets a different state.
        check.jumpDrawablesToCurrentState();
        ((TextView) convertView.findViewById(R.id.favorite_item_title_TextView)).setText(item.getArticleTitle());
        ((TextView) convertView.findViewById(R.id.favorite_item_info_TextView)).setText(
                item.getCategoryName() + "  " + DateFormat.format("yyyy-MM-dd", item.getCreateTime()));
        // The listener is set again on every bind so that it captures this row's id.
        convertView.setOnClickListener(v -> {
            if (!editMode) return;
            // remove returns false when the id was not selected, and then it is added, which makes
            // a click a toggle.
            if (!selected.remove(id)) selected.add(id);
            selectionChanged();
        });
        return convertView;
    }

    /** The local store; when it is first made it takes the account's favourites from the server. */
    static class FavoriteDb extends SQLiteOpenHelper {
        FavoriteDb(Context context) {
            // The application context keeps the helper from holding the activity.
            super(context.getApplicationContext(), "favorite.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // onCreate runs only when the file does not exist yet, and it runs inside a
            // transaction. If the server call throws, creation is not committed and is tried again
            // on the next open.
            db.execSQL("CREATE TABLE favourite_article (article_id INTEGER PRIMARY KEY, title TEXT, category_id INTEGER, "
                    + "category_name TEXT, create_time INTEGER)");
            for (FavouriteArticleEntity f : DevotionServer.get().favourites()) {
                ContentValues v = new ContentValues();
                v.put("article_id", f.getArticleId());
                v.put("title", f.getArticleTitle());
                v.put("category_id", f.getCategoryId());
                v.put("category_name", f.getCategoryName());
                v.put("create_time", f.getCreateTime());
                // insert reports failure by returning -1 rather than throwing, so a duplicate
                // article id from the server keeps the first row.
                db.insert("favourite_article", null, v);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
