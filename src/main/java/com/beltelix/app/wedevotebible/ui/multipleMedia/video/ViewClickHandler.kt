/*
 * Runs the action for a tapped control on the video layout, as a suspend function. It first makes
 * sure a source is loaded, then, for controls other than play, stops if checkVideoUrl returns
 * true, and finally acts on the view and shows the toolbars.
 */
package com.beltelix.app.wedevotebible.ui.multipleMedia.video

import android.view.View

class ViewClickHandler(private val view: View, private val layout: WDVideoControlLayout) {
    suspend fun run() { with(layout) {
    val isPlayButton = (view == playingImageView || view == centerPlayImageView)
    // A null or empty URL means nothing is loaded, so the play URL is fetched first; without a
    // file there is nothing to load.
    if (videoPlayer.getDataSource()?.length ?: 0 == 0) {
        val fileEntity = fileEntity ?: return
        val fileId = fileEntity.fileId
        val url = getFilePathOrUrl(fileId)
        setVideoDataSource(url)
    }
    // The play buttons bypass the invalid-URL check.
    if (!isPlayButton && checkVideoUrl()) return
    when (view) {
        fastBackImageView -> {
            // Offsets are in milliseconds: 15 s back, 30 s forward.
            videoPlayer.seekRelative(-15 * 1000)
        }
        fastForwardImageView -> {
            videoPlayer.seekRelative(30 * 1000)
        }
        playingImageView,
        centerPlayImageView -> {
            togglePlayPause()
        }
        speedMenuTextView -> {
            showSpeedMenu()
        }
        captionMenuTextView -> showCaptionLanguageDialog()
    }
    // The toolbars are shown after every tap that gets this far, including taps that match no
    // branch.
    showToolbars()
    } }
}
