/*
 * Binds to MusicPlayerService in onCreate and unbinds in onDestroy. The binder arrives later
 * through the connection callback, which also fills the title, and the button toggles playback
 * through that binder. Until the connection arrives, or after the service disconnects, clicks do
 * nothing.
 */
package com.beltelix.app.wedevotebible.audio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.TextView;

import common.AppConstants;

import com.beltelix.app.lib.businesslayer.AudioEntity;
import com.beltelix.app.wedevotebible.R;
import com.beltelix.app.wedevotebible.audio.PlayerService.MusicPlayerService;
import com.beltelix.app.wedevotebible.base.RootActivity;

/**
 * The audio player screen the notification opens: the track playing and a play/pause button,
 * bound to MusicPlayerService.
 */
public class AudioPlayerActivity extends RootActivity {

    /**
     * Set only inside the connection callbacks; the click handler reads it on each tap, so it
     * always sees the latest connection state.
     */
    private MusicPlayerService.MusicBinder binder;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (MusicPlayerService.MusicBinder) service;
            // A null binder or no current entity leaves the title empty instead of failing.
            AudioEntity e = binder != null ? binder.getCurrentEntity() : null;
            ((TextView) findViewById(R.id.audio_player_title_TextView)).setText(e != null ? e.getAudioName() : "");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_player);
        findViewById(R.id.audio_player_play_Button).setOnClickListener(v -> {
            if (binder == null) {
                return;
            }
            // The binder's own playing state decides the action, so the button needs no state of
            // its own and cannot fall out of step with the service.
            if (binder.isPlayerPlaying()) {
                binder.pausePlayback();
            } else {
                binder.resumePlayback(AppConstants.PLAY_FROM_DEFAULT);
            }
        });
        // BIND_AUTO_CREATE creates the service if it is not already running, and the binding lasts
        // until onDestroy.
        bindService(new Intent(this, MusicPlayerService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy releases the binding made in onCreate; the framework
        // does not call onServiceDisconnected for an explicit unbind.
        unbindService(connection);
        super.onDestroy();
    }
}
