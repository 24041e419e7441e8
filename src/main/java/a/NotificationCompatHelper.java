package a;

import android.content.Context;

import androidx.core.app.NotificationCompat;

/** androidx NotificationCompat under the names the notification code uses. */
public final class NotificationCompatHelper {

    public static class Builder extends NotificationCompat.Builder {
        public Builder(Context context, String channelId) {
            super(context, channelId);
        }
    }

    /** A media notification drawn from the custom views, inside the system's decoration. */
    public static class MediaStyle extends NotificationCompat.DecoratedCustomViewStyle {
    }
}
