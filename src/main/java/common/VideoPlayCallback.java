/*
 * Callback interface through which a video player view reports to its host screen: play state,
 * playback start, speed, size, language and article availability, the current video, and progress
 * ticks that carry the MediaPlayer.
 */
package common;

import android.media.MediaPlayer;

import com.beltelix.app.lib.businesslayer.VideoEntity;

/** What the video player view tells its screen. */
public interface VideoPlayCallback {
    void onLanguageEnabledChanged(boolean isEnabled);

    void onVideoSizeChanged(int width, int height);

    void onVideoInfoChanged(VideoEntity videoEntity);

    void onArticleEnabledChanged(boolean isEnabled);

    void onPlayStateChanged(boolean isPlaying);

    void onPlaybackStarted();

    void onPlayerProgressChanged(MediaPlayer mediaPlayer);

    void onSpeedChanged(String speed);

    void onVideoChanged(VideoEntity videoEntity);
}
