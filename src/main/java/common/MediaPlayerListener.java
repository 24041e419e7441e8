/*
 * Empty defaults let an implementer override only the callbacks it cares about.
 */
package common;

import android.media.MediaPlayer;

/** What a screen hears from the video player's MediaPlayer; each method does nothing unless overridden. */
public interface MediaPlayerListener {
    default void onPrepared(MediaPlayer mp) {
    }

    default void onSeekComplete(MediaPlayer mp) {
    }

    default void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    default void onCompletion(MediaPlayer mp) {
    }

    /**
     * False follows MediaPlayer's convention for an unhandled error.
     */
    default boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
