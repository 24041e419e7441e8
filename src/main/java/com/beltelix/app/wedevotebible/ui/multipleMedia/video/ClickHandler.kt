package com.beltelix.app.wedevotebible.ui.multipleMedia.video

import android.view.View

suspend fun WDVideoControlLayout.handleClick(view: View) {
    val interruption = (view == playingImageView || view == centerPlayImageView)
    // A null or empty URL means nothing is loaded, so the play URL is fetched first; fileEntity
    // must be non-null here.
    if (videoPlayer.currentUrl()?.length ?: 0 == 0) {
        val fileEntity = fileEntity!!
        val fileId = fileEntity.fileId
        val m3u8Url = fetchPlayUrl(fileId)
        playUrl(m3u8Url)
    }
    // The play buttons bypass the mobile-network check.
    if (!interruption && interceptByMobileNetwork()) return
    when (view) {
        fastBackImageView -> {
            // Offsets are in milliseconds: 15 s back, 30 s forward.
            videoPlayer.seekBy(-15 * 1000)
        }
        fastForwardImageView -> {
            videoPlayer.seekBy(30 * 1000)
        }
        (playingImageView),
        (centerPlayImageView) -> {
            togglePlay()
        }
        speedMenuTextView -> {
            showSpeedMenu()
        }
        captionMenuTextView -> showCaptionMenu()
    }
    updateControlBar(isControlShowing, isControlLocked)
}
