/*
 * Reads the stored avatar address from the shared preferences singleton.
 */
package app.list

import com.ralterix.lib.tools.singleton.SPSingleton

object AvatarUrls {
    /** The signed-in user's avatar address (pref userAvatarUrl); null shows the default avatar. */
    fun userAvatarUrl(): String? = SPSingleton.getInstance().getString("userAvatarUrl")
}
