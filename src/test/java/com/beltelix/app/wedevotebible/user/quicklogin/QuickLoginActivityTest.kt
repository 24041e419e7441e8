/*
 * Drives the Compose-based quick-login sheet, started with a JSON list of offered accounts,
 * against an account server kept in a fresh temporary folder. tap() finds the Compose root among
 * the window's views and searches its unmerged semantics tree for a node whose text contains the
 * given string. It then invokes the OnClick action of that node or its nearest clickable ancestor.
 * Results are read from the activity's result code, the intents it starts, toasts and the stored
 * LoginHistory.
 */
package com.beltelix.app.wedevotebible.user.quicklogin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.beltelix.app.lib.businesslayer.AccountType
import com.beltelix.app.wedevotebible.user.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import shared.LoginHistory

/** J8: the quick-login sheet logs in an offered account, keeps the history, and opens the login screen. */
@RunWith(RobolectricTestRunner::class)
class QuickLoginActivityTest {
    @get:Rule
    val serverState = TemporaryFolder()

    @Before
    fun freshServer() {
        System.setProperty("server.state", serverState.root.path)
    }

    private fun open(json: String): Activity =
        Robolectric.buildActivity(QuickLoginActivity::class.java, Intent().putExtra("quickLoginAccountsJson", json)).setup().get()

    /**
     * Lists a node and all its descendants depth-first, root first.
     */
    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    /**
     * Does the same flattening for the classic view tree, which is how the Compose host view is
     * reached.
     */
    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** Taps the Compose element whose text contains [text] (or its clickable parent). */
    private fun tap(a: Activity, text: String) {
        shadowOf(Looper.getMainLooper()).idle()
        // The unmerged tree keeps each text on its own node instead of folding it into a clickable
        // parent.
        val root = views(a.window.decorView).filterIsInstance<ViewRootForTest>().first().semanticsOwner.unmergedRootSemanticsNode
        // getOrElseNullable yields null for nodes without Text. A node matches when any of its
        // text entries contains the string, so a match is by substring, not whole text.
        val node = nodes(root).first { n -> n.config.getOrElseNullable(SemanticsProperties.Text) { null }?.any { it.text.contains(text) } == true }
        // Climbs through the parents to the first node with OnClick and calls its action directly
        // rather than simulating a touch.
        generateSequence(node) { it.parent }.first { it.config.contains(SemanticsActions.OnClick) }.config[SemanticsActions.OnClick].action!!()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun offeredAccountLogsInAndReturns256() {
        // The token must be one the server knows; the unknown token in the next test is refused
        // with error 1004.
        val a = open("""[{"account":"reader@example.com","token":"quick-reader-1001","nickname":"读者"}]""")
        tap(a, "reader@example.com")
        assertEquals(256, shadowOf(a).resultCode)
        assertTrue(a.isFinishing)
        // A successful quick login is recorded in the history.
        assertEquals(listOf("reader@example.com"), LoginHistory.load().map { it.account })
    }

    @Test
    fun unknownTokenStaysAndBadJsonShowsNoAccounts() {
        val a = open("""[{"account":"reader@example.com","token":"stolen"}]""")
        tap(a, "reader@example.com")
        assertEquals("登录失败 (1004)", ShadowToast.getTextOfLatestToast())
        assertTrue(!a.isFinishing)
        // Unparsable JSON still opens the sheet, just without offered accounts, leaving the
        // other-methods entry to tap.
        val b = open("not json")
        tap(b, "其他方式登录")
        val login = shadowOf(b).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // That entry opens the login screen for mobile accounts, marked as coming from an external
        // entrance.
        assertEquals(AccountType.MOBILE, login.getSerializableExtra("accountType"))
        assertTrue(login.getBooleanExtra("authExternalEntrance", false))
    }

    @Test
    fun historyOpensLoginRemovesAndClears() {
        LoginHistory.add("13800138000", AccountType.MOBILE, "+86")
        LoginHistory.add("reader@example.com", AccountType.EMAIL, "+86")
        val a = open("")
        tap(a, "+8613800138000")
        val login = shadowOf(a).nextStartedActivity
        assertEquals("13800138000", login.getStringExtra("account"))
        assertEquals("+86", login.getStringExtra("CountryCode"))
        // Handing the login screen's 256 back makes the sheet finish with 256 too.
        shadowOf(a).receiveResult(login, 256, null)
        assertEquals(256, shadowOf(a).resultCode)

        val b = open("")
        // The first delete control found belongs to the email entry added last, so only the mobile
        // entry remains; clearing then empties the history.
        tap(b, "删除")
        assertEquals(listOf("13800138000"), LoginHistory.load().map { it.account })
        tap(b, "清除记录")
        assertTrue(LoginHistory.load().isEmpty())
    }
}
