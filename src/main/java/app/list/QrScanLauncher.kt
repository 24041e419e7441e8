/*
 * Starts the QR scanner and waits for its result.
 */
package app.list

import android.app.Activity
import android.content.Intent
import scanner.QrScanActivity

/** Opens the QR scanner; it answers the caller's onActivityResult with the code's text in extra "qrCode". */
object QrScanLauncher {
    /**
     * Callers compare requestCode with this constant in onActivityResult to recognise the
     * scanner's answer.
     */
    const val REQUEST_CODE = 0x51

    fun launch(activity: Activity) = activity.startActivityForResult(Intent(activity, QrScanActivity::class.java), REQUEST_CODE)
}
