/*
 * A titled message dialog built from a small model. Setting a copy action on the model before the
 * dialog is built adds a copy button.
 */
package app.list

import android.app.Activity
import android.app.AlertDialog
import com.pelnetec.R

class CommonDialogModel(val title: String, val message: String) {
    var onCopyClick: (() -> Unit)? = null
        private set

    fun setOnCopyClick(onCopy: () -> Unit) {
        onCopyClick = onCopy
    }
}

/** A message dialog with a copy button (when the model has a copy action) and a close button. */
class CommonDialog(activity: Activity, model: CommonDialogModel) : AlertDialog(activity) {
    init {
        setTitle(model.title)
        setMessage(model.message)
        // The copy button exists only if onCopyClick was set by this point. Setting it on the
        // model later does not add the button.
        model.onCopyClick?.let { onCopy -> setButton(BUTTON_POSITIVE, activity.getString(R.string.feedback_copy)) { _, _ -> onCopy() } }
        // The cancel handler is empty, so pressing cancel only closes the dialog.
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.cancel)) { _, _ -> }
    }
}
