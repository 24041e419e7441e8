/*
 * Pending is never returned by of(); any number outside 1 to 4, including 0, gives Unknown.
 */
package com.beltelix.app.wedevotebible.constants

/** A download's state; of() reads DownloadBl's numbers (1 downloading, 2 paused, 3 downloaded, 4 failed). */
enum class DownloadStatus {
    Unknown, Pending, Downloading, Paused, Succeed, Failed;

    companion object {
        @JvmStatic
        fun of(status: Int): DownloadStatus = when (status) {
            1 -> Downloading
            2 -> Paused
            3 -> Succeed
            4 -> Failed
            else -> Unknown
        }
    }
}
