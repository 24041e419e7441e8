/*
 * Drives the media-control notification of a playback service, where this custom layout is itself
 * the RemoteViews shown as both the collapsed and the expanded content. The constructor captures
 * the service and the notification manager. startForegroundNotification builds the notification
 * once, wires the four buttons to broadcasts that NotificationBroadcastReceiver handles, and moves
 * the service to the foreground under id 7. updateTrackText and updatePlayState restyle the views
 * from the current night-mode flag. updateNotification re-posts under the same id 7, so it has
 * effect only after a successful build.
 */
package com.beltelix.app.wedevotebible.audio.PlayerService;

import a.NotificationChannelFactory;
import a.ResourceHelper;
import a.StringUtils;
import a.ThemeUtils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.beltelix.app.wedevotebible.audio.AudioPlayerActivity;
import com.beltelix.app.wedevotebible.base.APP;
import com.pelnetec.R;

/**
 * The MusicRemoteView class provides a resource that can be interpreted by other process,
 * updates the status of the notification media controller.
 */


public class MusicRemoteView extends RemoteViews {
    /**
     * This field is static, so each new instance replaces the manager that every instance uses for
     * cancel and notify.
     */
    public static NotificationManager notificationManager = null;
    /**
     * Stays null until buildNotification succeeds; startForegroundNotification uses this null
     * check so it builds the notification and wires the buttons only once.
     */
    public Notification notification = null;
    public boolean isNightMode = false;
    public final Service service;

    public MusicRemoteView(Service service){
        super(service.getPackageName(), R.layout.notification_mediacontroller);
        this.service = service;
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the theme at once so that isNightMode is set before any view is styled.
        updateNightMode();
    }

    /**
     * Sets the text, the colors, the direction-dependent author view and the button icons, but
     * does not re-post; the change shows only after a later updateNotification or updatePlayState.
     */
    public void updateTrackText(String title, String description) {
        updateNightMode();
        setTextViewText(R.id.notification_textview_title, title);
        setTextViewText(R.id.notification_textview_author, description);
        // The description goes into both author views, so a change of direction needs only a
        // visibility switch.
        setTextViewText(R.id.notification_textview_author_rtl, description);

        int fontColor = ResourceHelper.getColor(APP.getAppContext(), isNightMode ? R.color.text_color_black_17191C : R.color.white);
        setTextColor(R.id.notification_textview_title, fontColor);
        setTextColor(R.id.notification_textview_author, fontColor);
        setTextColor(R.id.notification_textview_author_rtl, fontColor);
        // The direction of the title, not of the description, picks the author view; for example,
        // a right-to-left title hides the left-to-right author view and shows the RTL one.
        if (StringUtils.isRtl(title)) {
            setViewVisibility(R.id.notification_textview_author, View.GONE);
            setViewVisibility(R.id.notification_textview_author_rtl, View.VISIBLE);
        } else {
            setViewVisibility(R.id.notification_textview_author, View.VISIBLE);
            setViewVisibility(R.id.notification_textview_author_rtl, View.GONE);
        }
        setImageViewResource(R.id.notification_img_previous, isNightMode ? R.drawable.ic_prev_black : R.drawable.ic_prev_black_dark);
        setImageViewResource(R.id.notification_img_next, isNightMode ? R.drawable.ic_next_black : R.drawable.ic_next_black_dark);
        setImageViewResource(R.id.notification_img_close, isNightMode ? R.drawable.ic_close_bread : R.drawable.ic_close_bread_night);
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    public final boolean buildNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This channel id must match the one given to the builder below, and the channel's
            // sound is cleared.
            NotificationChannel channel = NotificationChannelFactory.create("com.beltelix", "Audio Notification Channel", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.setSound(null, null);
            NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            // Returning false leaves notification null, so startForegroundNotification stops
            // without going to the foreground.
            if (notificationManager == null) {
                return false;
            }
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "com.beltelix");

        // The same object serves as both the compact and the expanded layout, so one set of view
        // updates covers both.
        builder.setCustomContentView(this);
        builder.setCustomBigContentView(this);
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

        // Because it is ongoing and not auto-cancelled, the notification stays until it is
        // cancelled through the manager.
        builder.setWhen(System.currentTimeMillis()).setOngoing(true).setAutoCancel(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder.setSmallIcon(R.drawable.ic_notification_small);
            builder.setColor(service.getColor(R.color.notification_red));
        } else {
            builder.setSmallIcon(R.drawable.ic_notification);
        }
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        notification = builder.build();
        Intent notificationIntent = new Intent(service.getApplicationContext(), AudioPlayerActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Tapping the body of the notification opens AudioPlayerActivity.
        notification.contentIntent = PendingIntent.getActivity(service, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        return true;
    }

    public void startForegroundNotification() {
        if (notification == null) {
            if (buildNotification() == false) {
                return;
            }

            Intent intent = new Intent(service, NotificationBroadcastReceiver.class);
            intent.setAction("com.pelnetec.bible.action.ButtonClick");
            intent.putExtra("ButtonId", 2);
            // FLAG_IMMUTABLE is added only from Android S onward.
            int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
            // Each button's request code equals its ButtonId (2, 3, 13 and 9). Distinct codes keep
            // FLAG_UPDATE_CURRENT from overwriting one button's extras with another's, and each
            // broadcast gets a copy of the intent holding the current extra. The receiver maps
            // these same ids to play/pause, next, previous and close.
            setOnClickPendingIntent(R.id.notification_play_pause, PendingIntent.getBroadcast(service, 2, new Intent(intent), flag));
            intent.putExtra("ButtonId", 3);
            setOnClickPendingIntent(R.id.notification_img_next, PendingIntent.getBroadcast(service, 3, new Intent(intent), flag));
            intent.putExtra("ButtonId", 13);
            setOnClickPendingIntent(R.id.notification_img_previous, PendingIntent.getBroadcast(service, 13, new Intent(intent), flag));
            intent.putExtra("ButtonId", 9);
            setOnClickPendingIntent(R.id.notification_img_close, PendingIntent.getBroadcast(service, 9, new Intent(intent), flag));
        }
        // The foreground id 7 is the same id that updateNotification re-posts under, and any
        // exception from going to the foreground is only printed.
        try {
            // From UPSIDE_DOWN_CAKE on, the media-playback foreground service type is passed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                service.startForeground(7, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            } else {
                service.startForeground(7, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelNotification() {
        // Cancels every notification this app posted through the manager, not only id 7.
        notificationManager.cancelAll();
    }

    public final void updateNightMode() {
        isNightMode = ThemeUtils.isNightMode(APP.getAppContext());
    }

    public final void updateNotification() {
        if (notification != null) {
            notificationManager.notify(7, notification);
        }
    }

    /**
     * Picks the pause icon while playing and the play icon otherwise, each in a theme variant,
     * then re-posts so the change appears at once.
     */
    public void updatePlayState(boolean isPlay) {
        updateNightMode();
        if (isPlay) {
            setImageViewResource(R.id.notification_play_pause, isNightMode ? R.drawable.ic_article_audio_pause : R.drawable.ic_article_audio_pause_night);
        } else {
            setImageViewResource(R.id.notification_play_pause, isNightMode ? R.drawable.ic_article_audio_play : R.drawable.ic_article_audio_play_night);
        }
        updateNotification();
    }


}
