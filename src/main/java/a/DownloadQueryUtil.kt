/*
 * Reads a file's download status and local path from the repository's download layer.
 */
package a

import com.beltelix.app.wedevotebible.constants.DownloadStatus
import com.beltelix.app.wedevotebible.model.DownloadInfoEntity

object DownloadQueryUtil {
    /** The file's download state and local path; null when it was never downloaded. */
    fun getDownloadInfo(repository: ServiceLocator.DownloadRepository, fileId: String): DownloadInfoEntity? {
        val status = repository.downloadBl.getDownloadStatusById(fileId)
        // Status 0 means never downloaded. Any other value is mapped through DownloadStatus.of and
        // paired with the stored path.
        if (status == 0) return null
        return DownloadInfoEntity(DownloadStatus.of(status), repository.downloadBl.getDownloadedPathByResourceId(fileId))
    }
}
