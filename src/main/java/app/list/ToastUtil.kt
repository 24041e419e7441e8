/*
 * Thin wrappers that route toasts to DialogUtils, open or finish an activity from the given one,
 * and copy text through the system clipboard service.
 */
package app.list

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import com.beltelix.app.wedevotebible.base.APP
import common.DialogUtils

/** Toasts, the clipboard and opening or closing a screen. */
object ToastUtil {
    fun showToast(text: String, isLong: Boolean) = DialogUtils.showToast(text, isLong)

    /**
     * Same call as showToast; either name gives the same toast.
     */
    fun show(text: String, isLong: Boolean) = DialogUtils.showToast(text, isLong)

    fun finishActivity(activity: Activity) = activity.finish()

    fun openActivity(activity: Activity, cls: Class<*>) = activity.startActivity(Intent(activity, cls))

    fun copyToClipboard(text: String) {
        val clipboard = APP.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The text doubles as the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    }
}
