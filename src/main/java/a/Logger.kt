/*
 * Sends error messages and their throwables to the Android log under the caller's tag.
 */
package a

import android.util.Log

object Logger {
    fun logError(message: String, e: Throwable?, tag: String) {
        Log.e(tag, message, e)
    }
}
