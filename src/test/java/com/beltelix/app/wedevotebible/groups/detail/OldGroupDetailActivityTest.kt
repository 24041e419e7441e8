/*
 * Tests the older group detail screen with the same GroupServer fixture and GroupScreenDriver.
 * Plans are split into Ongoing and Finished tabs, so a finished plan appears only after its tab is
 * chosen. The invite panel offers group chat sharing only to an owner. Joining mode titles the
 * screen, accepts an invitation on the server, and then clears the title. Joining a group the user
 * is already in shows the server's message and keeps the screen.
 */
package com.beltelix.app.wedevotebible.groups.detail

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.beltelix.app.wedevotebible.groups.invite.GroupChatShareActivity
import com.pelnetec.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import server.GroupServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class OldGroupDetailActivityTest {
    @Before
    fun freshServer() = GroupServer.reset()

    private fun start(intent: Intent): Pair<OldGroupDetailActivity, GroupScreenDriver> {
        val activity = Robolectric.buildActivity(OldGroupDetailActivity::class.java, intent).setup().get()
        return activity to GroupScreenDriver(activity).also { it.idle() }
    }

    @Test
    fun memberSeesTabsSharesAndQuits() {
        val (activity, screen) = start(Intent().putExtra("groupId", "g2"))
        assertTrue(screen.texts().containsAll(listOf("Youth Fellowship", "Ongoing", "Finished", "Proverbs in a Month", "Ruth")))
        // Genesis sits under Finished, so it is hidden while Ongoing is shown.
        assertFalse("Genesis" in screen.texts())
        screen.click("Finished")
        assertTrue("Genesis" in screen.texts())

        activity.findViewById<View>(R.id.group_detail_invite_ImageView).performClick()
        assertFalse("Share to group chat" in screen.texts())
        screen.click("QR code")
        assertTrue("Scan to join the group" in screen.texts())
        screen.click("×")

        activity.findViewById<View>(R.id.group_detail_more_ImageView).performClick()
        // The click result is not asserted; a missing label shows up only as no confirm dialog
        // following.
        GroupScreenDriver.clickView(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, "Quit group")
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        screen.idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun ownerSharesToGroupChat() {
        val (activity, screen) = start(Intent().putExtra("groupId", "g1"))
        activity.findViewById<View>(R.id.group_detail_invite_ImageView).performClick()
        screen.click("Share to group chat")
        assertEquals(GroupChatShareActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun joiningModeAcceptsAnInvitation() {
        val (activity, screen) = start(Intent().putExtra("joinGroup", true).putExtra("groupId", "g4").putExtra("messageId", "m1"))
        assertEquals("Join group", activity.findViewById<TextView>(R.id.comm_top_title_TextView).text)
        screen.click("Join")
        assertTrue(GroupServer.get().groupDetail("g4").contains("\"roleType\":\"Member\""))
        // After joining, the title goes blank rather than keeping the joining title.
        assertEquals("", activity.findViewById<TextView>(R.id.comm_top_title_TextView).text)
    }

    @Test
    fun joiningTwiceShowsTheServersError() {
        // The server already counts the user in g1, so Join must fail with its message.
        val (activity, screen) = start(Intent().putExtra("joinGroup", true).putExtra("groupId", "g1"))
        screen.click("Join")
        assertEquals("You are already a member of this group.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertFalse(activity.isFinishing)
    }
}
