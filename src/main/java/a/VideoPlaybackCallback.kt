/*
 * Carries playback and layout events from the video player view to the screen that hosts it, with
 * the video concerned where one applies.
 */
package a

import com.beltelix.app.lib.businesslayer.VideoEntity

/** What the video player view tells a host that set it with setPlaybackCallback. */
interface VideoPlaybackCallback {
    fun onPlayComplete(entity: VideoEntity)
    fun onPlayStart()
    fun onDataSourceSet(entity: VideoEntity, fileId: String)
    fun onContainerResize()
    fun onColumnMenuClick(entity: VideoEntity)
}
