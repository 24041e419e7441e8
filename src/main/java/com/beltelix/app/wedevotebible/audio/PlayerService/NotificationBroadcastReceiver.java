/*
 * Receives the button-click broadcast from the media notification and reads its ButtonId. With a
 * listener set, ids 2, 3, 13 and 9 call play/pause, next, previous and close. Without a listener,
 * the id is forwarded to MusicPlayerService. The context constructor registers the instance for
 * the action and unregisterSelf removes it, so those two calls pair up.
 */
package com.beltelix.app.wedevotebible.audio.PlayerService;

import a.ReceiverHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns notification button broadcasts into player actions, either through a listener or by
 * forwarding them to MusicPlayerService.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    public interface NotificationListener {
        public void onPlayPause();
        public void onNext();
        void onPrevious();
        void onClose();
    }
    public NotificationBroadcastReceiver.NotificationListener listener = null;

    /**
     * Set only by the registering constructor, and unregisterSelf unregisters through it.
     */
    public Context context = null;

    public NotificationBroadcastReceiver() { }

    public NotificationBroadcastReceiver(Context context) {
        this.context = context;
        ReceiverHelper.registerReceiver(this.context, this, "com.pelnetec.bible.action.ButtonClick");
    }

    public void setListener(NotificationBroadcastReceiver.NotificationListener listener) {
        this.listener = listener;
    }

    public void unregisterSelf() {
        try {
            context.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            if (action.equals("com.pelnetec.bible.action.ButtonClick")) {
                // A missing ButtonId defaults to 2, so such a broadcast is handled as play/pause.
                int buttonId = intent.getIntExtra("ButtonId", 2);

                if (listener == null) {
                    // With no listener, the button id is handed to MusicPlayerService as
                    // "notificationCommand".
                    Intent serviceIntent = new Intent(context, MusicPlayerService.class);
                    serviceIntent.putExtra("notificationCommand", buttonId);
                    try {
                        // A failure to start the service is printed, not rethrown.
                        context.startService(serviceIntent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // Ids other than these four are ignored here, whereas the service path
                    // forwards any id unchanged.
                    switch (buttonId) {
                        case 2:
                            listener.onPlayPause();
                            break;
                        case 3:
                            listener.onNext();
                            break;
                        case 13:
                            listener.onPrevious();
                            break;
                        case 9:
                            listener.onClose();
                            break;
                    }
                }
            }
        }
    }

}
