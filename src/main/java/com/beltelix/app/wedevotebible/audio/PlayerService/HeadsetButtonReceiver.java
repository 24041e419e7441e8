/*
 * Registers itself in the constructor for media-button and audio-becoming-noisy broadcasts, not
 * exported, and forwards them to a single HeadsetListener set afterwards. Broadcasts that arrive
 * before setListener are dropped. The owner must call unregister when done; noisy maps to onPause,
 * a released hook or play/pause key to onPlayPause.
 */
package com.beltelix.app.wedevotebible.audio.PlayerService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;

/**
 * Headset controls: the media (hook) button toggles play/pause, unplugging the headset pauses.
 */
public class HeadsetButtonReceiver extends BroadcastReceiver {

    public interface HeadsetListener {
        void onPlayPause();
        void onPause();
    }

    private final Context context;
    private HeadsetListener listener;

    public HeadsetButtonReceiver(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_BUTTON);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        ContextCompat.registerReceiver(context, this, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void setListener(HeadsetListener listener) {
        this.listener = listener;
    }

    public void unregister() {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, e.g. on a second unregister call; that case is logged and swallowed.
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) {
            return;
        }
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            listener.onPause();
            return;
        }
        // Only ACTION_UP counts, so one press fires once rather than for both key down and key up.
        KeyEvent key = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (key != null && key.getAction() == KeyEvent.ACTION_UP && (key.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK
                || key.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)) {
            listener.onPlayPause();
        }
    }
}
