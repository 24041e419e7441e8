/*
 * Drives the favourite-articles screen under Robolectric by tapping views by id and reading the
 * list's adapter for titles, then checks edit mode, selection, delete confirmation and back
 * handling. JUnit makes a new instance for every test method, so each test gets its own controller
 * and activity. titles() and row() both read the adapter as it stands, so a row is found by the
 * current position of its title. deleteConfirmed() chains the delete click, the dialog's positive
 * button and a pump of the main looper.
 */
package com.beltelix.app.wedevotebible.user

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.beltelix.app.wedevotebible.R
import com.beltelix.app.wedevotebible.user.Favorite.FavoriteArticleActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FavoriteArticleActivityTest {
    private val controller = Robolectric.buildActivity(FavoriteArticleActivity::class.java).setup()
    private val activity = controller.get()
    /**
     * A getter, so the ListView is looked up again on every access and always belongs to the
     * current activity.
     */
    private val list get() = activity.findViewById<ListView>(R.id.favorite_items_ListView)

    /**
     * Each adapter item is cast to the favourite entity; any other item type makes the cast throw.
     */
    private fun titles() = (0 until list.adapter.count).map { (list.adapter.getItem(it) as com.beltelix.app.lib.businesslayer.FavouriteArticleEntity).articleTitle }
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun click(id: Int) = activity.findViewById<View>(id).performClick()
    /**
     * The position comes from titles() at call time, so it follows the list after earlier
     * deletions.
     */
    private fun row(title: String) = list.adapter.getView(titles().indexOf(title), null, list)

    private fun deleteConfirmed() {
        click(R.id.favorite_delete_TextView)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idles the main looper and sleeps in turns, 50 rounds of 20 ms or about one second in
        // all, so that work posted back after the delete has time to land before the asserts.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    @Test
    fun twoSelectedFavouritesAreDeletedAfterTheConfirm() {
        // These five titles are the starting favourites, in adapter order.
        assertEquals(listOf("祷告的力量", "什么是圣洁？", "怎样读圣经？", "盼望不至羞耻", "安息在主里"), titles())
        click(R.id.favorite_TextView_Edit)
        assertEquals("完成", text(R.id.favorite_TextView_Edit))
        row("安息在主里").performClick()
        row("怎样读圣经？").performClick()
        deleteConfirmed()
        // Only the two tapped titles are gone and the other three keep their order; the delete
        // also ends edit mode and hides the bottom bar.
        assertEquals(listOf("祷告的力量", "什么是圣洁？", "盼望不至羞耻"), titles())
        assertEquals("编辑", text(R.id.favorite_TextView_Edit))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.favorite_bottom_layout).visibility)
    }

    @Test
    fun selectAllTogglesAndDeletingAllShowsTheEmptyView() {
        click(R.id.favorite_TextView_Edit)
        // Select all is a toggle whose label switches on each tap, so after the third tap
        // everything is selected again.
        click(R.id.favorite_select_all_TextView)
        assertEquals("取消全选", text(R.id.favorite_select_all_TextView))
        click(R.id.favorite_select_all_TextView)
        assertEquals("全选", text(R.id.favorite_select_all_TextView))
        // With nothing selected, delete shows a toast instead of the confirmation dialog.
        click(R.id.favorite_delete_TextView)
        assertEquals("请先选择", ShadowToast.getTextOfLatestToast())
        click(R.id.favorite_select_all_TextView)
        deleteConfirmed()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.favorite_no_data_layout).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.favorite_TextView_Edit).visibility)
        // the store keeps the deletion: a new screen is empty too
        val again = Robolectric.buildActivity(FavoriteArticleActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.favorite_no_data_layout).visibility)
    }

    @Test
    fun backLeavesEditModeBeforeClosing() {
        click(R.id.favorite_TextView_Edit)
        // The first back only leaves edit mode. The second finishes the screen with no result set,
        // so the default RESULT_CANCELED remains.
        activity.onBackPressed()
        assertEquals("编辑", text(R.id.favorite_TextView_Edit))
        activity.onBackPressed()
        assertEquals(true, activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
