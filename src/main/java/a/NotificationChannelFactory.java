/*
 * Creates a notification channel. Callers must run on Android O or later, as the annotation
 * requires.
 */
package a;

import android.app.NotificationChannel;
import android.os.Build;

import androidx.annotation.RequiresApi;

public final class NotificationChannelFactory {

    @RequiresApi(Build.VERSION_CODES.O)
    public static NotificationChannel create(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
