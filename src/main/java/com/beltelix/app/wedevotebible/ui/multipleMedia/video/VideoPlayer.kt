/*
 * Wraps one MediaPlayer and tracks its state in its own flags. prepared guards every query and
 * control, because MediaPlayer methods are only valid once preparation is done; buffering follows
 * preparation and the buffering info events. setDataSource resets any earlier source and starts
 * preparing. The prepared listener then applies a pending seek and sends the result either to a
 * pending switch callback, used once, or to the RemoteMediaCallback. Errors take the same route,
 * so a failed switch never reaches the main callback.
 */
package com.beltelix.app.wedevotebible.ui.multipleMedia.video

import a.RemoteMediaCallback
import android.content.Context
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.view.Surface

/**
 * The video player: one android.media.MediaPlayer, prepared asynchronously for each source, whose
 * events go to the RemoteMediaCallback. A resolution switch prepares the new source in place, keeps
 * the position and reports to its own callback instead.
 */
class VideoPlayer(context: Context, private val callback: RemoteMediaCallback) {
    private val player = MediaPlayer()
    private var dataSource: String? = null
    private var prepared = false
    private var buffering = false
    /**
     * A one-shot flag: the start() that finds it set clears it and returns without playing.
     */
    private var holdStart = false
    private var speed = 1.0f
    /**
     * The position to seek to once preparation ends, or -1 for none.
     */
    private var seekOnPrepared = -1
    private var switchCallback: ResolutionSwitcher.Callback? = null
    /**
     * The value handed to the switch callback's onSuccess, telling it whether to resume.
     */
    private var playAfterSwitch = false

    init {
        // The callback is given the MediaPlayer itself.
        callback.mediaPlayer = player
        player.setOnPreparedListener {
            prepared = true
            buffering = false
            // Only positions above 0 are applied, since a newly prepared source already starts at
            // 0.
            if (seekOnPrepared > 0) player.seekTo(seekOnPrepared)
            seekOnPrepared = -1
            val switched = switchCallback
            // The switch callback is cleared before it is called, so each switch reports exactly
            // once and later prepares go to the main callback.
            switchCallback = null
            if (switched != null) switched.onSuccess(playAfterSwitch) else callback.onPrepared()
        }
        player.setOnSeekCompleteListener { callback.onSeekComplete() }
        player.setOnBufferingUpdateListener { _, percent -> callback.onBufferingUpdate(percent) }
        player.setOnCompletionListener { callback.onCompletion() }
        player.setOnInfoListener { _, what, _ ->
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) buffering = true
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) buffering = false
            // false reports the info event as not handled.
            false
        }
        player.setOnErrorListener { _, what, extra ->
            prepared = false
            buffering = false
            val switched = switchCallback
            switchCallback = null
            if (switched != null) {
                switched.onFailed()
                // true marks the error as handled, so MediaPlayer does not go on to call the
                // completion listener; an error outside a switch returns whatever onError returns.
                true
            } else callback.onError(what, extra)
        }
    }

    /**
     * Before preparation these return 0 instead of calling MediaPlayer in a state where those
     * calls are not valid.
     */
    fun getDuration(): Int = if (prepared) player.duration else 0
    fun getCurrentPosition(): Int = if (prepared) player.currentPosition else 0
    fun getVideoWidth(): Int = if (prepared) player.videoWidth else 0
    fun getVideoHeight(): Int = if (prepared) player.videoHeight else 0
    fun getDataSource(): String? = dataSource
    fun isBuffering(): Boolean = buffering
    fun isPlaying(): Boolean = prepared && player.isPlaying

    fun seekTo(ms: Int) {
        // The target is clamped: seeking 5 000 back from 3 000 lands at 0, and past the end lands
        // on the duration.
        if (prepared) player.seekTo(ms.coerceIn(0, player.duration))
    }

    /** Seeks by deltaMs from the current position, within the video. */
    fun seekRelative(deltaMs: Int) = seekTo(getCurrentPosition() + deltaMs)

    fun setSurface(surface: Surface) = player.setSurface(surface)

    /** Plays from the current position at the chosen speed; the first start after a paused setDataSource is held. */
    fun start() {
        // start before preparation does nothing, so callers wait for the prepared callback.
        if (!prepared) return
        if (holdStart) {
            holdStart = false
            return
        }
        player.start()
        // Speed is applied each time playback starts, so a speed chosen while paused takes effect
        // here.
        player.playbackParams = PlaybackParams().setSpeed(speed)
    }

    fun pause() {
        if (isPlaying()) player.pause()
    }

    fun reset() {
        player.reset()
        prepared = false
        buffering = false
        // dataSource returns to null, which getDataSource callers read as nothing loaded.
        dataSource = null
    }

    fun release() {
        player.release()
        // After release the MediaPlayer cannot be used again; clearing prepared keeps the getters
        // returning 0.
        prepared = false
    }

    fun setSpeed(speed: Float) {
        this.speed = speed
        // While paused only the field changes, and start applies it later.
        if (isPlaying()) player.playbackParams = PlaybackParams().setSpeed(speed)
    }

    /** Prepares the source; once prepared the callback hears onPrepared. isPausePlaying keeps it paused then. */
    fun setDataSource(url: String?, isPausePlaying: Boolean) {
        // A player that already has a source is reset first, because MediaPlayer accepts a data
        // source only in its idle state.
        if (dataSource != null) reset()
        holdStart = isPausePlaying
        player.setDataSource(url)
        dataSource = url
        // buffering is true during preparation, so isBuffering covers the initial load as well.
        buffering = true
        player.prepareAsync()
    }

    /** Loads the url again (a fresh address of the same file) at the current position. */
    fun reloadUrl(url: String) {
        // The position is read before setDataSource, whose reset would make it read 0.
        val position = getCurrentPosition()
        setDataSource(url, false)
        seekOnPrepared = position
    }

    /** Continues the same video from url at the current position; the callback hears whether it worked. */
    fun switchSource(url: String, isUrlInvalid: Boolean, callback: ResolutionSwitcher.Callback) {
        val position = getCurrentPosition()
        // Playback resumes after the switch if it was playing or if the old URL had become
        // invalid; for example, paused with a valid URL gives false, so the new source stays
        // paused at the old position.
        playAfterSwitch = isPlaying() || isUrlInvalid
        switchCallback = callback
        try {
            setDataSource(url, false)
            seekOnPrepared = position
        } catch (e: Exception) {
            // If setDataSource throws, the switch reports failure at once, and the callback is
            // dropped first so a later error cannot call it a second time.
            switchCallback = null
            callback.onFailed()
        }
    }
}
