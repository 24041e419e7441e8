/*
 * Tests the Compose group detail screen against the in-process GroupServer, which is reset before
 * each test so earlier joins or quits cannot leak. Each test starts the activity with string or
 * boolean extras and drives the Compose content through GroupScreenDriver. The overflow menu is
 * reached through the latest popup window. Cases cover a member viewing, expanding and quitting,
 * and an owner opening invite management and editing. They also cover joining with and without
 * approval, with or without an invitation, and with the server refusing.
 */
package com.beltelix.app.wedevotebible.groups.detail

import android.app.AlertDialog
import android.content.Intent
import com.beltelix.app.wedevotebible.groups.edit.EditGroupActivity
import com.beltelix.app.wedevotebible.groups.invite.GroupInviteManagementActivity
import com.pelnetec.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import server.GroupServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class NewGroupDetailActivityTest {
    @Before
    fun freshServer() = GroupServer.reset()

    private fun start(vararg extras: Pair<String, Any>): Pair<NewGroupDetailActivity, GroupScreenDriver> {
        val intent = Intent().apply {
            // Only Boolean and String extras are expected; any other type fails the cast.
            extras.forEach { (k, v) -> if (v is Boolean) putExtra(k, v) else putExtra(k, v as String) }
        }
        val activity = Robolectric.buildActivity(NewGroupDetailActivity::class.java, intent).setup().get()
        return activity to GroupScreenDriver(activity).also { it.idle() }
    }

    private fun tapMenu(activity: NewGroupDetailActivity, label: String) {
        activity.findViewById<android.view.View>(R.id.group_detail_more_ImageView).performClick()
        // The menu lives in a popup, not the activity, so the label is searched in the last popup
        // shown, and the assert fails if no view shows it.
        assertTrue(GroupScreenDriver.clickView(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, label))
    }

    @Test
    fun memberSeesGroupExpandsInvitesAndQuits() {
        val (activity, screen) = start("groupId" to "g2")
        assertEquals("Youth Fellowship", activity.findViewById<android.widget.TextView>(R.id.group_detail_name_TextView).text)
        assertEquals("3 members", activity.findViewById<android.widget.TextView>(R.id.group_detail_members_TextView).text)
        assertTrue(screen.texts().containsAll(listOf("Proverbs in a Month", "Acts", "Romans", "Expand")))
        // Before Expand the plan list is cut short, so a later plan is absent.
        assertFalse("Ruth" in screen.texts())
        screen.click("Expand")
        assertTrue(screen.texts().containsAll(listOf("Ruth", "Collapse")))

        activity.findViewById<android.view.View>(R.id.group_detail_invite_ImageView).performClick()
        // The invite panel must show a link carrying the group id; the current texts serve as the
        // failure message.
        assertTrue(screen.texts().toString(), screen.texts().any { it.contains("groupId=g2") })
        // A member does not get invite management; only the owner test below sees it.
        assertFalse("Invite management" in screen.texts())
        screen.click("QR code")
        assertTrue("Scan to join the group" in screen.texts())
        screen.click("×")

        tapMenu(activity, "Quit group")
        // Confirms the quit dialog: the activity must finish and the server must count one member
        // fewer, 3 becoming 2.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        screen.idle()
        assertTrue(activity.isFinishing)
        assertTrue(GroupServer.get().groupPublicInfo("g2").contains("\"memberCounts\":2"))
    }

    @Test
    fun ownerEditsAndManagesInvites() {
        val (activity, screen) = start("groupId" to "g1")
        assertTrue("Add plan" in screen.texts())
        activity.findViewById<android.view.View>(R.id.group_detail_invite_ImageView).performClick()
        screen.click("Invite management")
        assertEquals(GroupInviteManagementActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        tapMenu(activity, "Edit group")
        val edit = shadowOf(activity).nextStartedActivity
        assertEquals(EditGroupActivity::class.java.name, edit.component!!.className)
        // The edit screen receives the whole group as a string extra that holds its name.
        assertTrue(edit.getStringExtra("group")!!.contains("Morning Readers"))
    }

    @Test
    fun joiningAGroupWithoutApprovalShowsItsPlans() {
        val (activity, screen) = start("joinGroup" to true, "groupId" to "g3")
        assertTrue("Join" in screen.texts())
        screen.click("Join")
        // Without approval, plans appear right after joining and the screen stays open.
        assertTrue(screen.texts().toString(), "Mark" in screen.texts())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun joiningAGroupWithApprovalSendsARequest() {
        val (activity, screen) = start("joinGroup" to true, "groupId" to "g4")
        screen.click("Join")
        val tip = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Your request has been sent. You will join once an admin approves it.", shadowOf(tip).message)
        // Dismissing the request tip closes the screen.
        tip.dismiss()
        screen.idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anInvitationIsAcceptedOrDeclined() {
        // With a message id, Join accepts that invitation and the server records the user as a
        // Member of g4.
        val (_, screen) = start("joinGroup" to true, "groupId" to "g4", "messageId" to "m1")
        screen.click("Join")
        assertTrue(GroupServer.get().groupDetail("g4").contains("\"roleType\":\"Member\""))

        // Reset brings back the unanswered invitation so Decline can be tried on it.
        GroupServer.reset()
        val (declining, screen2) = start("joinGroup" to true, "groupId" to "g4", "messageId" to "m1")
        screen2.click("Decline")
        assertTrue(declining.isFinishing)
    }

    @Test
    fun declineWithoutInvitationJustCloses() {
        val (activity, screen) = start("joinGroup" to true, "groupId" to "g4")
        screen.click("Decline")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun joiningTwiceShowsTheServersError() {
        val (activity, screen) = start("joinGroup" to true, "groupId" to "g2")
        screen.click("Join")
        assertEquals("You are already a member of this group.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aSpentInvitationShowsTheServersError() {
        // Declining m1 first leaves a spent invitation, so Join gets the server's error.
        GroupServer.get().declineInvite("m1")
        val (_, screen) = start("joinGroup" to true, "groupId" to "g4", "messageId" to "m1")
        screen.click("Join")
        assertEquals("This invitation is no longer valid.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }

    @Test
    fun aRefusedQuitKeepsTheScreenAndSaysSo() {
        val (activity, _) = start("groupId" to "g2")
        // Quitting on the server first makes the screen's own quit fail; the screen must stay open
        // and show a generic toast.
        GroupServer.get().quit("g2")
        tapMenu(activity, "Quit group")
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        GroupScreenDriver(activity).idle()
        assertFalse(activity.isFinishing)
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
    }
}
