/*
 * Android version checks and receiver registration for the video player.
 */
package a

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import androidx.core.content.ContextCompat

object CompatUtil {
    /** Before Android 11 the bars are hidden through the old system UI flags as well. */
    fun needsLegacyBarHandling(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.R

    fun registerReceiverCompat(context: Context, receiver: BroadcastReceiver, action: String) {
        // The receiver is registered as not exported, so broadcasts sent by other apps do not
        // reach it.
        ContextCompat.registerReceiver(context, receiver, IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED)
    }
}
