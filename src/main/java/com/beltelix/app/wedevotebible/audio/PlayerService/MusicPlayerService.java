/*
 * Runs playback of app audio tracks, or of a reading plan's passages, in a background service that
 * owns one MediaPlayer and a playlist, and reports its state to the rest of the app as broadcasts
 * that share one action and carry a "musicBroadcastType" code. Commands arrive through
 * MusicBinder, start intents, the notification and headset listeners and phone-call state. Playing
 * a track goes through resolveAudioUrl, which refreshes the album list when the album changes and
 * asks AudioBl for a URL. The URL comes back through urlCallback and handler, and handler calls
 * preparePlayer, whose async preparation ends in startPlayback. completionListener then repeats
 * the track or advances with playNextTrack, which may move into the next album. A one-second timer
 * task counts down the sleep timer and broadcasts progress. playList and playIndex are shared by
 * nearly every method, and most readers check that playIndex lies inside playList before using it.
 */
package com.beltelix.app.wedevotebible.audio.PlayerService;

import common.AppServices;
import common.ChapterUtils;
import common.DialogUtils;
import common.NetworkUtil;
import common.ReadingPlan;
import common.AppConstants;
import common.WeakActivityHandler;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ralterix.lib.tools.singleton.SPSingleton;
import com.beltelix.app.lib.businesslayer.AudioAlbumEntity;
import com.beltelix.app.lib.businesslayer.AudioBl;
import com.beltelix.app.lib.businesslayer.AudioCategoryEntity;
import com.beltelix.app.lib.businesslayer.AudioDataTransfer;
import com.beltelix.app.lib.businesslayer.AudioEntity;
import com.beltelix.app.lib.businesslayer.AudioOrderType;
import com.beltelix.app.lib.businesslayer.PlanDetailEntity;
import com.beltelix.app.wedevotebible.R;
import com.beltelix.app.wedevotebible.base.APP;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class plays audio or bible reading plan passage list
 * for the current album when the user clicking on any audio
 */

public class MusicPlayerService extends Service {

    // Music Player
    public MediaPlayer mediaPlayer = null;
    /**
     * Registered on each player by initPlayer; the buffered percentage is ignored.
     */
    public MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        }
    };
    /**
     * Set when a ringing or off-hook call pauses playback; the idle state restarts the player only
     * when this is set, then clears it.
     */
    public boolean pausedByCall = false;
    /**
     * Becomes true in startPlayback and false wherever the player is released. resumePlayback,
     * seekBy, getDuration, applySpeed and the headset resume branch all check it.
     */
    public boolean playbackStarted = false;
    public MusicBinder binder = null;
    // Sleep timer
    public int sleepCountdown = 0;
    /**
     * When true, progressTask lowers sleepCountdown once per tick (about once a second) and pauses
     * playback when it reaches zero.
     */
    public boolean sleepTimerEnabled = false;
    // Music player
    public ArrayList<AudioEntity> playList = null;
    /**
     * -1 means no track is selected; readers check both bounds before indexing playList.
     */
    public int playIndex = -1;
    /**
     * Albums of the current track's category, refilled by resolveAudioUrl whenever the album
     * changes; loadNextAlbumList and findPreviousAlbumLastIndex find neighbours by position in
     * this list.
     */
    public ArrayList<AudioAlbumEntity> albumList;
    /**
     * Album of the last resolved track; resolveAudioUrl creates an empty placeholder when it is
     * null so the album id comparison there can run.
     */
    public AudioAlbumEntity currentAlbum;
    public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // mediaPlayer here is the service field, since the parameter is named mp; the player
            // is released and the field cleared so later calls rebuild it through initPlayer.
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                playbackStarted = false;
                stopForeground(true);
            }

            DialogUtils.showToast(getString(R.string.media_player_error), true);
            broadcastType(9);
            AppConstants.recordStop();
            return false;
        }
    };
    // Source the audio was started from
    public int playFrom = AppConstants.PLAY_FROM_DEFAULT;
    /**
     * Non-null while a reading plan's passages form playList; next and previous then stay inside
     * playList, and completed chapters are marked read.
     */
    public ReadingPlan readingPlan = null;
    // Where to start player
    public int seekPosition = -1;
    /**
     * Index into applySpeed's table, where 1 is the normal speed; onCreate reads it from the
     * "currentAudioSpeed" preference.
     */
    public int playbackSpeedIndex = 1;
    // Music remote bar
    public MusicRemoteView remoteView;
    // Audio playback
    public String audioUrl;
    // Play mode
    public int playMode;
    // Music player
    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Reached after prepareAsync in preparePlayer succeeds.
            startPlayback();
        }
    };
    /**
     * onCreate schedules progressTask on it every 1000 ms; onDestroy cancels and drops it.
     */
    public Timer timer = new Timer();
    // Broadcast Receiver in response to notification action
    public NotificationBroadcastReceiver notificationReceiver;
    /**
     * Receives the notification's buttons through NotificationBroadcastReceiver, which onCreate
     * wires to this listener.
     */
    public NotificationBroadcastReceiver.NotificationListener notificationListener = new NotificationBroadcastReceiver.NotificationListener() {
        @Override
        public void onNext() {
            playNextTrack();
        }

        @Override
        public void onClose() {
            // Releases the player; playList and playIndex stay, so a later resumePlayback can
            // prepare again.
            binder.stopPlayback();
        }

        @Override
        public void onPrevious() {
            playPreviousTrack();
        }

        @Override
        public void onPlayPause() {
            // Toggles the existing player only; with no player nothing happens.
            if (mediaPlayer == null) {
                return;
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                AppConstants.recordPause();
            } else {
                // The history record needs an entity, so it is written only when playIndex points
                // inside playList.
                if (playList != null && playIndex < playList.size() && playIndex >= 0) {
                    AppConstants.recordPlay(playList.get(playIndex), playFrom);
                }

                mediaPlayer.start();
            }

            if (remoteView != null) {
                remoteView.updatePlayState(mediaPlayer.isPlaying());
            }
        }
    };
    // Headset Button
    public HeadsetButtonReceiver headsetReceiver;
    /**
     * Headset buttons arrive through HeadsetButtonReceiver; unlike the notification toggle, these
     * handlers also broadcast the new state.
     */
    public HeadsetButtonReceiver.HeadsetListener headsetListener = new HeadsetButtonReceiver.HeadsetListener() {
        @Override
        public void onPlayPause() {
            if (mediaPlayer == null) {
                return;
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                AppConstants.recordPause();
                broadcastType(8);
            } else if (mediaPlayer != null && playbackStarted) {
                mediaPlayer.start();
                broadcastType(6);
            }

            if (remoteView != null) {
                remoteView.updatePlayState(mediaPlayer.isPlaying());
            }
        }

        // Only ever pauses; a player that is not playing is left alone.
        @Override
        public void onPause() {
            if (mediaPlayer == null) {
                return;
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                AppConstants.recordPause();
                broadcastType(8);

                if (remoteView != null) {
                    remoteView.updatePlayState(false);
                }
            }
        }
    };
    // Progress
    public int currentPosition = 0;
    /**
     * Reset to 0 on completion and in playAudio, and refreshed from the player on each progress
     * tick.
     */
    public int duration = 0;
    /**
     * Runs on the Timer's background thread, so it reads the player from outside the thread that
     * drives the other callbacks.
     */
    public TimerTask progressTask = new TimerTask() {
        @Override
        public void run() {

            if (sleepTimerEnabled) {
                // Pre-decrement: after setSleepTimer(3) the ticks leave 2, 1, then 0, and the
                // third tick pauses and disables the timer. The broadcast below still sends that
                // final 0 because it sits inside the outer check.
                if (--sleepCountdown <= 0) {
                    // A player released meanwhile throws here; that is caught, as below, so the
                    // timer lives on.
                    try {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            AppConstants.recordPause();
                            broadcastType(8);
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                    sleepTimerEnabled = false;
                }
                broadcastSleepCountdown(sleepCountdown);
            }

            // Progress is broadcast only while a player exists and is playing.
            if (mediaPlayer == null) {
                return;
            }
            try {
                if (mediaPlayer.isPlaying()) {
                    broadcastProgress();
                }

            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Runs when a track ends: marks a reading-plan chapter read, announces the end, then repeats
     * or advances.
     */
    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {

            // The lookup is wrapped because playList or playIndex may not point at an entity; any
            // exception is logged and the rest of the completion still runs.
            if (readingPlan != null) {
                try {
                    AudioEntity e = playList.get(playIndex);
                    String chapterUsfm = e.getChapterUsfm();
                    readingPlan.markChapterRead(chapterUsfm);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            broadcastType(5);

            // Reset duration immediately after broadcasting
            duration = 0;

            // Repeat the current track
            if (MusicPlayerService.this.playMode == 1) {
                // binder is created in onCreate. With playbackStarted still true, resumePlayback
                // calls start() again, which MediaPlayer restarts from the beginning after
                // completion; otherwise it prepares from audioUrl.
                if (binder != null) {
                    binder.resumePlayback(playFrom);
                } else {
                    // Without a binder the URL is requested again, and handler prepares the track
                    // once it arrives.
                    resolveAudioUrl(playList.get(playIndex));
                }
            } else {
                playNextTrack();
            }
        }
    };
    // Calling
    public PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            // Call states from TelephonyManager; other states are ignored.
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    if (mediaPlayer != null) {
                        // The OR keeps an earlier call pause recorded even when the player is not
                        // playing by the time it rings.
                        pausedByCall = mediaPlayer.isPlaying() || pausedByCall;
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            AppConstants.recordPause();
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // phone is off hook
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        pausedByCall = true;

                        mediaPlayer.pause();
                        AppConstants.recordPause();
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    // phone is not in use, so we're clear to resume audio
                    if (pausedByCall) {
                        if (mediaPlayer != null) {
                            mediaPlayer.start();
                        }

                        pausedByCall = false;
                    }
                    break;
            }
        }
    };
    public TelephonyManager telephonyManager;


    /**
     * Every client gets the same binder, created in onCreate.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Sets up the player, binder, notification view, receivers, speed, progress timer, call
     * listener and play mode, in that order. The timer starts with no delay, so the first tick
     * runs immediately.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // The application context is set only when it is not already set.
        if (APP.appContext == null) {
            APP.initContext(getApplicationContext());
        }

        initPlayer();

        binder = new MusicBinder();

        remoteView = new MusicRemoteView(this);

        notificationReceiver = new NotificationBroadcastReceiver(this);
        notificationReceiver.setListener(notificationListener);

        headsetReceiver = new HeadsetButtonReceiver(this);
        headsetReceiver.setListener(headsetListener);

        playbackSpeedIndex = SPSingleton.getInstance().getInt("currentAudioSpeed", 1);

        timer.schedule(progressTask, 0, 1000);

        registerPhoneListener();

        // Play mode defaults to 2 when no preference is stored; setPlayMode changes it only in
        // memory.
        playMode = SPSingleton.getInstance().getInt("currentAudioPlayMode", 2);
    }

    /**
     * Stops the timer task before the timer and drops queued URL messages, so no tick or late URL
     * touches a player that is about to be released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
        // A URL still queued must not build a player after this.
        handler.removeCallbacksAndMessages(null);

        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // Null when registerPhoneListener failed, in which case there is nothing to unregister.
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }

        remoteView.cancelNotification();
        notificationReceiver.unregisterSelf();
        headsetReceiver.unregister();
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // An intent flagged "videoPlaying" stops audio so it does not play over a video.
        if (intent != null && intent.getBooleanExtra("videoPlaying", false)) {
            binder.stopPlayback();
        }

        // A notification button forwarded by the manifest's receiver, which has no listener.
        if (intent != null && intent.hasExtra("notificationCommand")) {
            // A missing "notificationCommand" value is forwarded as button id 2.
            notificationReceiver.onReceive(this, new Intent("com.pelnetec.bible.action.ButtonClick").putExtra("ButtonId", intent.getIntExtra("notificationCommand", 2)));
        }

        // Started with a track: "audioId" (long) of the audio to play.
        if (intent != null && intent.hasExtra("audioId")) {
            // A missing "audioId" reads as 0; when no entity is found, a toast is shown and
            // nothing plays.
            AudioEntity e = AppServices.getAudioBl().getAudioEntityById(intent.getLongExtra("audioId", 0));
            if (e != null) {
                binder.playAudio(e, AppConstants.PLAY_FROM_DEFAULT);
            } else {
                DialogUtils.showToast(getString(R.string.can_not_find_audio), true);
            }
        }

        // Returns the base class's result for this intent.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Subscribes phoneStateListener to call state changes.
     */
    public final void registerPhoneListener() {

        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // Just in case some devices don't support listen.
            try {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (RuntimeException e) {
                // On failure the manager is cleared so onDestroy skips the unregister call.
                telephonyManager = null;
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the track that playNextTrack would move to without changing playList, playIndex or
     * the album fields; returns null when there is none.
     */
    public final AudioEntity getNextAudio() {

        AudioEntity audio = null;

        if (playList != null && !playList.isEmpty()) {
            // In mode 0 the list wraps: with 5 tracks and playIndex 4, (4 + 1) % 5 = 0. Other
            // modes step by one until the last track; with playIndex -1 the result is index 0.
            if (playMode == 0 || (playMode != 0 && playIndex != (playList.size() - 1))) {
                int index = (playIndex + 1) % playList.size();
                audio = playList.get(index);
            } else if (playMode != 0 && playIndex == (playList.size() - 1)) {
                // Bible reading doesn't load more
                if (readingPlan != null) {
                    return null;
                }

                // Only looks up the next album's first audio; playNextTrack moves into that album.
                ArrayList<AudioEntity> nextList = loadNextAlbumList();

                if (nextList != null && nextList.size() > 0) {
                    audio = nextList.get(0);
                }
            }
        }

        return audio;
    }

    /**
     * Replaces playList with the previous album's tracks in ascending order and returns that
     * list's last index, or -1 when there is no previous album or it is empty. currentAlbum is not
     * changed here; resolveAudioUrl updates it once the chosen track is resolved.
     */
    public final int findPreviousAlbumLastIndex() {
        int previousAlbumLastIndex = -1;
        AudioBl bl = AppServices.getAudioBl();

        if (currentAlbum != null && !currentAlbum.getBookUsfm().isEmpty() && albumList != null) {
            // The category comes from the list still in place, so playList must hold at least one
            // track here.
            int categoryId = playList.get(0).getCategoryId();

            // The loop starts at 1 because the first album has no previous album.
            for (int i = 1; i < albumList.size(); i++) {
                AudioAlbumEntity ae = albumList.get(i);
                if (currentAlbum.getAlbumId() == ae.getAlbumId()) {
                    AudioAlbumEntity previousAlbum = albumList.get(i - 1);
                    playList = bl.getAudioEntityList(categoryId, previousAlbum.getAlbumId(), AudioOrderType.ASC);
                    if (!playList.isEmpty()) {
                        previousAlbumLastIndex = playList.size() - 1;
                    }
                    break;
                }
            }
        }
        return previousAlbumLastIndex;
    }

    /**
     * Replaces any existing player with a new one that has all four listeners attached;
     * preparePlayer calls this when the field is null.
     */
    public final void initPlayer() {

        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnErrorListener(errorListener);
    }

    /**
     * Moves to the following track and requests its URL; playback itself starts later, from
     * handler.
     */
    public final void playNextTrack() {

        if (playList == null) {
            return;
        }

        // -1 means no index has been chosen yet; the end-of-list branch sets 0 when it switches to
        // the next album.
        int index = -1;
        // At the end of the list, continue with the next album
        if (playMode != 0 && playIndex == (playList.size() - 1)) {
            // Don't load more albums for a reading plan
            if (readingPlan != null) {
                return;
            }

            // With no next album, the current list and position stay.
            ArrayList<AudioEntity> nextList = loadNextAlbumList();

            // With no next album, this returns before playIndex changes.
            if (nextList == null || nextList.size() <= 0) {
                return;
            }

            playList = nextList;
            index = 0;
        }

        if (index < 0) {
            // Mode 0 wraps at the end of the list; other modes reach this only when not at the
            // last track, so it is a plain step of one.
            index = (playIndex + 1) % playList.size();
        }

        // Without wifi, only downloaded files are played
        if (AppServices.getDownloadManager().getDownloadStatusById(playList.get(index).getFileId()) != 3 &&
                !NetworkUtil.isWifiConnected(this)) {
            // The track is skipped when its download status is not 3 and wifi is off; playIndex
            // keeps its old value and listeners get type 9.
            DialogUtils.showToast(getString(R.string.wifi_disconnect_and_pause), false);
            broadcastType(9);
        } else {
            playIndex = index;
            resolveAudioUrl(playList.get(playIndex));
        }

        // Cleared after the request. The handler message carrying the new URL is queued, so it is
        // handled after this and sets audioUrl again.
        audioUrl = null;
    }

    /**
     * Moves to the preceding track and requests its URL, the mirror of playNextTrack.
     */
    public final void playPreviousTrack() {
        if (playList == null) {
            return;
        }

        // Mode 0 wraps: with 5 tracks, playIndex 0 becomes (0 - 1 + 5) % 5 = 4. Other modes step
        // back, or at index 0 move to the previous album's last track.
        if (playMode != 0) {
            if (playIndex == 0) {
                // Don't load more albums for a reading plan
                if (readingPlan != null) {
                    return;
                }

                int previousAlbumLastIndex = findPreviousAlbumLastIndex();
                if (previousAlbumLastIndex < 0) {
                    return;
                }
                playIndex = previousAlbumLastIndex;
            } else {
                playIndex--;
            }
        } else {
            playIndex = (playIndex - 1 + playList.size()) % playList.size();
        }

        // Catches indexes that left the list, for example a step back from -1.
        if (playIndex < 0 || playIndex >= playList.size()) {
            return;
        }

        // Without wifi, only downloaded files are played
        if (playList.get(playIndex).getDownloadStatus() != 3 &&
                !NetworkUtil.isWifiConnected(this)) {
            DialogUtils.showToast(getString(R.string.wifi_disconnect_and_pause_play_prev), false);
            broadcastType(9);
        } else {
            resolveAudioUrl(playList.get(playIndex));
        }

        audioUrl = null;
    }

    /**
     * Loads audioUrl into the player and starts async preparation; preparedListener continues with
     * startPlayback.
     */
    public final void preparePlayer() {
        try {

            if (mediaPlayer == null) {
                initPlayer();
            }

            // reset() returns the player to idle, which setDataSource requires whatever state the
            // last track left it in.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            DialogUtils.showToast(getString(R.string.media_player_error), true);
            // On a load failure the current entity is looked up; if its download status is 3, the
            // downloaded file is deleted.
            AudioEntity audio = playList.get(playIndex);
            if (audio.getDownloadStatus() == 3) {
                // Delete the downloaded file that could not be played
                AppServices.getDownloadManager().deleteDownloadedFile(audio.getFileId());
            }

            broadcastType(9);

            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the URL of the given track and, when its album differs from currentAlbum, first
     * reloads currentAlbum and refills albumList with all albums of the track's category. The
     * returned value is whatever AudioBl.getAudioUrl returns.
     */
    public int resolveAudioUrl(AudioEntity audioToPlay) {

        if (currentAlbum == null) {
            currentAlbum = new AudioAlbumEntity();
        }

        AudioBl bl = AppServices.getAudioBl();

        if (audioToPlay.getAlbumId() != currentAlbum.getAlbumId()) {

            if (albumList == null) {
                albumList = new ArrayList<>();
            } else {
                albumList.clear();
            }

            currentAlbum = bl.getAudioAlbumEntityById(audioToPlay.getAlbumId());
            // albumList is cleared and refilled in place rather than replaced.
            ArrayList<AudioAlbumEntity> albums = bl.getAudioAlbumEntityList(audioToPlay.getCategoryId());
            albumList.addAll(albums);
        }

        // The URL is delivered through urlCallback
        return bl.getAudioUrl(audioToPlay.getFileId(), currentAlbum.getDownloadValid() == 2, urlCallback);
    }

    /**
     * Starts the prepared player, then, when playIndex is valid, updates the notification, speed,
     * history and "lastPlayAudio" for the current entity.
     */
    public final void startPlayback() {

        // The seek is applied before start(); 0 and -1 both mean starting from the beginning.
        if (seekPosition > 0) {
            mediaPlayer.seekTo(seekPosition);
            seekPosition = -1;
        }

        mediaPlayer.start();
        broadcastType(6);

        if (playIndex >= 0 && !playList.isEmpty()) {
            AudioEntity e = playList.get(playIndex);
            // The old notification is cancelled before the new track text is set and the
            // foreground notification is started again.
            remoteView.cancelNotification();
            AudioBl bl = AppServices.getAudioBl();
            int categoryId = e.getCategoryId();
            AudioCategoryEntity c = bl.getAudioCategoryEntity(categoryId);
            remoteView.updateTrackText(e.getAudioName(), c.getCategoryName());
            remoteView.startForegroundNotification();
            remoteView.updatePlayState(mediaPlayer.isPlaying());

            playbackStarted = true;

            // The speed is applied only when it differs from index 1.
            if (playbackSpeedIndex != 1) {
                applySpeed(playbackSpeedIndex);
            }

            AppConstants.recordPlay(e, playFrom);

            // The audio id is a long and is stored narrowed to int.
            SPSingleton.getInstance().putInt("lastPlayAudio", (int) e.getAudioId());
        }
    }

    /**
     * Makes playList the album list of entity, ordered by the "audioListAscend" preference
     * (ascending by default), and points playIndex at entity.
     */
    public final void setCurrentEntity(AudioEntity entity, boolean refresh) {

        // The list is reloaded only when there is none, a refresh is asked for, or entity is not
        // in the current list. By short-circuit, findEntityIndex in the condition already set
        // playIndex when entity was found.
        if (entity != null && (playList == null || refresh || !findEntityIndex(entity))) {
            boolean ascend = SPSingleton.getInstance().getBoolean("audioListAscend", true);
            playList = AppServices.getAudioBl().getAudioEntityList(entity.getCategoryId(), entity.getAlbumId(), ascend ? AudioOrderType.ASC : AudioOrderType.DESC);
            // If entity is not in the reloaded list either, playIndex keeps its previous value.
            findEntityIndex(entity);
        }
    }

    /**
     * @param e The entity where user clicked on
     * @return boolean True if {@link MusicPlayerService#playIndex} has been updated
     */
    public final boolean findEntityIndex(AudioEntity e) {

        // playList must be non-null; the first entry with an equal audio id wins.
        for (int i = 0; i < playList.size(); i++) {
            if (playList.get(i).getAudioId() == e.getAudioId()) {
                playIndex = i;
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the next album's tracks in ascending order without changing any field, or null when
     * currentAlbum has an empty getBookUsfm, there is no album list, playList is empty, or the
     * current album is last or absent.
     */
    public final ArrayList<AudioEntity> loadNextAlbumList() {

        AudioBl bl = AppServices.getAudioBl();

        if (currentAlbum != null && !currentAlbum.getBookUsfm().isEmpty() && albumList != null &&
                !playList.isEmpty()) {
            int categoryId = playList.get(0).getCategoryId();

            // The loop stops before the last album, so the last album never yields a next list.
            for (int i = 0; i < albumList.size() - 1; i++) {
                AudioAlbumEntity ae = albumList.get(i);

                if (currentAlbum.getAlbumId() == ae.getAlbumId()) {
                    AudioAlbumEntity nextAlbum = albumList.get(i + 1);
                    return bl.getAudioEntityList(categoryId, nextAlbum.getAlbumId(), AudioOrderType.ASC);
                }
            }
        }

        return null;
    }

    /**
     * Sends a state code on the shared action; "id" is added only when playIndex points inside
     * playList, so receivers may get a code without an id.
     */
    public final void broadcastType(int type) {

        Intent intent = new Intent();
        intent.setAction("com.pelnetec.bible.music_audio_service");

        Bundle bundle = new Bundle();
        bundle.putInt("musicBroadcastType", type);
        if (playList != null && playIndex >= 0 && playIndex < playList.size()) {
            bundle.putLong("id", playList.get(playIndex).getAudioId());
        }

        intent.putExtras(bundle);

        sendBroadcast(intent);
    }

    /**
     * Sends the remaining sleep count as "clockMinuteCount" with type 7, once per tick while the
     * sleep timer runs.
     */
    public final void broadcastSleepCountdown(int countdown) {

        Intent intent = new Intent();
        intent.setAction("com.pelnetec.bible.music_audio_service");

        Bundle bundle = new Bundle();
        bundle.putInt("clockMinuteCount", countdown);
        bundle.putInt("musicBroadcastType", 7);

        intent.putExtras(bundle);

        sendBroadcast(intent);
    }

    /**
     * Sends position and duration in milliseconds with type 3; progressTask calls it once a second
     * while playing.
     */
    public final void broadcastProgress() {

        Intent intent = new Intent();
        intent.setAction("com.pelnetec.bible.music_audio_service");


        Bundle bundle = new Bundle();

        // Without a player, the last stored values are sent.
        if (mediaPlayer != null) {
            // The actual duration can be changed
            duration = mediaPlayer.getDuration();
            currentPosition = mediaPlayer.getCurrentPosition();
        }

        bundle.putInt("position", currentPosition);
        bundle.putInt("duration", duration);
        bundle.putInt("musicBroadcastType", 3);

        intent.putExtras(bundle);
        sendBroadcast(intent);
    }

    /**
     * Sets the player's speed from a speed index.
     */
    public final void applySpeed(int speedIndex) {

        // setPlaybackParams exists only from Android 6.0 (API 23), so older devices keep normal
        // speed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only a started and playing player is changed. A speed chosen while paused stays in
            // playbackSpeedIndex, and resumePlayback or startPlayback applies it later.
            if (playbackStarted && mediaPlayer.isPlaying()) {

                // Example: index 3 sets 1.5f; an index of 7 leaves 1.0f.
                float factor = 1.0F;
                // 0..4 map to 0.75x, 1.0x, 1.25x, 1.5x and 2.0x. Any other value gives 1.0x.
                switch (speedIndex) {
                    case 0:
                        factor = .75f;
                        break;

                    case 1:
                        factor = 1.0f;
                        break;

                    case 2:
                        factor = 1.25f;
                        break;

                    case 3:
                        factor = 1.5f;
                        break;

                    case 4:
                        factor = 2.0f;
                        break;
                }

                try {
                    // Failures of the platform call are logged and the speed stays as it was.
                    mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(factor));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returned by onBind; its methods act directly on the outer service's fields, so a bound
     * client shares the same playList, playIndex and player.
     */
    public class MusicBinder extends Binder {

        /**
         * Selects e as the current track and requests its URL; handler prepares and starts it once
         * the URL arrives.
         */
        public void playAudio(AudioEntity e, int playFrom) {

            // PLAY_FROM_SKIP keeps the source already recorded.
            if (playFrom != AppConstants.PLAY_FROM_SKIP) {
                MusicPlayerService.this.playFrom = playFrom;
            }

            resolveAudioUrl(e);
            // Clears the previous track's URL and duration; the queued handler message sets the
            // new URL later.
            audioUrl = null;
            duration = 0;

            // Reset reading plan if user is playing another passage
            if (MusicPlayerService.this.playFrom != AppConstants.PLAY_FROM_READING_PLAN &&
                    readingPlan != null) {
                playList = null;
                readingPlan = null;
            }

            setCurrentEntity(e, false);

            // Pauses any track still playing until the new URL resets the player.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }

        public ArrayList<AudioEntity> getPlayList() {
            return MusicPlayerService.this.playList;
        }

        public boolean isPlaybackStarted() {
            return playbackStarted;
        }

        /**
         * @return True if there is a next track, false otherwise
         */
        public boolean hasNextTrack() {
            if (playList == null || playList.isEmpty()) {
                return false;
            }

            if (MusicPlayerService.this.playMode != 0 &&
                    MusicPlayerService.this.playIndex == (playList.size() - 1)) {
                // Reading plans don't load more albums
                if (readingPlan != null) {
                    return false;
                }

                ArrayList<AudioEntity> nextList = loadNextAlbumList();

                return nextList != null && nextList.size() > 0;
            }

            return true;
        }

        /**
         * Pauses playback explicitly and notifies listeners.
         */
        public void pausePlayback() {
            // Calls on a player in the wrong state are logged instead of thrown.
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.pause();
                    remoteView.updatePlayState(false);
                    broadcastType(8);
                    AppConstants.recordPause();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Restore the progress to resume audio
         */
        public void restoreLastProgress() {
            // -1 when nothing was stored; startPlayback applies it only when it is above zero.
            seekPosition = SPSingleton.getInstance().getInt("lastAudioProgress", -1);
        }

        /**
         * Releases the player and leaves foreground state; playList, playIndex and audioUrl stay,
         * so resumePlayback can prepare again through initPlayer.
         */
        public void stopPlayback() {

            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }

                mediaPlayer.release();
                mediaPlayer = null;
                playbackStarted = false;
                stopForeground(true);
            }
        }

        // Load playlist
        public void loadPlayList(AudioEntity e) {

            // Reuses the current list when e is already in it.
            setCurrentEntity(e, false);
        }

        public void playCurrent() {

            // Refresh the playlist
            setCurrentEntity(getCurrentEntity(), true);
        }

        /**
         * @return The current position, or the seek position if playback hasn't started
         */
        public int getPlaybackPosition() {

            // Before startPlayback this returns the pending seek, which may be -1.
            if (isPlaybackStarted()) {
                return currentPosition;
            }

            return seekPosition;
        }

        public void resumePlayback(int playFrom) {
            // The new source is stored before either branch, so the history record below uses it.
            MusicPlayerService.this.playFrom = playFrom;

            // A started player is simply restarted; otherwise, with a URL still held, the track is
            // prepared again and startPlayback runs when ready.
            if (playbackStarted && mediaPlayer != null) {
                mediaPlayer.start();
                // Only the upper bound is checked here, so playIndex must not be negative on this
                // path.
                if (playIndex < playList.size()) {
                    // Save play history
                    AppConstants.recordPlay(playList.get(playIndex), MusicPlayerService.this.playFrom);
                }

                remoteView.updatePlayState(true);

                broadcastType(6);

                applySpeed(playbackSpeedIndex);
            } else if (audioUrl != null) {
                preparePlayer();
            }
        }

        /**
         * When started, ms goes straight to seekTo as the position; before start it is added to
         * the pending seekPosition.
         */
        public void seekBy(int ms) {
            if (isPlaybackStarted()) {
                mediaPlayer.seekTo(ms);
            } else {
                seekPosition += ms;
            }
        }

        public int getDuration() {
            // 0 before playback starts or after the player is released.
            return playbackStarted && mediaPlayer != null ? duration : 0;
        }

        /**
         * Stores the mode in memory only.
         */
        public void setPlayMode(int mode) {
            if (MusicPlayerService.this.playMode == mode) {
                return;
            }

            MusicPlayerService.this.playMode = mode;
        }

        /**
         * Builds playList from the plan's chapters, skipping those whose normalized USFM fails
         * ChapterUtils.isValid, and keeps the current track selected when it is in the new list.
         */
        public void loadReadingPlan(ReadingPlan rp) {

            playList = new ArrayList<>();
            // Load the reading plan passages
            for (PlanDetailEntity pde : rp.getDetails()) {
                String usfm = pde.getChapterUsfm();
                usfm = ChapterUtils.normalize(usfm);
                if (ChapterUtils.isValid(usfm)) {
                    AudioEntity audio = AppServices.getAudioBl().getAudioEntity(usfm);
                    playList.add(audio);
                }
            }

            // The current entity is read before playList is used for lookup, while playIndex still
            // refers to the old position.
            AudioEntity current = getCurrentEntity();
            readingPlan = rp;

            if (current != null) {
                // When the current track is not in the plan, playIndex keeps its old value.
                findEntityIndex(current);
            }
        }

        /**
         * Leaves reading-plan mode, if active, by reloading the current track's album list, then
         * resumes with the given source.
         */
        public void playFromSource(int source) {


            if (readingPlan != null) {
                readingPlan = null;

                // Reading plan is loaded, audio id & album are not updated
                AudioEntity current = getCurrentEntity();
                setCurrentEntity(current, true);
            }

            resumePlayback(source);
        }

        public AudioEntity getCurrentEntity() {
            // Returns null unless playIndex is inside playList.
            if (playList != null && playIndex >= 0 && playList.size() > playIndex) {
                return playList.get(playIndex);
            }

            return null;
        }

        /**
         * The index is stored even when applySpeed cannot change the player now; resumePlayback
         * and startPlayback apply it later.
         */
        public void setPlaybackSpeed(int speedIndex) {
            playbackSpeedIndex = speedIndex;
            applySpeed(speedIndex);
        }

        /**
         * seconds is the number of progressTask ticks before the pause; zero or a negative value
         * turns the timer off and leaves the countdown as it was.
         */
        public void setSleepTimer(int seconds) {

            if (seconds > 0) {
                sleepTimerEnabled = true;
                sleepCountdown = seconds;
            } else {
                sleepTimerEnabled = false;
            }
        }

        public boolean isSleepTimerEnabled() {
            return sleepTimerEnabled;
        }

        public int getPlayMode() {
            return playMode;
        }

        /**
         * Exposes the service's lookup without changing the current track.
         */
        public AudioEntity getNextAudio() {
            return MusicPlayerService.this.getNextAudio();
        }

        public boolean isPlayerPlaying() {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        }

        public boolean hasReadingPlan() {
            return MusicPlayerService.this.readingPlan != null;
        }
    }

    /**
     * Receives the URL from AudioBl.getAudioUrl and queues it to handler as a message with what 0;
     * the returned 0 is a fixed value.
     */
    public AudioDataTransfer urlCallback = new AudioDataTransfer() {
        @Override
        public int saveAudioUrl(String u) {
            Message m = new Message();
            m.what = 0;
            m.obj = u;
            handler.sendMessage(m);

            return 0;
        }
    };

    /**
     * Handles queued URLs: a usable one is stored in audioUrl and prepared, while a null or empty
     * one releases the player and reports failure.
     */
    public WeakActivityHandler<MusicPlayerService> handler = new WeakActivityHandler<MusicPlayerService>(this) {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0) {
                audioUrl = (String) msg.obj;

                // An empty URL counts as a failure, the same as null.
                if (audioUrl == null || audioUrl.isEmpty()) {
                    // Release the player if the audio URL could not be loaded
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        playbackStarted = false;
                        stopForeground(true);
                    }

                    // The track is still recorded as last played, so it can be found again after
                    // the failure.
                    if (playList != null && playIndex >= 0 && playList.size() > playIndex) {
                        SPSingleton.getInstance().putInt("lastPlayAudio", (int) playList.get(playIndex).getAudioId());
                    }

                    broadcastType(9);
                    // The toast depends on whether getActivity()'s context reports an available
                    // network.
                    if (NetworkUtil.isNetworkAvailable(getActivity())) {
                        DialogUtils.showToast(getString(R.string.can_not_find_audio), true);
                    } else {
                        DialogUtils.showToast(getString(R.string.network_connected_but_failed), true);
                    }

                    return;
                }

                // preparePlayer reads audioUrl, which was set just above.
                preparePlayer();
            }
        }
    };
}
