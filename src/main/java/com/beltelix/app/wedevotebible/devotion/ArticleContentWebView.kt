/*
 * Wraps every action-mode callback the WebView starts so that Copy and Share clicks are handled
 * here, while all lifecycle calls and other items still reach the original callback. A matching
 * click triggers an asynchronous JavaScript read of the current selection. The JSON-encoded result
 * is decoded and then passed, on the view's queue, to the clipboard or to onSelectionShare. The
 * action mode is finished afterwards. A blank selection shows a message instead.
 */
package com.beltelix.app.wedevotebible.devotion

import common.LocalStrings
import common.copyText
import common.getActivityCompat
import common.showMessage

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.graphics.Rect

import org.json.JSONTokener

/**
 * WebView whose text-selection toolbar handles Copy and Share itself by reading the
 * selected text through JavaScript; all other toolbar items go to the original callback.
 */
class ArticleContentWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    /**
     * Set by the host to receive the shared text. If it is null, Share still consumes the click
     * and closes the mode but does nothing with the text.
     */
    var onSelectionShare: ((Activity, String) -> Unit)? = null

    override fun startActionMode(callback: ActionMode.Callback): ActionMode? =
        super.startActionMode(wrapCallback(callback))

    override fun startActionMode(callback: ActionMode.Callback, type: Int): ActionMode? =
        super.startActionMode(wrapCallback(callback), type)

    /**
     * The Callback2 branch keeps onGetContentRect forwarded to the original callback, which a
     * plain Callback wrapper would drop.
     */
    private fun wrapCallback(callback: ActionMode.Callback): ActionMode.Callback =
        if (callback is ActionMode.Callback2) {
            object : ActionMode.Callback2() {
                override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean =
                    callback.onCreateActionMode(mode, menu)

                override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean =
                    callback.onPrepareActionMode(mode, menu)

                override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean =
                    dispatchActionItem(mode, item, callback)

                override fun onDestroyActionMode(mode: ActionMode?) =
                    callback.onDestroyActionMode(mode)

                override fun onGetContentRect(mode: ActionMode, view: View, outRect: Rect) =
                    callback.onGetContentRect(mode, view, outRect)
            }
        } else {
            object : ActionMode.Callback {
                override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean =
                    callback.onCreateActionMode(mode, menu)

                override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean =
                    callback.onPrepareActionMode(mode, menu)

                override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean =
                    dispatchActionItem(mode, item, callback)

                override fun onDestroyActionMode(mode: ActionMode?) =
                    callback.onDestroyActionMode(mode)
            }
        }

    /** Handles the Copy and Share items here; any other item goes to [delegate]. */
    private fun dispatchActionItem(
        mode: ActionMode?,
        item: MenuItem?,
        delegate: ActionMode.Callback
    ): Boolean = when {
        // Returns true right away, even though the text arrives later. The mode is finished inside
        // requestSelection once the text has been used, not here.
        isCopyItem(item) -> {
            requestSelection(mode) { copyToClipboard(it) }
            true
        }
        isShareItem(item) -> {
            requestSelection(mode) { shareSelection(it) }
            true
        }
        else -> delegate.onActionItemClicked(mode, item)
    }

    private fun requestSelection(mode: ActionMode?, block: (String) -> Unit) {
        // evaluateJavascript delivers the script result JSON-encoded, so a selection of hello
        // arrives as "hello" with the quotes included.
        evaluateJavascript(JS_GET_SELECTION) { raw ->
            post {
                block(decodeJsString(raw))
                mode?.finish()
            }
        }
    }

    private fun decodeJsString(raw: String?): String {
        // A missing result and a JSON null both become empty, which the callers report as nothing
        // copied.
        if (raw == null || raw == "null") return ""
        // The as? cast turns any non-string JSON value into empty, and parse errors also yield
        // empty instead of throwing.
        return try {
            (JSONTokener(raw).nextValue() as? String).orEmpty()
        } catch (e: Exception) {
            ""
        }
    }

    private fun isCopyItem(item: MenuItem?): Boolean {
        if (item == null) return false
        // When the id differs, the title is compared with both the platform copy label and the
        // app's own copy label.
        if (item.itemId == android.R.id.copy) return true
        val title = item.title?.toString() ?: return false
        return title == context.getString(android.R.string.copy) ||
            title == LocalStrings.ArticleCopySelection
    }

    private fun isShareItem(item: MenuItem?): Boolean {
        if (item == null) return false
        // Share falls back to the app's own label only, with no platform label comparison.
        if (item.itemId == android.R.id.shareText) return true
        val title = item.title?.toString() ?: return false
        return title == LocalStrings.ArticleShareSelection
    }

    private fun copyToClipboard(text: String) {
        if (text.isBlank()) {
            showMessage(LocalStrings.ArticleNothingCopied, false)
            return
        }
        copyText(text)
    }

    private fun shareSelection(text: String) {
        if (text.isBlank()) {
            showMessage(LocalStrings.ArticleNothingCopied, false)
            return
        }
        // If no Activity can be found behind the context, the share is silently skipped.
        val activity = context.getActivityCompat() ?: return
        onSelectionShare?.invoke(activity, text)
    }

    companion object {
        private const val JS_GET_SELECTION = "window.getSelection().toString()"
    }
}
