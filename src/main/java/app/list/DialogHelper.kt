/*
 * Shows a confirm dialog with two buttons.
 */
package app.list

import android.app.Activity
import android.app.AlertDialog
import com.pelnetec.R

object DialogHelper {
    fun showConfirmDialog(activity: Activity, title: String, message: String, onConfirm: () -> Unit) {
        // Only the positive button runs onConfirm. Cancel closes the dialog with no callback.
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.confirm) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
