/*
 * Hands out small service objects for the video player, each a thin layer over the AppServices
 * video business layer or download manager. Every call builds a new object, and none of them keeps
 * state between calls.
 */
package a

import com.beltelix.app.lib.businesslayer.VideoDataTransfer
import com.beltelix.app.lib.businesslayer.VideoLyricLanguage
import com.beltelix.app.wedevotebible.model.FileDownloadInfoEntity
import common.AppServices

/** Where the video player finds its captions, its settings and its files. */
object ServiceLocator {
    class VideoSubtitle(val language: String, val subtitle: String)

    class VideoSubtitleDao {
        /** The captions of a video, one entry per language. */
        fun getSubtitles(videoId: Long): List<VideoSubtitle> =
            AppServices.videoBl().getVideoDetailEntity(videoId).lyricLanguageList.map {
                // Each language name in the video's detail goes through
                // VideoLyricLanguage.valueOf, which throws on a name the enum lacks. The caption
                // text is then fetched one language at a time.
                VideoSubtitle(it, AppServices.videoBl().getVideoLyric(videoId, VideoLyricLanguage.valueOf(it)))
            }
    }

    class Database {
        /**
         * Returns a new dao on each call. The dao has no state of its own.
         */
        fun videoSubtitleDao() = VideoSubtitleDao()
    }

    class AppConfig {
        /** Downloaded files are played from the device. */
        fun isOfflineEnabled(): Boolean = true
    }

    class DownloadRepository {
        /**
         * This is a getter, so the download manager is looked up on every use.
         */
        val downloadBl get() = AppServices.getDownloadManager()

        /** The file's stream URL and how many seconds it stays valid; a null URL when the server has none. */
        fun getFileDownloadInfo(fileId: String): FileDownloadInfoEntity? {
            var info: FileDownloadInfoEntity? = null
            // info is set only inside saveVideoUrl. The method returns whatever info holds once
            // getVideoUrl returns, which is null if the callback has not run by then.
            AppServices.videoBl().getVideoUrl(fileId, object : VideoDataTransfer() {
                override fun saveVideoUrl(url: String, expiredIn: Long): Int {
                    // An empty URL string is stored as null.
                    info = FileDownloadInfoEntity(url.ifEmpty { null }, expiredIn)
                    return 0
                }
            })
            return info
        }
    }

    /**
     * Each of these calls builds a new instance.
     */
    fun database() = Database()
    fun appConfig() = AppConfig()
    fun downloadRepository() = DownloadRepository()
}
