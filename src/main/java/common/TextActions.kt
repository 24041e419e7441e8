/*
 * Kotlin top-level helpers that use the application context from APP, so they work without a
 * screen. They copy plain text, show a toast, find the Activity behind a context, and supply the
 * selection toolbar's texts.
 */
package common

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.widget.Toast
import com.beltelix.app.wedevotebible.R
import com.beltelix.app.wedevotebible.base.APP

/** Puts the text on the clipboard. */
fun copyText(text: String) {
    val clipboard = APP.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
}

/** A toast, long or short. */
fun showMessage(msg: String, long: Boolean) {
    Toast.makeText(APP.context, msg, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}

/** The Activity behind this context, unwrapping ContextWrappers; null when there is none. */
fun Context.getActivityCompat(): Activity? {
    var context: Context? = this
    // Wrapped contexts are peeled one baseContext at a time. The loop stops at the first context
    // that is not a ContextWrapper and then returns null.
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

/** Texts of the article view's selection toolbar. */
object LocalStrings {
    /**
     * These are getters, so each access reads the resource again rather than keeping a value from
     * the first read.
     */
    val ArticleCopySelection: String get() = APP.context.getString(R.string.article_copy_selection)
    val ArticleShareSelection: String get() = APP.context.getString(R.string.article_share_selection)
    val ArticleNothingCopied: String get() = APP.context.getString(R.string.article_nothing_copied)
}
