/*
 * Renders a category's articles as a month calendar. createContentView loads every article by
 * paging the devotion service, picks the starting month, builds the header and grid, and draws the
 * month once. The year and month live in fields of the parent view and are shared by moveMonth,
 * articlesOf, showDay and the grid adapter, so changing them and then calling moveMonth(0) or
 * notifying the adapter is what redraws. selectedDay is the highlighted day, 0 when the shown
 * month has no article.
 */
package common;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.beltelix.app.lib.businesslayer.ArticleOrderType;
import com.beltelix.app.lib.businesslayer.DevotionArticleEntity;
import com.beltelix.app.wedevotebible.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * A month grid of the category's articles: days that have an article are marked, a tap on one
 * lists its titles, and the arrows change the month. Without a date it opens on the month of
 * the newest article.
 */
public class ArticleIndexCalendarView extends ArticleIndexView {
    private final ArrayList<DevotionArticleEntity> articles = new ArrayList<>();
    private TextView monthView;
    private TextView dayView;
    private GridView gridView;
    private int selectedDay;

    public ArticleIndexCalendarView(Activity activity) {
        super(activity);
    }

    @Override
    protected View createContentView() {
        ArrayList<DevotionArticleEntity> page;
        // Each request uses the number of articles loaded so far as its offset and stops at a null
        // or empty page, so the whole category ends up in memory in ascending order.
        while ((page = AppServices.getDevotionManager().getDevotionArticleEntityList(categoryId, ArticleOrderType.ASC, articles.size())) != null
                && !page.isEmpty()) {
            articles.addAll(page);
        }
        // Only an unset or invalid year or month is replaced; a valid preset month is kept even if
        // it has no article.
        if (year <= 0 || month < 1 || month > 12) {
            Calendar today = Calendar.getInstance();
            year = today.get(Calendar.YEAR);
            month = today.get(Calendar.MONTH) + 1;
            // When there are articles, the month of the last one in ascending order replaces
            // today's month; with none, today's month stays.
            if (!articles.isEmpty()) {
                DevotionArticleEntity last = articles.get(articles.size() - 1);
                year = last.getDateYear();
                month = last.getDateMonth();
            }
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.article_index_calendar_layout, null);
        monthView = view.findViewById(R.id.article_calendar_month_TextView);
        dayView = view.findViewById(R.id.article_calendar_day_TextView);
        gridView = view.findViewById(R.id.article_calendar_GridView);
        view.findViewById(R.id.article_calendar_prev_TextView).setOnClickListener(v -> moveMonth(-1));
        view.findViewById(R.id.article_calendar_next_TextView).setOnClickListener(v -> moveMonth(1));
        gridView.setAdapter(new MonthAdapter());
        // moveMonth(0) only normalizes and draws the chosen month.
        moveMonth(0);
        return view;
    }

    private void moveMonth(int step) {
        month += step;
        // Wraps across years: month 1 with step -1 becomes month 12 of the previous year, and
        // month 12 with step 1 becomes month 1 of the next.
        if (month < 1) { month = 12; year--; }
        if (month > 12) { month = 1; year++; }
        monthView.setText(activity.getString(R.string.devotion_month_title, year, month));
        selectedDay = 0;
        // The loop keeps the day of the last matching article, so the month opens on its last
        // article day; with no article it stays 0 and showDay shows the empty text.
        for (DevotionArticleEntity a : articlesOf(0)) selectedDay = a.getDateDay();
        showDay(selectedDay);
    }

    /** The month's articles on that day, or on any day when day is 0. */
    private ArrayList<DevotionArticleEntity> articlesOf(int day) {
        ArrayList<DevotionArticleEntity> list = new ArrayList<>();
        for (DevotionArticleEntity a : articles) {
            // A linear scan over all articles; day 0 matches any day of the current month.
            if (a.getDateYear() == year && a.getDateMonth() == month && (day == 0 || a.getDateDay() == day)) list.add(a);
        }
        return list;
    }

    private void showDay(int day) {
        selectedDay = day;
        StringBuilder text = new StringBuilder();
        for (DevotionArticleEntity a : articlesOf(day)) {
            text.append(activity.getString(R.string.devotion_article_date, year, month, a.getDateDay()))
                    .append("  ").append(a.getArticleTitle()).append('\n');
        }
        // trim drops the final line break; with day 0 the month-empty string is shown instead of a
        // list.
        dayView.setText(day == 0 ? activity.getString(R.string.devotion_month_empty) : text.toString().trim());
        ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
    }

    /** Seven weekday labels, blanks up to the first day, then the days of the month. */
    private class MonthAdapter extends BaseAdapter {
        private int firstCell() {
            Calendar c = Calendar.getInstance();
            c.set(year, month - 1, 1);
            // Seven header cells come first, then one blank per weekday before the 1st, with
            // Sunday (DAY_OF_WEEK 1) giving none. A month starting on Wednesday (4) gives 10, so
            // positions 7 to 9 are blank.
            return 7 + c.get(Calendar.DAY_OF_WEEK) - 1;
        }

        @Override
        public int getCount() {
            Calendar c = Calendar.getInstance();
            c.set(year, month - 1, 1);
            // The cell total is header, blanks and days: 10 + 31 = 41 for a 31-day month starting
            // on Wednesday.
            return firstCell() + c.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
            cell.setGravity(Gravity.CENTER);
            // 36 dp converted to pixels with the screen density.
            cell.setHeight((int) (36 * activity.getResources().getDisplayMetrics().density));
            // Recycled cells keep their old listener, background and colour, so all three are
            // reset before the cell is filled.
            cell.setOnClickListener(null);
            cell.setBackgroundColor(0);
            cell.setTextColor(activity.getResources().getColor(R.color.devotion_calendar_text));
            // In the Wednesday example, position 10 gives day 1; header and blank positions give
            // values below 1.
            int day = position - firstCell() + 1;
            if (position < 7) {
                // The week-day label array needs seven entries in Sunday-first order to line up
                // with the blanks.
                cell.setText(activity.getResources().getStringArray(R.array.devotion_week_days)[position]);
            } else if (day < 1) {
                cell.setText("");
            } else {
                cell.setText(String.valueOf(day));
                // Only days with an article get a colour and a click; a tap selects that day,
                // lists its articles and redraws the grid.
                if (!articlesOf(day).isEmpty()) {
                    boolean selected = day == selectedDay;
                    cell.setBackgroundColor(activity.getResources().getColor(
                            selected ? R.color.devotion_calendar_selected : R.color.devotion_calendar_article_day));
                    if (selected) cell.setTextColor(0xFFFFFFFF);
                    cell.setOnClickListener(v -> showDay(day));
                }
            }
            return cell;
        }
    }
}
