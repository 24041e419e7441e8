/*
 * Pairs a video file with its position in the resolution list.
 */
package a

import com.beltelix.app.lib.businesslayer.VideoFileEntity

/** One resolution of a video: its file and the label shown for it. */
class VideoResolutionEntity(val index: Int, val fileEntity: VideoFileEntity) {
    /**
     * A file with dimensions 720 shows as 720P.
     */
    fun resolutionDesc(): String = "${fileEntity.dimensions}P"
    fun videoFile(): VideoFileEntity = fileEntity
}
