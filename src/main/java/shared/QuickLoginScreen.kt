/*
 * A Compose bottom sheet drawn over a dark translucent scrim. It holds a title row with a close
 * button, one button per offered account, a progress line while a login runs, the login history
 * with clear and per-item remove, and a button to the full login screen. Every action leaves
 * through a callback, and the sheet itself holds no state: it redraws from QuickLoginState.
 */
package shared

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beltelix.app.wedevotebible.model.QuickLoginAccountEntity
import com.pelnetec.R

/** The quick-login sheet: the offered accounts, this device's login history and the way to the login screen. */
@Composable
fun QuickLoginScreen(
    state: QuickLoginState,
    onClose: () -> Unit,
    onQuickLogin: (QuickLoginAccountEntity) -> Unit,
    onHistoryLogin: (LoginHistoryItem) -> Unit,
    onClearHistory: () -> Unit,
    onRemoveHistory: (LoginHistoryItem) -> Unit,
    onOpenLoginWithDefaults: () -> Unit,
    modifier: Modifier,
) {
    // The Box has no click handler, so tapping the scrim does not call onClose. contentAlignment
    // keeps the sheet at the bottom.
    Box(modifier.fillMaxSize().background(Color(0x66000000)), contentAlignment = Alignment.BottomCenter) {
        Column(Modifier.fillMaxWidth().background(Color.White).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.quick_login_title), fontSize = 20.sp, modifier = Modifier.weight(1f))
                TextButton(onClick = onClose) { Text(stringResource(R.string.quick_login_close)) }
            }
            // Account buttons are disabled while a login runs, on top of LoginManager's own
            // in-progress check.
            state.accounts.forEach { account ->
                Button(onClick = { onQuickLogin(account) }, enabled = !state.isLoginInProgress, modifier = Modifier.fillMaxWidth()) {
                    // Empty parts are dropped so no stray space shows. For example, nickname
                    // "Home" with "86" and "123" gives "Home 86123", and an empty nickname gives
                    // "86123".
                    Text(listOf(account.nickname, account.countryCode + account.account).filter { it.isNotEmpty() }.joinToString(" "))
                }
            }
            if (state.isLoginInProgress) Text(stringResource(R.string.quick_login_in_progress), color = Color.Gray)
            if (state.history.isNotEmpty()) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(R.string.quick_login_history), color = Color.Gray, modifier = Modifier.weight(1f))
                    TextButton(onClick = onClearHistory) { Text(stringResource(R.string.quick_login_clear_history)) }
                }
                state.history.forEach { item ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Only the text is clickable, so pressing remove does not also start a
                        // login. These rows are not disabled during a login, and non-phone entries
                        // show the account alone because their country code is empty.
                        Text(item.countryCode + item.account, fontSize = 16.sp, modifier = Modifier.weight(1f).clickable { onHistoryLogin(item) }.padding(vertical = 8.dp))
                        TextButton(onClick = { onRemoveHistory(item) }) { Text(stringResource(R.string.quick_login_remove)) }
                    }
                }
            }
            OutlinedButton(onClick = onOpenLoginWithDefaults, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.quick_login_other))
            }
        }
    }
}
