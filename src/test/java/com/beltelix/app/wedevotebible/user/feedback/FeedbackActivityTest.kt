/*
 * Tests the feedback screen against FeedbackServer, covering sending, input limits, offline
 * drafts, closing the screen mid-send and copying the support email. send() clicks the send view,
 * then pumps the main looper until the activity finishes or about two seconds pass. Callers
 * therefore check isFinishing to tell success from failure. History and drafts are checked by
 * opening a second activity after the first, so both must outlive the activity that wrote them.
 */
package com.beltelix.app.wedevotebible.user.feedback

import android.content.ClipboardManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnetec.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import server.FeedbackServer
import android.app.AlertDialog

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun open() = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()

    private fun FeedbackActivity.type(text: String) = findViewById<EditText>(R.id.feedback_EditText).setText(text)

    private fun FeedbackActivity.send() {
        findViewById<TextView>(R.id.feedback_send_textView).performClick()
        // Pumps up to 100 rounds of idle and a 20 ms sleep. It returns early once the send has
        // finished the screen; otherwise it falls through with the screen still open.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (isFinishing) return
            Thread.sleep(20)
        }
    }

    @Test
    fun sentFeedbackGoesToTheServerAndAppearsInTheHistory() {
        val first = open()
        first.type("希望增加夜间朗读")
        first.send()
        assertTrue(first.isFinishing)
        // received() lists the texts that reached the server.
        assertTrue(FeedbackServer.received().contains("希望增加夜间朗读"))

        val again = open()
        val list = again.findViewById<RecyclerView>(R.id.feedback_listView)
        assertEquals(1, list.adapter!!.itemCount)
        list.measure(0, 0); list.layout(0, 0, 480, 800)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("希望增加夜间朗读", row.findViewById<TextView>(R.id.feedback_item_message_TextView).text.toString())
        // After a successful send, the next screen starts with an empty draft.
        assertEquals("", again.findViewById<EditText>(R.id.feedback_EditText).text.toString())
    }

    @Test
    fun emptyOrTooLongTextIsRefused() {
        val activity = open()
        val send = activity.findViewById<TextView>(R.id.feedback_send_textView)
        assertFalse(send.isEnabled)
        // Spaces, an ideographic space and a newline: text that is only whitespace counts as
        // empty, so send stays disabled.
        activity.type("  \u3000\n")
        assertFalse(send.isEnabled)
        // performClick reaches the click listener even on a disabled view, so the empty-content
        // tip is still shown.
        send.performClick()
        assertEquals(app.getString(R.string.feedback_empty_content_tip), ShadowToast.getTextOfLatestToast())
        activity.type("好")
        assertTrue(send.isEnabled)
        // 1000 characters is over the limit, so send turns disabled and the too-long tip appears
        // while typing.
        activity.type("好".repeat(1000))
        assertFalse(send.isEnabled)
        assertEquals(app.getString(R.string.feedback_content_too_long_tip), ShadowToast.getTextOfLatestToast())
        // Shows that no blank message ever reached the server.
        assertTrue(FeedbackServer.received().none { it.isBlank() })
    }

    @Test
    fun offlineSendKeepsTheTextForNextTime() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the send fails with the network tip, and the typed text is kept
        // as the draft for the next screen.
        shadowOf(cm).setActiveNetworkInfo(null)
        val activity = open()
        activity.type("离线时写的反馈")
        activity.send()
        assertEquals(app.getString(R.string.feedback_network_error_tip), ShadowToast.getTextOfLatestToast())
        assertFalse(FeedbackServer.received().contains("离线时写的反馈"))
        assertEquals("离线时写的反馈", open().findViewById<EditText>(R.id.feedback_EditText).text.toString())
    }

    @Test
    fun aSendCutShortByClosingTheScreenIsNoFailure() {
        val controller = Robolectric.buildActivity(FeedbackActivity::class.java).setup()
        controller.get().type("关屏时的反馈")
        controller.get().findViewById<TextView>(R.id.feedback_send_textView).performClick()
        // The screen is taken down while the send is still in progress. The idles afterwards let
        // any posted result arrive, and no toast may appear.
        controller.pause().stop().destroy()
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun supportEmailDialogCopiesTheAddress() {
        val activity = open()
        activity.findViewById<TextView>(R.id.feedback_back_email_TextView).performClick()
        // The positive button copies the address, which is compared with the string resource
        // rather than a literal.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(app.getString(R.string.feedback_email_address), clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(app.getString(R.string.feedback_copy_success_tip), ShadowToast.getTextOfLatestToast())
    }
}
