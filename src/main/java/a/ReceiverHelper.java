/*
 * Registers a broadcast receiver for a single action through ContextCompat, for Java callers.
 */
package a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

public final class ReceiverHelper {

    /** Registers the receiver for the app's own broadcasts of one action. */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, String action) {
        // Because the receiver is not exported, other apps cannot send to it. The caller must
        // unregister it later.
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}
