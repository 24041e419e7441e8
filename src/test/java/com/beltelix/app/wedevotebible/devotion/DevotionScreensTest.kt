/*
 * Exercises the devotion screens: the paged article list in both orders and at its end, and the
 * index screen in its calendar and list forms. The list tests keep moving the selection to the
 * last row and idling the main looper so the activity loads the next page. They stop when a pass
 * adds no rows. Rows are compared as zero-padded date strings, so string order equals date order.
 * The index tests start the activity with chosen extras and read or tap its views and grid cells.
 */
package com.beltelix.app.wedevotebible.devotion

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import com.beltelix.app.lib.businesslayer.DevotionArticleEntity
import com.beltelix.app.wedevotebible.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DevotionScreensTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Formats each entity as year-month-day with month and day padded to two digits, so sorting
     * the strings sorts the dates.
     */
    private fun dates(list: ListView) = (0 until list.adapter.count).map {
        (list.adapter.getItem(it) as DevotionArticleEntity).run { "%d-%02d-%02d".format(dateYear, dateMonth, dateDay) }
    }

    /** Shows the last row until no more articles come; the pages of the list it ended with. */
    private fun scrollToEnd(list: ListView): List<String> {
        // Starting at -1 makes the loop run at least once, even when the adapter starts with 0
        // rows.
        var count = -1
        while (count != list.adapter.count) {
            count = list.adapter.count
            list.setSelection(count - 1)
            // Re-lays out the list at its current size so the new selection counts as shown, and
            // idle lets any page load finish; an unchanged count ends the loop.
            list.layout(0, 0, list.width, list.height)
            idle()
        }
        return dates(list)
    }

    private fun articleList(categoryId: Int, order: Int) = Robolectric.buildActivity(DevotionArticleListActivity::class.java,
        Intent().putExtra("categoryId", categoryId).putExtra("directoryOrder", order).putExtra("categoryName", "灵修")).setup().get()

    @Test
    fun articleListPagesToTheEndInBothOrders() {
        val asc = articleList(1, 1)
        val ascDates = scrollToEnd(asc.listView)
        assertEquals(22, ascDates.size)
        assertEquals("2026-11-22", ascDates.first())
        // Ascending order must already be sorted, and the descending run must be its exact reverse
        // across all 22 rows.
        assertEquals(ascDates.sorted(), ascDates)
        val desc = scrollToEnd(articleList(1, 0).listView)
        assertEquals(ascDates.reversed(), desc)
    }

    @Test
    fun pagingEndsOnAnEmptyPageAndANegativeCategoryLoadsNothing() {
        val activity = articleList(2, 0)
        assertEquals(12, scrollToEnd(activity.listView).size)
        // Showing the last row again after the end must not fetch another page, so the backing
        // list stays at 12.
        activity.listView.setSelection(11); idle()
        assertEquals(12, activity.articleList.size)
        // A negative category never gets an adapter set.
        assertNull(articleList(-1, 0).listView.adapter)
    }

    private fun index(vararg extras: Pair<String, Any>): ArticleIndexActivity {
        val intent = Intent()
        // Intent extras are typed, so each value goes through the overload of its own type;
        // anything that is neither Int nor Boolean must be a String, or the cast fails.
        extras.forEach { (k, v) -> if (v is Int) intent.putExtra(k, v) else if (v is Boolean) intent.putExtra(k, v) else intent.putExtra(k, v as String) }
        return Robolectric.buildActivity(ArticleIndexActivity::class.java, intent).setup().get()
    }

    /**
     * Collects TextView texts depth first, in child order.
     */
    private fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    @Test
    fun calendarCategoryShowsItsMonthWithTheDaysThatHaveArticles() {
        val activity = index("categoryId" to 1)
        assertEquals("每日灵修", activity.findViewById<TextView>(R.id.comm_top_title_TextView).text)
        val month = activity.findViewById<TextView>(R.id.article_calendar_month_TextView)
        assertEquals("2026年12月", month.text)
        assertEquals("2026-12-18  智慧的开端", activity.findViewById<TextView>(R.id.article_calendar_day_TextView).text)
        val grid = activity.findViewById<GridView>(R.id.article_calendar_GridView)
        // Builds every grid cell and takes the first one showing 2.
        val day2 = (0 until grid.adapter.count).map { grid.adapter.getView(it, null, grid) }.first { (it as TextView).text == "2" }
        day2.performClick()
        assertEquals("2026-12-02  忍耐到底", activity.findViewById<TextView>(R.id.article_calendar_day_TextView).text)
        // Two steps back from the opening month reach a month with no articles.
        activity.findViewById<View>(R.id.article_calendar_prev_TextView).performClick()
        activity.findViewById<View>(R.id.article_calendar_prev_TextView).performClick()
        assertEquals("2026年10月", month.text)
        assertEquals("本月没有文章", activity.findViewById<TextView>(R.id.article_calendar_day_TextView).text)
        // Year and month extras override the month the calendar opens on.
        val given = index("categoryId" to 1, "categoryYear" to 2026, "categoryMonth" to 11)
        assertEquals("2026年11月", given.findViewById<TextView>(R.id.article_calendar_month_TextView).text)
    }

    @Test
    fun listCategoryShowsItsArticlesAndTheNameExtraIsTheTitle() {
        val activity = index("categoryId" to 2)
        val rows = texts(activity.contentLayout)
        assertEquals("信仰问答", activity.findViewById<TextView>(R.id.comm_top_title_TextView).text)
        assertEquals("什么是永生？", rows.first())
        val named = index("categoryId" to 2, "categoryName" to "问答", "isCalendarRelate" to false, "directoryOrder" to 1)
        assertEquals("问答", named.findViewById<TextView>(R.id.comm_top_title_TextView).text)
        assertEquals("什么是恩典？", texts(named.contentLayout).first())
    }
}
