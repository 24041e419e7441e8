/*
 * Runs a quick login for one offered account. It gets the screen's QuickLoginViewModel, refuses to
 * start while another login is in progress, and calls the account service with the country code
 * joined to the account plus the stored token. The result callback moves to the UI thread and
 * clears the in-progress flag. On code 0 it records the login in history and posts
 * LoginSuccessEvent; any other code shows an error toast.
 */
package shared

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.beltelix.app.lib.businesslayer.AccountInterfaceTransfer
import com.beltelix.app.lib.businesslayer.AccountType
import com.beltelix.app.wedevotebible.model.QuickLoginAccountEntity
import com.pelnetec.R
import common.AppServices
import common.DialogUtils
import org.greenrobot.eventbus.EventBus

/** Logs in a quick-login account with its token; success goes to history and the EventBus. */
class LoginManager(private var activity: Activity?) {

    fun login(account: QuickLoginAccountEntity) {
        // Returns without doing anything after release has cleared the activity, or when the
        // activity cannot own a ViewModel.
        val owner = activity as? ComponentActivity ?: return
        val viewModel = ViewModelProvider(owner)[QuickLoginViewModel::class.java]
        if (viewModel.state.isLoginInProgress) return
        viewModel.setLoginInProgress(true)
        AppServices.getAccountBl().loginAccount(1, account.countryCode + account.account, account.token, object : AccountInterfaceTransfer {
            override fun saveInterfaceResult(type: Int, resultCode: Int, resultString: String?): Int {
                owner.runOnUiThread {
                    viewModel.setLoginInProgress(false)
                    if (resultCode == 0) {
                        // An account containing @ is recorded as email, and anything else as
                        // mobile.
                        val accountType = if (account.account.contains("@")) AccountType.EMAIL else AccountType.MOBILE
                        LoginHistory.add(account.account, accountType, account.countryCode)
                        EventBus.getDefault().post(LoginSuccessEvent(account.account))
                    } else {
                        DialogUtils.showErrorToast(owner, resultCode, owner.getString(R.string.login_failure))
                    }
                }
                return 0
            }

            override fun saveSyncResult(type: Int, resultCode: Int, resultString: String?): Int = 0
        })
    }

    fun release() {
        activity = null
    }
}
