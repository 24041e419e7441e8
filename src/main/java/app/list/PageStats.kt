/*
 * Keeps a running count in shared preferences.
 */
package app.list

import com.ralterix.lib.tools.singleton.SPSingleton

/** Counts the pages opened (pref pageViews). */
object PageStats {
    fun record() {
        val prefs = SPSingleton.getInstance()
        // Counting starts from 0 when the key is missing, and each call adds one.
        prefs.putInt("pageViews", prefs.getInt("pageViews", 0) + 1)
    }
}
