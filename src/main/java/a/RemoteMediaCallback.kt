/*
 * Forwards player events to a MediaPlayerListener, passing the stored MediaPlayer along with each
 * one. mediaPlayer and the delegate should be set before events arrive, because without a delegate
 * every event is dropped.
 */
package a

import android.media.MediaPlayer
import common.MediaPlayerListener

/** The player's events; each one is passed on to the delegate, which hears them with the MediaPlayer. */
open class RemoteMediaCallback {
    /**
     * If this is still null when an event comes, the delegate receives null as the player.
     */
    var mediaPlayer: MediaPlayer? = null
    private var delegate: MediaPlayerListener? = null

    fun setDelegate(delegate: MediaPlayerListener) {
        this.delegate = delegate
    }

    open fun onPrepared() {
        delegate?.onPrepared(mediaPlayer)
    }

    open fun onSeekComplete() {
        delegate?.onSeekComplete(mediaPlayer)
    }

    open fun onBufferingUpdate(percent: Int) {
        delegate?.onBufferingUpdate(mediaPlayer, percent)
    }

    open fun onCompletion() {
        delegate?.onCompletion(mediaPlayer)
    }

    /**
     * With no delegate, the error counts as not handled and the method returns false.
     */
    open fun onError(what: Int, extra: Int): Boolean = delegate?.onError(mediaPlayer, what, extra) ?: false
}
