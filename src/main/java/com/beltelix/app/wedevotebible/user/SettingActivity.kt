/*
 * Builds a settings screen whose rows and slide switches read and write saved preferences, change
 * the theme and language, clear cached images, check for a newer app version and sign the user
 * out. onCreate inflates the layout, then binds views, loads their saved state and wires
 * listeners, in that order, because each step uses fields set by the one before. A row tap either
 * calls performClick on its switch or opens another screen or dialog. The version check reports
 * back through a Handler: message 0 carries a newer VersionEntity to show, and message 1 means
 * there is no newer version.
 */
package com.beltelix.app.wedevotebible.user

import common.UserAccountManager
import common.AppConstants
import common.AppServices
import common.ConfirmDialog
import common.OptionUtility
import common.ImageCache
import common.MessageDialogData
import common.NetworkUtil
import common.ThemeUtil
import common.VersionDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralterix.lib.dialog.CommAlertDialog
import com.ralterix.lib.tools.singleton.SPSingleton
import com.beltelix.app.lib.businesslayer.VersionDataTransfer
import com.beltelix.app.lib.businesslayer.VersionEntity
import com.beltelix.app.wedevotebible.R
import com.beltelix.app.wedevotebible.base.RootActivity
import com.beltelix.app.wedevotebible.tools.widget.SlideSwitch
import com.beltelix.app.wedevotebible.user.account.FaithActivity

/**
 * 设置界面Activity
 */
class SettingActivity : RootActivity(), View.OnClickListener {
    /**
     * Each row layout is matched by identity in onClick, so a row only reacts if
     * setViewsClickListener registers it.
     */
    private lateinit var nightThemeLayout: RelativeLayout
    private lateinit var skipHomepageLayout: RelativeLayout
    private lateinit var autoDownloadLayout: RelativeLayout
    private lateinit var playAudioWifiLayout: RelativeLayout
    private lateinit var aboutLayout: RelativeLayout
    private lateinit var faithLayout: RelativeLayout
    private lateinit var updateLayout: RelativeLayout
    private lateinit var languageLayout: RelativeLayout
    private lateinit var symbolLayout: RelativeLayout
    private lateinit var clearLayout: RelativeLayout
    /**
     * The shared slide listener tells these switches apart by reference, not by view id.
     */
    private lateinit var nightThemeSwitch: SlideSwitch
    private lateinit var offlineSwitch: SlideSwitch
    private lateinit var playAudioWifiSwitch: SlideSwitch
    private lateinit var skipHomePageSwitch: SlideSwitch
    private lateinit var languageTextView: TextView
    /**
     * Set when the language dialog opens, so the dismiss listener can tell whether the language
     * code changed.
     */
    private lateinit var oldLanguage: String
    private lateinit var exitButton: Button


    /**
     * One listener serves all four switches, and each branch saves the new state its own way:
     * NetworkUtil for the two Wi-Fi flags, the "skipHomePage" key that initUI reads back, and
     * setNightTheme for the theme.
     */
    private val onCheckedChangeListener = object : SlideSwitch.SlideListener {

        override fun onCheckedChanged(ss: SlideSwitch, checked: Boolean) {
            if (ss === offlineSwitch) {
                NetworkUtil.setDownloadInWifi(checked)
            } else if (ss === playAudioWifiSwitch) {
                NetworkUtil.setPlayInWifi(checked)
            } else if (ss === skipHomePageSwitch) {
                SPSingleton.getInstance().putBoolean("skipHomePage", checked)
            } else if (ss === nightThemeSwitch) {
                setNightTheme(checked)
            }
        }
    }

    /**
     * 定义Handler对象
     */
    private val handler = Handler(object : Handler.Callback {
        // A what of 0 means obj holds a newer VersionEntity, and any other what shows the
        // latest-version toast. Returning false lets the Handler's own handleMessage run
        // afterwards, and this Handler does not override it.
        override fun handleMessage(msg: Message): Boolean {
            if (msg.what == 0) {
                val entity = msg.obj as VersionEntity
                val dialog = VersionDialog(this@SettingActivity)
                dialog.show()
                dialog.setVersionEntity(entity)
            } else {
                OptionUtility.showToast(getString(R.string.the_latest_version), false)
            }
            return false
        }
    })

    /**
     * When called on the main thread, the disk clear runs on a new thread so file work stays off
     * the UI thread. From any other thread it runs inline. In the main-thread case the try only
     * covers starting the thread, not the clearing itself.
     */
    private fun clearImageDiskCache() {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Thread(Runnable { ImageCache.get(this@SettingActivity).clearDiskCache() }).start()
            } else {
                ImageCache.get(this@SettingActivity).clearDiskCache()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Nothing is cleared until the user confirms. The memory cache is cleared on the calling
     * thread, and the disk clear may still be running in the background when the "deleted" toast
     * appears.
     */
    private fun clearPicture() {
        val dialogData = MessageDialogData(getString(R.string.delete_prompt), getString(R.string.sure_to_clear_picture))
        dialogData.setConfirmListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                clearImageDiskCache()
                ImageCache.get(this@SettingActivity).clearMemory()
                OptionUtility.showToast(getString(R.string.deleted), false)
            }
        })
        val confirmDialog = ConfirmDialog(this, dialogData)
        confirmDialog.show()
    }

    /**
     * 获取UI控件
     */
    private fun findViewByIdFromXML() {
        // Must run before initUI and setViewsClickListener, since both read these lateinit fields,
        // and reading one before it is assigned throws UninitializedPropertyAccessException.
        nightThemeLayout = findViewById<RelativeLayout>(R.id.setting_night_theme_layout)
        skipHomepageLayout = findViewById<RelativeLayout>(R.id.setting_skip_homepage_continue_last_read_layout)
        autoDownloadLayout = findViewById<RelativeLayout>(R.id.setting_auto_download_in_wifi_layout)
        playAudioWifiLayout = findViewById<RelativeLayout>(R.id.setting_play_audio_wifi_layout)
        aboutLayout = findViewById<RelativeLayout>(R.id.setting_about_layout)
        faithLayout = findViewById<RelativeLayout>(R.id.setting_faith_declare_layout)
        updateLayout = findViewById<RelativeLayout>(R.id.setting_check_update_layout)
        languageLayout = findViewById<RelativeLayout>(R.id.setting_language_layout)
        symbolLayout = findViewById<RelativeLayout>(R.id.setting_symbol_layout)
        clearLayout = findViewById<RelativeLayout>(R.id.setting_clear_photo_layout)

        nightThemeSwitch = findViewById<SlideSwitch>(R.id.setting_night_theme_switch)
        playAudioWifiSwitch = findViewById<SlideSwitch>(R.id.setting_play_audio_switch)
        offlineSwitch = findViewById<SlideSwitch>(R.id.setting_auto_wifi_switch)
        skipHomePageSwitch = findViewById<SlideSwitch>(R.id.setting_skip_homepage_switch)

        languageTextView = findViewById<TextView>(R.id.setting_language_TextView)
        exitButton = findViewById<Button>(R.id.user_exit_account_Button)
    }

    /**
     * 初始化UI控件状态
     */
    private fun initUI() {
        // When nothing is saved, both Wi-Fi switches start on and skip-homepage starts off. These
        // keys are read straight from SPSingleton, while the listener writes the Wi-Fi flags
        // through NetworkUtil.
        offlineSwitch.setState(SPSingleton.getInstance().getBoolean("downloadInWifi", true))
        playAudioWifiSwitch.setState(SPSingleton.getInstance().getBoolean("playInWifi", true))
        skipHomePageSwitch.setState(SPSingleton.getInstance().getBoolean("skipHomePage", false))
        // The switch is on while the night theme is active.
        nightThemeSwitch.setState(ThemeUtil.isNightTheme())
        // Shows the display name for the current language code, so the label matches whatever
        // language is active when the screen opens.
        languageTextView.text = AppServices.getLanguageName(OptionUtility.getSystemLanguageCode())
        // Exit is hidden when there is no account, the userId is empty, or it equals "Anonymous";
        // for example, userId "Anonymous" gives GONE. The null test comes first, and
        // short-circuiting keeps the userId reads from running on a null entity.
        if (UserAccountManager.userAccountEntity == null || UserAccountManager.userAccountEntity.userId.length == 0 || "Anonymous" == UserAccountManager.userAccountEntity.userId) {
            exitButton.visibility = View.GONE
        } else {
            exitButton.visibility = View.VISIBLE
        }
    }

    private fun restartUI() {
        // Recreates the activity that ThemeUtil reports as current, which need not be this one,
        // then closes this screen with no transition animation. If ThemeUtil returns null, nothing
        // happens and settings stays open.
        val activity = ThemeUtil.getCurrentActivity()
        if (activity != null) {
            activity.recreate()
            onBackPressed()
            overridePendingTransition(0, 0)
        }
    }

    /**
     * 配置UI控件的事件监听器
     */
    private fun setViewsClickListener() {
        // Rows forward taps to onClick, while the switches only get the slide listener. Tapping a
        // switch row therefore reaches the switch through performClick.
        autoDownloadLayout.setOnClickListener(this)
        aboutLayout.setOnClickListener(this)
        faithLayout.setOnClickListener(this)
        updateLayout.setOnClickListener(this)
        playAudioWifiLayout.setOnClickListener(this)
        skipHomepageLayout.setOnClickListener(this)
        nightThemeLayout.setOnClickListener(this)
        languageLayout.setOnClickListener(this)
        symbolLayout.setOnClickListener(this)
        clearLayout.setOnClickListener(this)
        exitButton.setOnClickListener(this)

        nightThemeSwitch.setSlideListener(onCheckedChangeListener)
        playAudioWifiSwitch.setSlideListener(onCheckedChangeListener)
        offlineSwitch.setSlideListener(onCheckedChangeListener)
        skipHomePageSwitch.setSlideListener(onCheckedChangeListener)
    }

    private fun showExitDialog() {
        // Only result 1 is handled. On it, the account is signed out, checkAccountState refreshes
        // it and may hide the exit button, stored user data is cleared, and the screen closes. Any
        // other result just dismisses the dialog.
        CommAlertDialog.with(this)
            .setContentGravity(Gravity.CENTER)
            .setTitle(R.string.system_prompt_title).setContent(R.string.are_you_sure_exit_account).setConfirmText(getString(R.string.confirm))
            .setCancelText(getString(R.string.cancel)).setCancelable(true).setDialogListener { dialog, view, result ->
                when (result) {
                    1 -> {
                        AppServices.getAccountService().exitCurrentAccount()
                        checkAccountState()
                        AppConstants.clearUserData()
                        onBackPressed()
                    }
                }
            }
            .show()
    }

    /**
     * Views are dispatched by identity; a view that matches no branch is ignored.
     */
    override fun onClick(v: View) {
        if (v === nightThemeLayout) {
            nightThemeSwitch.performClick()
        } else if (v === autoDownloadLayout) {
            offlineSwitch.performClick()
        } else if (v === aboutLayout) {
            OptionUtility.startActivity(this@SettingActivity, AboutActivity::class.java)
        } else if (v === faithLayout) {
            OptionUtility.startActivity(this@SettingActivity, FaithActivity::class.java)
        } else if (v === playAudioWifiLayout) {
            playAudioWifiSwitch.performClick()
        } else if (v === skipHomepageLayout) {
            skipHomePageSwitch.performClick()
        } else if (v === updateLayout) {
            // The version request is only made when a connection is reported; otherwise only a
            // toast is shown.
            if (NetworkUtil.isNetworkConnected(this)) {
                OptionUtility.showToast(getString(R.string.getting_version_info), false)
                //update
                checkNewVersion()
            } else {
                OptionUtility.showToast(getString(R.string.network_connected_but_failed), false)
            }
        } else if (v === symbolLayout) {
            val intent = Intent(this, ChangeSymbolActivity::class.java)
            startActivityForResult(intent, 201)
        } else if (v === languageLayout) {
            // The code is captured before the dialog opens and compared on dismiss. For example,
            // "en" before and "en" after means no restart, while any difference calls restartUI.
            oldLanguage = OptionUtility.getSystemLanguageCode()
            val dialog = OptionUtility.showLanguageDialog(this)
            dialog.setOnDismissListener { dialogInterface ->
                if (oldLanguage != null) {
                    val newLanguage = OptionUtility.getSystemLanguageCode()
                    if (oldLanguage != newLanguage) { // need to restart
                        restartUI()
                    }
                }
            }
        } else if (v === clearLayout) {
            clearPicture()
        } else if (v === exitButton) {
            showExitDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_layout)
        findViewByIdFromXML()
        initUI()
        setViewsClickListener()
    }

    override fun onDestroy() {
        // Only what-0 messages, which would open VersionDialog on this activity, are dropped
        // before destruction.
        handler.removeMessages(0)
        super.onDestroy()
    }

    private fun setNightTheme(isNightTheme: Boolean) {
        // Returns early when the requested theme is already the current one.
        if (isNightTheme == ThemeUtil.isNightTheme()) {
            return
        }
        // ThemeUtil.setTheme receives 2 for night and 1 for day, while NIGHT_THEME_KEY stores 1 or
        // 0 instead, so the two encodings differ.
        if (isNightTheme) {
            ThemeUtil.setTheme(this, 2)
        } else {
            ThemeUtil.setTheme(this, 1)
        }
        AppConstants.putInt(AppConstants.NIGHT_THEME_KEY, if (isNightTheme) 1 else 0)
    }

    private fun checkAccountState() {
        // Refreshes the account and then hides the exit button if the userId is now empty or
        // "Anonymous". This method never makes the button visible again.
        UserAccountManager.updateAccount(true)
        //更新ui
        if (UserAccountManager.userAccountEntity.userId.length == 0 || "Anonymous" == UserAccountManager.userAccountEntity.userId) {
            exitButton.visibility = View.GONE
        }
    }

    /**
     * 检查新版本
     */
    private fun checkNewVersion() {
        // Results go to the handler instead of touching views here, so the dialog or toast runs on
        // the looper of the thread that constructed this activity.
        AppServices.getVersionService().getNewVersionEntity(object : VersionDataTransfer {
            override fun saveVersionEntity(entity: VersionEntity?): Int {
                if (entity != null) {
                    try {
                        val packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0)
                        // If the server reports 12 and 10 is installed, message 0 is sent. If both
                        // are 10, the code falls through to message 1, as does a null entity or a
                        // NameNotFoundException. The return value is 0 on every path.
                        if (entity.versionCode > packageInfo.versionCode) {
                            handler.sendMessage(handler.obtainMessage(0, 0, 0, entity))
                            return 0
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                    }

                }
                handler.sendMessage(handler.obtainMessage(1, 0, 0, entity))
                return 0
            }
        })
    }
}
