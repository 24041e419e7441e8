/*
 * Holds the quick-login sheet's state as a Compose mutable state. Every change replaces it with a
 * copy, so the screen recomposes. History edits go through LoginHistory and are then reloaded from
 * preferences, so the state always matches what is stored.
 */
package shared

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.beltelix.app.wedevotebible.model.QuickLoginAccountEntity

data class QuickLoginState(
    val accounts: List<QuickLoginAccountEntity> = emptyList(),
    val history: List<LoginHistoryItem> = emptyList(),
    val isLoginInProgress: Boolean = false,
)

class QuickLoginViewModel : ViewModel() {
    /**
     * The private setter keeps every change inside the ViewModel.
     */
    var state by mutableStateOf(QuickLoginState())
        private set

    fun setQuickLoginAccounts(accounts: List<QuickLoginAccountEntity>) {
        state = state.copy(accounts = accounts)
    }

    fun loadLoginHistory() {
        state = state.copy(history = LoginHistory.load())
    }

    fun clearLoginHistory() {
        LoginHistory.clear()
        loadLoginHistory()
    }

    fun removeLoginHistory(item: LoginHistoryItem) {
        LoginHistory.remove(item)
        loadLoginHistory()
    }

    fun setLoginInProgress(inProgress: Boolean) {
        state = state.copy(isLoginInProgress = inProgress)
    }
}
