/*
 * Finds the Activity behind a context by peeling off ContextWrapper layers one at a time.
 */
package a

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ActivityUtil {
    /** The Activity a context stands for, looking through wrappers; null when there is none. */
    fun findActivity(context: Context): Activity? {
        var c: Context? = context
        // Each step checks for an Activity before unwrapping. The loop ends at the first context
        // that is not a wrapper, and the method then returns null.
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }
}
