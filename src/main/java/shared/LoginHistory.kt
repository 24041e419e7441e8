/*
 * Stores a short, most-recent-first list of past logins as one JSON string in preferences. Every
 * change loads the whole list, edits it and writes it back.
 */
package shared

import com.beltelix.app.lib.businesslayer.AccountType
import com.ralterix.lib.tools.singleton.SPSingleton
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

/** One account that logged in on this device. */
@Serializable
data class LoginHistoryItem(val account: String, val type: String, val countryCode: String) {
    /**
     * valueOf throws if the stored name is not an AccountType constant.
     */
    val accountType: AccountType get() = AccountType.valueOf(type)
}

/** The accounts that logged in on this device, newest first, kept in the preference "loginHistory". */
object LoginHistory {
    private const val KEY = "loginHistory"
    private const val MAX = 5

    @JvmStatic
    fun load(): List<LoginHistoryItem> {
        val json = SPSingleton.getInstance().getString(KEY, "")
        return if (json.isNullOrEmpty()) emptyList() else JsonProvider.json.decodeFromString(json)
    }

    @JvmStatic
    fun add(account: String, type: AccountType, countryCode: String) {
        val item = LoginHistoryItem(account, type.name, if (type == AccountType.MOBILE) countryCode else "")
        // The new entry goes first, any older entry with the same account and country code is
        // dropped, and the list is cut to 5 entries. Logging in again as a listed phone moves that
        // entry to the top. Non-phone entries store an empty country code, so they match on the
        // account alone.
        save((listOf(item) + load().filter { it.account != account || it.countryCode != item.countryCode }).take(MAX))
    }

    fun remove(item: LoginHistoryItem) = save(load() - item)

    fun clear() = save(emptyList())

    private fun save(items: List<LoginHistoryItem>) {
        SPSingleton.getInstance().putString(KEY, JsonProvider.json.encodeToString(items))
    }
}
