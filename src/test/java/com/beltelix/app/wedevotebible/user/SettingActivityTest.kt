/*
 * Exercises the settings screen under Robolectric, with the account server pointed at a new
 * temporary folder before each test. Switches and theme are checked by opening the screen again,
 * so what one activity writes must be read back by the next. The update, cache, logout, language
 * and about flows are driven through the dialogs and started intents they produce.
 * UserAccountManager.updateAccount(true) runs in setup and again after the login, so the screen
 * sees the account that is current.
 */
package com.beltelix.app.wedevotebible.user

import android.app.AlertDialog
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.beltelix.app.lib.businesslayer.AccountInterfaceTransfer
import com.beltelix.app.wedevotebible.R
import com.beltelix.app.wedevotebible.tools.widget.SlideSwitch
import com.ralterix.lib.dialog.CommAlertDialog
import common.AppServices
import common.ThemeUtil
import common.UserAccountManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J9 settings: switches kept, night theme, update check, clear cache, log out, about. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    @get:Rule
    val serverState = TemporaryFolder()

    @Before
    fun freshServer() {
        System.setProperty("server.state", serverState.root.path)
        // Refreshes the cached account from the new server state; the logout test relies on this
        // to start with the exit button hidden.
        UserAccountManager.updateAccount(true)
    }

    private fun open() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    /**
     * Written as an extension so a SlideSwitch can be read from any opened activity, not only the
     * first one.
     */
    private fun SettingActivity.switch(id: Int) = findViewById<SlideSwitch>(id)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun switchesAreKeptAndNightSwitchChangesTheTheme() {
        val a = open()
        assertFalse(a.switch(R.id.setting_night_theme_switch).isChecked)
        // Each row click toggles its switch: night mode and skip-homepage turn on, while the Wi-Fi
        // download and Wi-Fi audio switches turn off from their default on state.
        a.findViewById<View>(R.id.setting_night_theme_layout).performClick()
        a.findViewById<View>(R.id.setting_auto_download_in_wifi_layout).performClick()
        a.findViewById<View>(R.id.setting_play_audio_wifi_layout).performClick()
        a.findViewById<View>(R.id.setting_skip_homepage_continue_last_read_layout).performClick()
        assertTrue(ThemeUtil.isNightTheme())

        val again = open()
        assertTrue(again.switch(R.id.setting_night_theme_switch).isChecked)
        assertFalse(again.switch(R.id.setting_auto_wifi_switch).isChecked)
        assertFalse(again.switch(R.id.setting_play_audio_switch).isChecked)
        assertTrue(again.switch(R.id.setting_skip_homepage_switch).isChecked)
        // The reopened activity's configuration carries the night UI-mode flag, so the theme is
        // applied when the activity is created, not only stored.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, again.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)

        again.findViewById<View>(R.id.setting_night_theme_layout).performClick()
        assertFalse(ThemeUtil.isNightTheme())
        // Turning night mode off again switches the next opened activity back to day mode.
        assertEquals(Configuration.UI_MODE_NIGHT_NO, open().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    }

    @Test
    fun updateCheckOffersANewerVersionOnly() {
        val a = open()
        a.findViewById<View>(R.id.setting_check_update_layout).performClick()
        // The update answer arrives through the main looper, so it is idled before the dialog is
        // looked up.
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("新增引号样式设置，修复已知问题", dialog.findViewById<TextView>(android.R.id.message).text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Confirming starts an activity whose data is the download link for the offered version.
        assertEquals("https://download.app.server.local/app-1.1.apk", shadowOf(a).nextStartedActivity.dataString)

        // Raising the installed versionCode to 2 means the server's offer is no longer newer, so
        // the next check reports the app as up to date.
        shadowOf(a.packageManager).getInternalMutablePackageInfo(a.packageName).versionCode = 2
        val b = open()
        b.findViewById<View>(R.id.setting_check_update_layout).performClick()
        idle()
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast())

        val cm = b.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the check is refused at once; the toast is read without idling.
        shadowOf(cm).setActiveNetworkInfo(null)
        b.findViewById<View>(R.id.setting_check_update_layout).performClick()
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun clearCacheAsksFirst() {
        val a = open()
        a.findViewById<View>(R.id.setting_clear_photo_layout).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Seeing no toast yet shows that nothing is cleared before the user confirms.
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).shownToasts.size)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("已删除", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun logOutHidesTheButtonAndClearsTheUser() {
        assertEquals(View.GONE, open().findViewById<View>(R.id.user_exit_account_Button).visibility)
        // Logs in directly through the business layer; the callback ignores every result and
        // returns 0.
        AppServices.getAccountBl().loginAccount(1, "reader@example.com", "grace2024", object : AccountInterfaceTransfer {
            override fun saveInterfaceResult(type: Int, resultCode: Int, resultString: String?) = 0
            override fun saveSyncResult(type: Int, resultCode: Int, resultString: String?) = 0
        })
        UserAccountManager.updateAccount(true)
        val a = open()
        val exit = a.findViewById<View>(R.id.user_exit_account_Button)
        assertEquals(View.VISIBLE, exit.visibility)
        exit.performClick()
        val dialog = ShadowDialog.getLatestDialog() as CommAlertDialog
        // The confirm control is found by walking the dialog's view tree level by level, each
        // level being the children of the ViewGroups in the level before. The first TextView with
        // the confirm text is clicked, and the sequence ends when a level comes out empty.
        ShadowDialog.getLatestDialog().window!!.decorView.let { root ->
            generateSequence(listOf(root)) { level -> level.filterIsInstance<android.view.ViewGroup>().flatMap { g -> (0 until g.childCount).map { g.getChildAt(it) } }.ifEmpty { null } }
                .flatten().first { it is TextView && it.text == "确定" }.performClick()
        }
        assertFalse(dialog.isShowing)
        assertEquals(View.GONE, exit.visibility)
        assertEquals("", UserAccountManager.userAccountEntity.userId)
        assertTrue(a.isFinishing)
    }

    @Test
    fun languageChoiceIsShownNextTime() {
        val a = open()
        assertEquals("English", a.findViewById<TextView>(R.id.setting_language_TextView).text)
        a.findViewById<View>(R.id.setting_language_layout).performClick()
        // Choosing item 1 in the language list finishes the screen, and the next opened screen
        // shows that language's name.
        shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(1)
        idle()
        assertTrue(a.isFinishing)
        assertEquals("繁體中文", open().findViewById<TextView>(R.id.setting_language_TextView).text)
    }

    @Test
    fun aboutShowsTheVersion() {
        val a = open()
        a.findViewById<View>(R.id.setting_about_layout).performClick()
        // The About screen is built from the intent the settings screen started.
        val about = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        assertTrue(about.findViewById<TextView>(R.id.about_content_TextView).text.contains("版本 1.0"))
    }
}
