/*
 * Wraps Log.d for debug messages with a throwable, taking the tag last.
 */
package shared

import android.util.Log

object Logger {
    fun logDebug(message: String, throwable: Throwable, tag: String) {
        Log.d(tag, message, throwable)
    }
}
