package com.beltelix.app.wedevotebible.model

import com.beltelix.app.wedevotebible.constants.DownloadStatus

/** A file's download state and where it lies on the device. */
data class DownloadInfoEntity(val downloadStatus: DownloadStatus, val filePath: String)
