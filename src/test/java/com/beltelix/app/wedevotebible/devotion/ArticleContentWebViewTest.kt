/*
 * Drives the selection toolbar of the article web view. Each tap starts an action mode, adds the
 * given item id to its menu and fires it. It then answers the JavaScript the view evaluated with a
 * JSON-quoted string, as the page would. Copy must put the unquoted text on the clipboard, and
 * share must pass the activity and text to onSelectionShare. An empty or null selection must only
 * raise a toast.
 */
package com.beltelix.app.wedevotebible.devotion

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ArticleContentWebViewTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val webView = ArticleContentWebView(activity).also { activity.setContentView(it) }
    /**
     * Filled only by the share callback, so it stays null when a share is refused.
     */
    private var shared: String? = null

    /** Opens the selection toolbar, taps the item, and lets the page answer with the selection. */
    private fun tap(itemId: Int, selection: String) {
        val mode = webView.startActionMode(object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu) = true
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false
            override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = false
            override fun onDestroyActionMode(mode: ActionMode) {}
        })!!
        mode.menu.add(0, itemId, 0, "item")
        mode.menu.performIdentifierAction(itemId, 0)
        // The value arrives JSON-encoded, as evaluateJavascript delivers it: a selection comes
        // wrapped in quotes and an absent one as the bare word null.
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue(selection)
        // Lets clipboard, toast or callback work posted to the main thread run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun clipboard() = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.text?.toString()

    @Test
    fun copyPutsTheSelectionOnTheClipboardAndShareHandsItOn() {
        webView.onSelectionShare = { a, text -> assertEquals(activity, a); shared = text }
        tap(android.R.id.copy, "\"恩典够用\"")
        assertEquals("window.getSelection().toString()", shadowOf(webView).lastEvaluatedJavascript)
        assertEquals("恩典够用", clipboard())
        tap(android.R.id.shareText, "\"凡事谢恩\"")
        assertEquals("凡事谢恩", shared)
    }

    @Test
    fun anEmptySelectionShowsTheMessage() {
        webView.onSelectionShare = { _, text -> shared = text }
        tap(android.R.id.copy, "\"\"")
        assertEquals("没有选中任何文字", ShadowToast.getTextOfLatestToast())
        assertNull(clipboard())
        tap(android.R.id.shareText, "null")
        assertNull(shared)
        // One toast for each refused tap: the empty copy and the null share.
        assertEquals(2, shadowOf(activity.application).shownToasts.size)
    }
}
