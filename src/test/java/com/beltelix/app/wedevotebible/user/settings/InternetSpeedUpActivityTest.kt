/*
 * Tests the network speed-up screen, where servers are added by scanning a QR code and the
 * selected one is connected through SpeedUpService. scan() clicks the last list row, which is the
 * add entry, and runs the QrScanActivity it started with the code typed in. It then feeds the
 * scanner's result back to the screen. Connection state is read from SpeedUpService.currentState,
 * stored servers from Services.serverStore, and the selected server from the speed_up_server
 * preference.
 */
package com.beltelix.app.wedevotebible.user.settings

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.list.Services
import app.list.SpeedUpService
import app.list.SpeedUpState
import com.pelnetec.R
import com.ralterix.lib.tools.singleton.SPSingleton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import scanner.QrScanActivity

@RunWith(RobolectricTestRunner::class)
class InternetSpeedUpActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built for each test instance, so every test gets its own screen.
     */
    private val activity = Robolectric.buildActivity(InternetSpeedUpActivity::class.java).setup().get()
    private val list get() = activity.findViewById<RecyclerView>(R.id.speed_up_list)

    private fun row(position: Int): View {
        // The 2000-pixel height gives every row a view holder, including the add row at the end.
        list.measure(0, 0); list.layout(0, 0, 480, 2000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps the "scan to add" row, shows the code to the scanner stand-in and hands its answer back. */
    private fun scan(code: String) {
        // The add row is always last, so its position follows the number of stored servers.
        val addRow = row(list.adapter!!.itemCount - 1)
        addRow.findViewById<TextView>(R.id.server_item_choose_TextView).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(QrScanActivity::class.java.name, started.intent.component!!.className)
        val scanner = Robolectric.buildActivity(QrScanActivity::class.java, started.intent).setup().get()
        scanner.findViewById<EditText>(R.id.qr_scan_text_EditText).setText(code)
        scanner.findViewById<View>(R.id.qr_scan_ok_Button).performClick()
        // The scanner's result code and intent are delivered as if the scanner had returned to
        // startActivityForResult.
        shadowOf(activity).receiveResult(started.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
    }

    private fun waitForConnection() {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            // Returns as soon as the state leaves CONNECTING, after about two seconds at most (100
            // × 20 ms).
            if (SpeedUpService.currentState != SpeedUpState.CONNECTING) return
            Thread.sleep(20)
        }
    }

    @Test
    fun scannedServerIsAddedSelectedAndConnects() {
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.speed_up_empty_layout).visibility)
        // A code is a name and a key separated by a colon; the key becomes the selected server in
        // preferences.
        scan("家里:wdbHomeProxy2026")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.speed_up_empty_layout).visibility)
        assertEquals("wdbHomeProxy2026", SPSingleton.getInstance().getString("speed_up_server"))
        waitForConnection()
        assertEquals(SpeedUpState.CONNECTED, SpeedUpService.currentState)
        val server = row(0)
        assertEquals("家里", server.findViewById<TextView>(R.id.server_item_title_TextView).text.toString())
        assertEquals(app.getString(R.string.speed_up_connected), server.findViewById<TextView>(R.id.server_item_status_TextView).text.toString())
    }

    @Test
    fun unknownKeyFailsAndBadCodesAreRefused() {
        scan("教会:notServedKey99")
        waitForConnection()
        assertEquals(SpeedUpState.FAILED, SpeedUpService.currentState)
        // A three-character key, a code with no separator and one with several separators are each
        // refused with the invalid-code toast.
        for (code in listOf("短:abc", "no-separator-here", "a:b:c:ddddddddd")) {
            scan(code)
            assertEquals(app.getString(R.string.speed_up_invalid_qr), ShadowToast.getTextOfLatestToast())
        }
        // Refused codes add nothing, so only the valid scan whose connection failed is stored.
        assertEquals(listOf("notServedKey99"), Services.serverStore.all().map { it.key })
    }

    @Test
    fun deleteAsksThenRemovesAndSelectsTheNextServer() {
        scan("家里:wdbHomeProxy2026")
        scan("教会:church-lan-01")
        row(0).findViewById<View>(R.id.server_item_close_ImageView).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.speed_up_dialog_message), shadowOf(dialog).message.toString())
        // Choosing the negative button keeps both servers.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, Services.serverStore.all().size)
        row(0).findViewById<View>(R.id.server_item_close_ImageView).performClick()
        // Confirming removes the first server; the remaining one becomes the selection and
        // connects.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("church-lan-01"), Services.serverStore.all().map { it.key })
        assertEquals("church-lan-01", SPSingleton.getInstance().getString("speed_up_server"))
        waitForConnection()
        assertEquals(SpeedUpState.CONNECTED, SpeedUpService.currentState)
    }
}
