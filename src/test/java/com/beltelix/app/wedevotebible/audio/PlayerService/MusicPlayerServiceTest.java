/*
 * Robolectric tests that start the music service with an audio id in its intent. They drive it
 * through notification buttons, next and previous calls, network type and download records.
 * Helpers fake wifi or mobile data, write a finished download row, and read the current audio name
 * and the text shown in the posted notification.
 */
package com.beltelix.app.wedevotebible.audio.PlayerService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.pelnetec.R;

import common.AppServices;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MusicPlayerService service;

    @Before
    public void setUp() {
        // Every data source reports a 60000 ms duration with no preparation delay, so playback can
        // start as soon as the looper is idled.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private void start(long audioId) {
        ServiceController<MusicPlayerService> c = Robolectric.buildService(MusicPlayerService.class,
                new Intent(app, MusicPlayerService.class).putExtra("audioId", audioId));
        // Idling the main looper runs the posted preparation and play steps before any assertion.
        service = c.create().startCommand(0, 1).get();
        ShadowLooper.idleMainLooper();
    }

    private void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** A file the download has finished (status 3) in the app's files. */
    private File downloaded(String fileId) throws Exception {
        File file = new File(app.getFilesDir(), fileId + ".mp3");
        Files.write(file.toPath(), new byte[]{1});
        AppServices.getDownloadManager().getDownloadStatusById(fileId);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("download.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("INSERT INTO download (id, status, path) VALUES (?, 3, ?)", new Object[]{fileId, file.getPath()});
        db.close();
        return file;
    }

    private String playing() {
        return service.binder.getCurrentEntity().getAudioName();
    }

    /**
     * Sends what a notification button sends (an explicit broadcast to the manifest's receiver)
     * and hands the service what that receiver starts, as a device does. The service's own
     * registered receiver is taken off first: Robolectric would deliver the explicit broadcast to
     * it too.
     */
    private void press(int buttonId) {
        app.sendBroadcast(new Intent(app, NotificationBroadcastReceiver.class)
                .setAction("com.pelnetec.bible.action.ButtonClick").putExtra("ButtonId", buttonId));
        ShadowLooper.idleMainLooper();
        // Robolectric records started services without running them, so the recorded intent is
        // handed to onStartCommand directly.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        ShadowLooper.idleMainLooper();
    }

    private String notificationText(int viewId) {
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        // Inflates the notification's RemoteViews into a throwaway parent so the shown text of one
        // view can be read.
        return ((TextView) n.contentView.apply(app, new FrameLayout(app)).findViewById(viewId)).getText().toString();
    }

    @Test
    public void playsTrackWithNotificationWhoseButtonsReachTheService() {
        wifi(true);
        start(101);
        assertTrue(service.binder.isPlayerPlaying());
        assertEquals("创世记 第1章", notificationText(R.id.notification_textview_title));
        assertEquals("和合本圣经朗读", notificationText(R.id.notification_textview_author));

        // This is done once, before the first press, because press relies on it.
        service.notificationReceiver.unregisterSelf();
        // Button 2 toggles playback: the first press pauses and the second resumes.
        press(2);
        assertFalse(service.binder.isPlayerPlaying());
        press(2);
        assertTrue(service.binder.isPlayerPlaying());
        // Button 3 moves to the next chapter and the notification title follows it. Button 13 goes
        // back and keeps playing. Button 9 releases the player, leaving mediaPlayer null.
        press(3);
        assertEquals("创世记 第2章", playing());
        assertEquals("创世记 第2章", notificationText(R.id.notification_textview_title));
        press(13);
        assertEquals("创世记 第1章", playing());
        assertTrue(service.binder.isPlayerPlaying());
        press(9);
        assertNull(service.mediaPlayer);
    }

    @Test
    public void nextAndPreviousCrossAlbums() {
        wifi(true);
        // Audio 103 is its album's last chapter, and the next audio is 201 in the following album.
        start(103);
        // Looking up the next audio at the album's end leaves the position alone
        assertEquals(201, service.binder.getNextAudio().getAudioId());
        assertEquals("创世记 第3章", playing());

        // At the album's end the next track is the following album's first chapter, and playback
        // continues. Going back from there returns to the earlier album's last chapter.
        service.playNextTrack();
        ShadowLooper.idleMainLooper();
        assertEquals("出埃及记 第1章", playing());
        assertTrue(service.binder.isPlayerPlaying());

        service.playPreviousTrack();
        ShadowLooper.idleMainLooper();
        assertEquals("创世记 第3章", playing());
        assertTrue(service.binder.isPlayerPlaying());
    }

    @Test
    public void theLastTrackWithNoNextAlbumStaysCurrent() {
        wifi(true);
        start(301);
        // Audio 301 has no next track and no next album, so the current track stays.
        service.playNextTrack();
        ShadowLooper.idleMainLooper();
        assertEquals("晨祷 第一日", playing());
    }

    @Test
    public void withoutWifiOnlyADownloadedNextTrackPlays() throws Exception {
        wifi(false);
        // On mobile data, a next track that is not downloaded is refused with a toast, and the
        // current track stays.
        start(101);
        service.playNextTrack();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.wifi_disconnect_and_pause), ShadowToast.getTextOfLatestToast());
        assertEquals("创世记 第1章", playing());

        // Once the next chapter is recorded as downloaded, the same call plays it from its local
        // path.
        File file = downloaded("audio-gen-2");

        service.playNextTrack();
        ShadowLooper.idleMainLooper();
        assertEquals("创世记 第2章", playing());
        assertEquals(file.getPath(), service.audioUrl);
        assertTrue(service.binder.isPlayerPlaying());
    }

    @Test
    public void aTrackWithoutUrlShowsTheFailureAndStops() {
        wifi(true);
        // Audio 202 has no URL. The service toasts the failure, never creates a player and reports
        // that playback has not started.
        start(202);
        assertEquals(app.getString(R.string.can_not_find_audio), ShadowToast.getTextOfLatestToast());
        assertNull(service.mediaPlayer);
        assertFalse(service.binder.isPlaybackStarted());
    }

    @Test
    public void aDownloadedFileThatWillNotOpenIsDeleted() throws Exception {
        // ShadowMediaPlayer throws IOException when this path is set as the data source.
        File file = downloaded("audio-gen-1");
        ShadowMediaPlayer.addException(DataSource.toDataSource(file.getPath()), new IOException("unreadable"));

        start(101);
        assertEquals(app.getString(R.string.media_player_error), ShadowToast.getTextOfLatestToast());
        // After the failed open, the service has shown its toast, deleted the file and reset the
        // download status to 0.
        assertFalse(file.exists());
        assertEquals(0, AppServices.getDownloadManager().getDownloadStatusById("audio-gen-1"));
    }
}
