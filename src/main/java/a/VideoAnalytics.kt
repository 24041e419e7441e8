/*
 * Each playback event becomes one line in the Android log under the VideoAnalytics tag. URL loads,
 * starts, switches and ends are logged at info level, and errors are logged as warnings.
 */
package a

import android.util.Log
import com.beltelix.app.lib.businesslayer.VideoEntity

/** Video playback events, written to the log. */
object VideoAnalytics {
    private const val TAG = "VideoAnalytics"
    fun logVideoUrlLoad(episodeId: Long, videoId: Long, url: String, loadTime: Long, prepareTime: Long) {
        // The times are logged in milliseconds, and the full URL is written out.
        Log.i(TAG, "url load episode=$episodeId video=$videoId url=$url load=${loadTime}ms prepare=${prepareTime}ms")
    }
    fun logVideoError(message: String) {
        Log.w(TAG, "error $message")
    }
    fun recordVideoStart(entity: VideoEntity, url: String?, isSeries: Boolean, isAuto: Boolean) {
        Log.i(TAG, "start video=${entity.videoId} url=$url series=$isSeries auto=$isAuto")
    }
    fun recordVideoSwitch() {
        Log.i(TAG, "switch")
    }
    fun recordVideoEnd(isComplete: Boolean) {
        Log.i(TAG, "end complete=$isComplete")
    }
}
