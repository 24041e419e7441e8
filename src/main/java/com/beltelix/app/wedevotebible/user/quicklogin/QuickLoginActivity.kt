/*
 * Shows a Compose screen of quick-login accounts and saved login history, and hands off to
 * LoginActivity for history entries or the full login form. Accounts come from a JSON intent extra
 * and are pushed into QuickLoginViewModel before content is set. The activity finishes with result
 * 256 when a LoginSuccessEvent arrives on EventBus or when LoginActivity returns 256, so the
 * registration in onCreate is paired with unregister in onDestroy.
 */
package com.beltelix.app.wedevotebible.user.quicklogin

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.ui.Modifier
import com.beltelix.app.wedevotebible.base.RootActivity
import com.beltelix.app.wedevotebible.model.QuickLoginAccountEntity
import com.beltelix.app.wedevotebible.user.LoginActivity
import com.pelnetec.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import shared.JsonProvider
import shared.Logger
import shared.LoginDefaults
import shared.LoginManager
import shared.LoginSuccessEvent
import shared.QuickLoginScreen
import shared.QuickLoginViewModel

class QuickLoginActivity : RootActivity() {
    private val viewModel: QuickLoginViewModel by viewModels()
    private lateinit var loginManager: LoginManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginManager = LoginManager(this)
        EventBus.getDefault().register(this)

        // Set before setContent so the first composition already sees the accounts; an absent,
        // empty or malformed JSON extra yields an empty list rather than an error.
        viewModel.setQuickLoginAccounts(getQuickLoginAccounts())
        viewModel.loadLoginHistory()

        setContent {
            QuickLoginScreen(
                state = viewModel.state,
                onClose = { finish() },
                onQuickLogin = { account -> loginManager.login(account) },
                onHistoryLogin = { account ->
                    if (!viewModel.state.isLoginInProgress) {
                        // Skipped while the view model reports a login in progress, so tapping a
                        // history entry cannot open the login form on top of a running quick
                        // login.
                        goToLoginActivity {
                            putExtra("account", account.account)
                            putExtra("accountType", account.accountType)
                            putExtra("CountryCode", account.countryCode)
                        }
                    }
                },
                onClearHistory = { viewModel.clearLoginHistory() },
                onRemoveHistory = { account -> viewModel.removeLoginHistory(account) },
                onOpenLoginWithDefaults = {
                    goToLoginActivity {
                        LoginDefaults.extras().forEach { entry ->
                            putExtra(entry.key(), entry.value())
                        }
                    }
                },
                modifier = Modifier,
            )
        }
    }

    private fun goToLoginActivity(fillIntent: Intent.() -> Unit) {
        val loginIntent = Intent(this, LoginActivity::class.java)
        // Copies every extra of the incoming intent, then drops the quick-login JSON and the
        // peer-switch flag; fillIntent runs last, so its extras override any copied extra with the
        // same key.
        loginIntent.putExtras(intent)
        loginIntent.removeExtra("quickLoginAccountsJson")
        loginIntent.removeExtra("authSwitchFromPeer")
        loginIntent.putExtra("authExternalEntrance", true)
        loginIntent.fillIntent()
        startActivityForResult(loginIntent, LOGIN_REQUEST_CODE)
        overridePendingTransition(R.anim.translate_from_bottom, R.anim.normal)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doOnLoginSuccess(event: LoginSuccessEvent) {
        // This is the same result code that onActivityResult forwards, so the caller gets one
        // outcome whichever path completes the login.
        setResult(256)
        finish()
    }

    override fun finish() {
        super.finish()
        // Placed after super.finish so every exit, including onClose and both success paths, plays
        // the slide-down animation.
        overridePendingTransition(R.anim.normal, R.anim.translate_to_bottom)
    }

    private fun getQuickLoginAccounts(): List<QuickLoginAccountEntity> {
        val json = intent.getStringExtra("quickLoginAccountsJson") ?: ""
        if (json.isEmpty()) return emptyList()
        return runCatching {
            JsonProvider.json.decodeFromString<List<QuickLoginAccountEntity>>(json)
        }.onFailure { throwable ->
            Logger.logDebug("Failed to parse quick login accounts", throwable, "QuickLoginActivity")
        }.getOrElse { emptyList() }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LOGIN_REQUEST_CODE) {
            if (resultCode == 256) {
                setResult(resultCode, data)
                finish()
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // The lateinit check avoids UninitializedPropertyAccessException if the activity is
        // destroyed before onCreate assigned loginManager.
        if (::loginManager.isInitialized) {
            loginManager.release()
        }
        super.onDestroy()
    }

    companion object {
        private const val LOGIN_REQUEST_CODE = 1001
    }
}
