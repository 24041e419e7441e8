/*
 * Supplies the key/value extras that open the login screen in phone mode. The country code is the
 * saved defaultCountry preference, or AccountUtils' default for the app context when none was
 * saved. Both values are read again on every extras call.
 */
package shared

import com.beltelix.app.lib.businesslayer.AccountType
import com.ralterix.lib.tools.singleton.SPSingleton
import common.AccountUtils
import com.beltelix.app.wedevotebible.base.APP
import java.io.Serializable

/** What the login screen starts with when no account is picked: a phone number in the last chosen country. */
object LoginDefaults {
    class Entry(private val key: String, private val value: Serializable) {
        fun key() = key
        fun value() = value
    }

    fun extras(): List<Entry> = listOf(
        Entry("accountType", AccountType.MOBILE),
        Entry("CountryCode", SPSingleton.getInstance().getString("defaultCountry", AccountUtils.getDefaultCountryCode(APP.context))),
    )
}
